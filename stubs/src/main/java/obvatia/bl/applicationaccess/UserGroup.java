package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/* Stand-in for the ABSSolute class: a group of system users. */
public class UserGroup extends PersistentObject {

    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
