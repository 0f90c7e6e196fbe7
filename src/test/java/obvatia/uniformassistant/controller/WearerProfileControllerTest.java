/*
 * Tests the wearer profile page after the wearer of G1000 logs in. The form and controller are
 * wired to the login's beans and initialised form first. Saving writes only the fields that were
 * registered as changed through value change events, and a language change also switches the
 * language of the UI and of the server session. Logoff empties and ends the session and logs the
 * proxy out.
 */
package obvatia.uniformassistant.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import obvatia.proxy.WebClientProxyAppServer;
import obvatia.uniformassistant.WebClientTest;
import obvatia.uniformassistant.model.WearerProfileForm;
import obvatia.x.menu.AccessLevel;
import obvatia.x.util.Utils;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WearerProfileControllerTest extends WebClientTest {

    private WearerProfileForm profileForm;
    private WearerProfileController controller;

    @BeforeEach
    void loginAndOpenProfile() throws Exception {
        loginByScan("100", "G1000");
        // The form is initialised before the controller, which is given the same form.
        profileForm = inject(new WearerProfileForm(), muaController, languageController);
        profileForm.init();
        controller = inject(new WearerProfileController(), profileForm, muaController, languageController);
        controller.init();
    }

    /**
     * The component is a bare mock; only the old and new values matter to the dirty checks.
     */
    private static ValueChangeEvent change(Object oldValue, Object newValue) {
        return new ValueChangeEvent(mock(UIComponent.class), oldValue, newValue);
    }

    @Test
    void saveStoresTheWearerAndProfileAndSwitchesTheLanguage() throws Exception {
        assertEquals("EN", languageController.getLanguageName());
        assertEquals(3, profileForm.getLanguagesForCombo().size());
        assertTrue(profileForm.isPinVisible());
        // The profile dialog grants full access to this wearer's group.
        assertEquals(AccessLevel.FULL, new LicenseMenus().getAccessMode(profileForm.getLicenseDialogCode()));

        profileForm.setLastName("Peeters-Maes");
        profileForm.putDirtyWearer(change("Peeters", "Peeters-Maes"));
        profileForm.setSelectLanguage(3);
        // Language id goes from 1 to 3; after the save the wearer row has languageid 3 and the UI
        // and server session speak FR.
        profileForm.putDirtyWearerSelectOne(change(1, 3));
        profileForm.setContactPhoneNumber("+32 3 555 99 99");
        profileForm.putDirtyWearerProfile(change("+32 3 555 01 01", "+32 3 555 99 99"));
        controller.save();

        assertEquals("Peeters-Maes", sql("SELECT fullname FROM wearer WHERE id = 1000 AND languageid = 3"));
        assertEquals("+32 3 555 99 99", sql("SELECT phonenumber FROM muawearerprofile WHERE id = 1000"));
        assertEquals("FR", languageController.getLanguageName());
        assertEquals("FR", Utils.getProxy().getUserSession().getCurrentLanguage().getCode());
    }

    @Test
    void saveStoresOnlyWhatChanged() throws Exception {
        profileForm.setLastName("Unsaved");
        // Old and new value are equal, so the name is not marked as changed and stays "Peeters" in
        // the database despite the form's value.
        profileForm.putDirtyWearer(change("Peeters", "Peeters"));
        controller.save();
        assertEquals("Peeters", sql("SELECT fullname FROM wearer WHERE id = 1000"));

        profileForm.setContactPhoneNumber("+32 3 555 99 99");
        profileForm.putDirtyWearerProfile(change("+32 3 555 01 01", "+32 3 555 99 99"));
        // Saving a changed phone number still leaves the name unsaved, so only fields with a real
        // change are written.
        controller.save();
        assertEquals("Peeters", sql("SELECT fullname FROM wearer WHERE id = 1000"));
        assertEquals("+32 3 555 99 99", sql("SELECT phonenumber FROM muawearerprofile WHERE id = 1000"));
    }

    @Test
    void logoffLogsOutAndEndsTheSession() {
        // Taken before logoff, as logoff clears the session attributes that hold it.
        WebClientProxyAppServer proxy = Utils.getProxy(session);
        assertEquals("/login?faces-redirect=true", loginController.logoffAction());
        assertTrue(attributes.isEmpty());
        verify(session).invalidate();
        assertNull(proxy.getSysUserProfile());
    }
}
