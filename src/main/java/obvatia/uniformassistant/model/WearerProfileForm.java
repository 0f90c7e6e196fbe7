/*
 * View-scoped JSF backing bean for a wearer's profile page. On construction, init copies the
 * wearer's name, number, email and badge name from muaController.getWearer(), and the PIN and
 * phone number from getWearerProfile(). It then loads the language choices and the selected
 * language id from the HTTP session. Value-change listeners raise two separate dirty flags, one
 * for wearer fields and one for profile fields, and these are exposed only through read-only
 * getters.
 */
package obvatia.uniformassistant.model;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;
import obvatia.uniformassistant.controller.LanguageController;
import obvatia.uniformassistant.controller.MUAController;
import obvatia.uniformassistant.menu.WebDialogResidential;
import obvatia.x.menu.IWebDialog;
import obvatia.x.model.GenericForm;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class WearerProfileForm extends GenericForm<PersistentObject> {

    private String lastName;
    private String firstName;
    private String nameBadge;
    private String wearerNumber;
    private String pinNumber;
    private String email;
    private String contactPhoneNumber;
    private String language;
    /**
     * Default id used only until initLanguage replaces it with the session language's id.
     */
    private int selectLanguage = 1;
    private List<SelectItem> languagesForCombo = new ArrayList<>();
    /**
     * Once set to true, these flags are never cleared in this class, not even by initForm, so they
     * last for the life of the view.
     */
    private boolean dirtyWearer = false;
    private boolean dirtyWearerProfile = false;

    @Inject
    private MUAController muaController;

    @Inject
    private LanguageController languageController;

    @PostConstruct
    public void init() {
        initForm();
    }

    @Override
    public IWebDialog getLicenseDialogCode() {
        // Returns the same dialog constant whatever the form's state.
        return WebDialogResidential.Full_Access_Dialog;
    }

    public void initForm() {
        // Resets only the valuesChanged flag inherited from GenericForm, and leaves both dirty
        // flags as they are.
        this.valuesChanged = false;

        initWearerInfo();
        initLanguage();
    }

    private void initWearerInfo() {
        // The lastName field is filled from the wearer's full name, not from a separate surname
        // value.
        setLastName(muaController.getWearer().getFullName());
        setFirstName(muaController.getWearer().getFirstName());
        setWearerNumber(muaController.getWearer().getCustomerEmployeeNumber());
        setEmail(muaController.getWearer().getEmailAddress());
        setNameBadge(muaController.getWearer().getEmblemName());
        // PIN and phone come from the wearer profile object, while the fields above come from the
        // wearer object.
        setPinNumber(muaController.getWearerProfile().getPin());
        setContactPhoneNumber(muaController.getWearerProfile().getPhoneNumber());
    }

    protected void initLanguage() {
        // Requires the session attribute "currentLanguage". If it is absent, language is null and
        // the getID call below throws a NullPointerException.
        Language language = (Language) Utils.getHttpSessionAttr("currentLanguage");
        languagesForCombo = languageController.getLanguagesForCombo();
        setSelectLanguage((int) language.getID());
    }

    public void putDirtyWearer(ValueChangeEvent e) {
        // Returns early once the flag is set, so later edits are not compared at all.
        if (dirtyWearer) {
            return;
        }
        // Both values must be non-null. For example, "Smith" to "Smyth" sets the flag, but null to
        // "Smith" or "Smith" to null leaves it unchanged.
        if (e != null && e.getOldValue() != null && e.getNewValue() != null
                && !((String) e.getOldValue()).equals(e.getNewValue())) {
            dirtyWearer = true;
        }
    }

    public void putDirtyWearerSelectOne(ValueChangeEvent e) {
        if (dirtyWearer) {
            return;
        }
        // No null checks and an identity comparison, so null to any value counts as a change. The
        // event itself must not be null.
        if (e.getOldValue() != e.getNewValue()) {
            dirtyWearer = true;
        }
    }

    public String forMail() {
        // Returns a fixed mailto link that uses none of the form's fields.
        return "mailto:contact@mail.example?subject=Some%20subject&body=Some%20body";
    }

    public void putDirtyWearerProfile(ValueChangeEvent e) {
        if (dirtyWearerProfile) {
            return;
        }
        // Only the old value must be non-null. "123" to null sets the flag because equals(null) is
        // false, while null to "123" never does.
        if ((e.getOldValue() != null && !((String) e.getOldValue()).equals(e.getNewValue()))) {
            dirtyWearerProfile = true;
        }
    }

    public void setLanguagesForCombo(List<SelectItem> languagesForCombo) {
        this.languagesForCombo = languagesForCombo;
    }

    public List<SelectItem> getLanguagesForCombo() {
        return languagesForCombo;
    }

    public boolean isPinVisible() {
        // PIN field is visible only when muaController reports the customer setting
        // TWOFACTORAUTHEN with the value "Y".
        return muaController.isMUACustomerSetting("TWOFACTORAUTHEN", "Y");
    }

    public String getNameBadge() {
        return nameBadge;
    }

    public void setNameBadge(String nameBadge) {
        this.nameBadge = nameBadge;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * initForm never sets this field; the current language selection is kept in selectLanguage.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPinNumber() {
        return pinNumber;
    }

    public void setPinNumber(String pinNumber) {
        this.pinNumber = pinNumber;
    }

    public int getSelectLanguage() {
        return selectLanguage;
    }

    public void setSelectLanguage(int selectLanguage) {
        this.selectLanguage = selectLanguage;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * The dirty flags have getters but no setters, so only the listeners above can change them.
     */
    public boolean isDirtyWearer() {
        return dirtyWearer;
    }

    public boolean isDirtyWearerProfile() {
        return dirtyWearerProfile;
    }

    public String getWearerNumber() {
        return wearerNumber;
    }

    public void setWearerNumber(String wearerNumber) {
        this.wearerNumber = wearerNumber;
    }

}
