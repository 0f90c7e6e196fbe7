/*
 * Holds one user's login input for the whole HTTP session as a named CDI bean, so pages can bind
 * an ID code, login name and password through its getters and setters.
 */
package obvatia.uniformassistant.model;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named
@SessionScoped
public class LoginForm implements Serializable {

    /**
     * Session-scoped beans must be Serializable so the container can passivate or replicate the
     * session.
     */
    private static final long serialVersionUID = 1L;

    private String idCode;
    private String loginName;
    private String password;

    /**
     * Clears only the ID code; the login name and password stay set.
     */
    public void resetScannedIdCode() {
        idCode = null;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
