/*
 * Checks the menus of the logged-in wearer's user group and the plant logo. Each test first logs
 * the wearer of garment G1000 in for customer 100 and puts a business unit of plant 1 in the
 * session. The menu test then changes the group in the database and logs in again to see the
 * second group's menus. The logo test shows that the logo is kept after its first read and that
 * the stream depends on the session's business unit.
 */
package obvatia.uniformassistant.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.uniformassistant.WebClientTest;
import obvatia.uniformassistant.menu.WebDialogResidential;
import obvatia.x.menu.AccessLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LicenseMenusTest extends WebClientTest {

    /**
     * Plant 1 is the row whose logo the logo test reads back with SQL.
     */
    private final BusinessUnit businessUnit = new BusinessUnit(new Plant(1));

    @BeforeEach
    void login() throws Exception {
        loginByScan("100", "G1000");
        // Put after the login because logoff empties the session; login() is called again in the
        // menu test and has to put it back.
        attributes.put("currentBusinessUnit", businessUnit);
    }

    @Test
    void menusOfTheUserGroupGiveDescriptionsAndAccess() throws Exception {
        LicenseMenus licenseMenus = new LicenseMenus();
        licenseMenus.retrieveAllWorkSpotsAndMenuItemsForUserGroup();
        assertEquals(1, licenseMenus.getAllWorkSpotsForSysUserGroup().size());
        assertEquals("My profile", licenseMenus.extractMenuItemDescriptionForDialog(() -> "WearerProfile"));
        // Reports and Settings give the question-mark strings asserted here rather than the text
        // that Settings gets under user group 2 below.
        assertEquals("????????", licenseMenus.extractMenuItemDescriptionForDialog(() -> "Reports"));
        assertEquals("???????", licenseMenus.extractMenuItemDescriptionForDialog(() -> "Settings"));

        assertEquals(AccessLevel.FULL, licenseMenus.getAccessMode(WebDialogResidential.Full_Access_Dialog));
        assertEquals(AccessLevel.READ_ONLY, licenseMenus.getAccessMode(() -> "Orders"));
        assertEquals(AccessLevel.FULL, licenseMenus.getAccessMode(() -> "WearerProfile"));
        assertEquals(AccessLevel.READ_ONLY, licenseMenus.getAccessMode(() -> "Settings"));

        // Moves every system user to group 2; the logoff and new login are needed because the
        // group is taken at login, after which the same LicenseMenus object is filled again and
        // finds two workspots.
        sql("UPDATE sysuser SET usergroupid = 2");
        loginController.logoffAction();
        login();
        licenseMenus.retrieveAllWorkSpotsAndMenuItemsForUserGroup();
        assertEquals(2, licenseMenus.getAllWorkSpotsForSysUserGroup().size());
        assertEquals("Settings", licenseMenus.extractMenuItemDescriptionForDialog(() -> "Settings"));
    }

    @Test
    void thePlantLogoIsReadOnceAndStreamed() throws Exception {
        LogoPlantsController logos = new LogoPlantsController();
        // No logo has been read yet, so there is no stream.
        assertNull(logos.getCurrentPlantLogoImageStream());
        byte[] logo = (byte[]) sql("SELECT logo FROM plant WHERE id = 1");
        assertArrayEquals(logo, logos.getLogo(businessUnit).getInternalImageData());

        sql("UPDATE plant SET logo = NULL");
        // The logo column is now NULL in the database, yet refresh still yields the bytes read
        // before, so the logo is not read again.
        logos.refreshLogo(businessUnit);
        assertArrayEquals(logo, logos.getCurrentPlantLogoImageStream().getStream().readAllBytes());
        // Removing currentBusinessUnit from the session makes the stream null again.
        attributes.clear();
        assertNull(logos.getCurrentPlantLogoImageStream());
    }
}
