package obvatia.proxy;

import obvatia.bl.customer.Language;

import java.io.Serializable;

/* Part of the ABSSolute server stand-in: the logged-in user's session on the server. */
public class UserSession implements Serializable {

    private Language currentLanguage;

    UserSession(Language currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public Language getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(Language currentLanguage) {
        this.currentLanguage = currentLanguage;
    }
}
