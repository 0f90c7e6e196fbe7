/*
 * Covers the customer's login page: landing with or without a valid customer id, login by scanning
 * a garment or secondary code, and login by email and password. Each test opens the page for
 * customer 100 and then checks the outcome string, session attributes, FacesMessage texts and rows
 * written to the database. A null outcome means the login was refused and the user stays on the
 * page; the refusal reason is checked through the collected message summaries, compared by
 * position.
 */
package obvatia.uniformassistant.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.verify;

import obvatia.bl.customer.Language;
import obvatia.uniformassistant.WebClientTest;
import obvatia.x.util.Utils;

import java.util.List;

import org.junit.jupiter.api.Test;

class LoginControllerTest extends WebClientTest {

    /**
     * Outcome of a scan login; the email and password login ends on the wearer profile instead.
     */
    private static final String HOME = "/pages/dashboardHome?faces-redirect=true";
    private static final String PROFILE = "/pages/wearerProfile?faces-redirect=true";

    private String login(String email, String password) {
        form.setLoginName(email);
        form.setPassword(password);
        return loginController.actionLogin();
    }

    private String scan(String code) {
        form.setIdCode(code);
        return loginController.scan();
    }

    @Test
    void landingReadsTheCustomersSettingsAndLogo() throws Exception {
        openLoginPage("100");
        // Customer 100's settings are loaded into MUAController on landing.
        assertEquals("10", muaController.getCustNameValueMUASettings().get("SYSTEMUSERNAME"));
        assertNotNull(loginController.getUploadImage());

        // Without a customer id, and then with an unknown one, the page answers 400; each verify
        // expects exactly one call with that text.
        openLoginPage(null);
        verify(external).responseSendError(400, text("error.MyUniformAssistant.missingParameterCustomer"));
        openLoginPage("999");
        verify(external).responseSendError(400, text("error.MyUniformAssistant.notFoundCustomer"));
    }

    @Test
    void scanOfAGarmentInCirculationLogsItsWearerIn() throws Exception {
        openLoginPage("100");
        assertEquals(HOME, scan("G1000"));
        assertEquals("JAN.PEETERS@ACME.EXAMPLE", attributes.get("systemuser"));
        assertEquals("WS01", attributes.get("workstation"));
        assertEquals("EN", ((Language) attributes.get("currentLanguage")).getCode());
        assertEquals("Peeters", muaController.getWearer().getFullName());
        // The code field is cleared after a successful scan.
        assertNull(form.getIdCode());
        // Exactly one login event row is written, for plant 1 and customer 100.
        assertEquals(1L, sql("SELECT COUNT(*) FROM webportalevent WHERE eventtype = 'MUA_LOGIN' AND plantid = 1 AND customerid = 100"));
    }

    @Test
    void scanBranches() throws Exception {
        openLoginPage("100");
        // G1001 is refused as not in circulation; UNKNOWN and S1000 are both refused as invalid,
        // S1000 because the secondary code setting is not yet on.
        assertNull(scan("G1001"));
        assertNull(scan("UNKNOWN"));
        assertNull(scan("S1000"));
        assertEquals(List.of(text("error.login.garment.notInCirc"), text("error.login.garment.invalid"), text("error.login.garment.invalid")),
            messages);

        // Turning this setting on makes secondary codes such as S2000 log in, and those go to the
        // profile page.
        muaController.getCustNameValueMUASettings().put("SSECONDAYUNIQUEIDUSED", "Y");
        assertEquals(PROFILE, scan("S2000"));

        // Profile 1000 became inactive yesterday, so its code S1000 is now refused with its own
        // message.
        sql("UPDATE muawearerprofile SET inactivedate = DATEADD(DAY, -1, CURRENT_DATE) WHERE id = 1000");
        assertNull(scan("S1000"));
        assertEquals(text("error.login.wearerProfile.scan.inactive"), messages.get(3));
    }

    @Test
    void emailAndPasswordLogTheWearerIn() throws Exception {
        openLoginPage("100");
        // Leading and trailing spaces and the case of the email do not stop the login.
        assertEquals(PROFILE, login(" An.Janssens@acme.example ", "welcome"));
        assertEquals("NL", ((Language) attributes.get("currentLanguage")).getCode());
        assertEquals("MUAWEB", Utils.getProxy(session).getSysUserProfile().getName());
        // The session id is changed on a successful login.
        verify(request).changeSessionId();
    }

    @Test
    void emailAndPasswordBranches() throws Exception {
        openLoginPage("100");
        assertNull(login("", "welcome"));
        assertNull(login("nobody@acme.example", "welcome"));
        // A wrong password raises the profile's failed count from 0 to 1, as the next line checks.
        assertNull(login("jan.peeters@acme.example", "wrong"));
        assertEquals(1, sql("SELECT failedlogincount FROM muawearerprofile WHERE id = 1000"));
        assertEquals(List.of(text("error.login.wearerEmailAndPassword.required"), text("error.login.wearerEmail.invalid"),
            text("error.login.wearerPassword.invalid")), messages);
        // After a refusal the focus goes to the login name field of the dialog.
        assertEquals("dlgLoginWearerForm:loginNameDlg", loginController.getFocusProperty());

        // With 6 failures already recorded, the next wrong password makes 7, sets startlocktime
        // and gives the too-many message.
        sql("UPDATE muawearerprofile SET failedlogincount = 6 WHERE id = 1000");
        assertNull(login("jan.peeters@acme.example", "wrong"));
        assertEquals(text("error.login.tooManyFailedLogin"), messages.get(3));
        assertNotNull(sql("SELECT startlocktime FROM muawearerprofile WHERE id = 1000 AND failedlogincount = 7"));

        // While locked, even the right password is refused with the same message.
        assertNull(login("jan.peeters@acme.example", "welcome"));
        assertEquals(text("error.login.tooManyFailedLogin"), messages.get(4));

        // Moving the lock start back a day while the profile is inactive gives the not-allowed
        // message instead.
        sql("UPDATE muawearerprofile SET startlocktime = DATEADD(DAY, -1, CURRENT_DATE), inactivedate = DATEADD(DAY, -1, CURRENT_DATE) WHERE id = 1000");
        assertNull(login("jan.peeters@acme.example", "welcome"));
        assertEquals(text("error.login.wearerProfile.notAllowedLogin"), messages.get(5));

        // An inactive wearer is refused with its own message.
        sql("UPDATE wearer SET dateinactive = DATEADD(DAY, -1, CURRENT_DATE) WHERE id = 1000");
        assertNull(login("jan.peeters@acme.example", "welcome"));
        assertEquals(text("error.login.wearer.inactive"), messages.get(6));

        // Without the customer's SYSTEMUSERNAME setting even an otherwise valid login is refused,
        // and no systemuser is stored in the session.
        muaController.getCustNameValueMUASettings().remove("SYSTEMUSERNAME");
        assertNull(login("an.janssens@acme.example", "welcome"));
        assertEquals(text("error.MyUniformAssistant.missingSYSTEMUSERNAME"), messages.get(7));
        assertNull(attributes.get("systemuser"));
    }
}
