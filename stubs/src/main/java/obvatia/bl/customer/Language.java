package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.util.Locale;

/* Stand-in for the ABSSolute class: a language of the system, its code (like "EN") and locale (like en). */
public class Language extends PersistentObject {

    private String code;
    private String description;
    private String locale;

    public Language() {
    }

    public Language(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Locale getLocale() {
        return new Locale(locale);
    }
}
