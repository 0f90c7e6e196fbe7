package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/* Stand-in for the ABSSolute class: a system user, its (encrypted) password and group. */
public class SysUserProfile extends PersistentObject {

    private String name;
    private String password;
    private long languageID;
    private UserGroup userGroup;

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public long getLanguageID() {
        return languageID;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }
}
