/*
 * Session-scoped JSF bean that logs a wearer into the uniform assistant of one customer, either by
 * email and password or by scanning a garment's unique id, and then logs the server proxy in as
 * the customer's configured system user. checkParamCustomer has to run first: it parses the
 * customer id from the request parameter and loads that customer's settings into MUAController,
 * along with the customer image. Both login paths end in validateUserPassAndNavigate, which checks
 * the wearer, the wearer profile and the system user in that order. It then starts the server
 * session, caches objects in the HTTP session, records a login event and returns the page to
 * redirect to. Logoff logs the proxy out and invalidates the HTTP session.
 */
package obvatia.uniformassistant.controller;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.WebEventType;
import obvatia.bl.applicationaccess.WebPortalEvent;
import obvatia.bl.garment.DTOWearerForUI;
import obvatia.bl.garment.MUAWearerProfile;
import obvatia.bl.garment.Wearer;
import obvatia.bl.plant.Plant;
import obvatia.dto.DTOCode;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.uniformassistant.menu.WebPageUniformAssistant;
import obvatia.uniformassistant.model.LoginForm;
import obvatia.util.ABSCripto;
import obvatia.util.ABSUtil;
import obvatia.x.util.AppClient;
import obvatia.x.util.Logger;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@Named
@SessionScoped
public class LoginController implements Serializable
{
	private static final Logger logger= new Logger(LoginController.class);
	private static final long serialVersionUID = 1L;
		
	/**
	 * System user read by readSystemUser; its name and password log the proxy in.
	 */
	private SysUserProfile sysUser;
	private WebClientProxyAppServer proxy;
	private Wearer wearer = null;
	/**
	 * Stays -1 when no wearer has the entered email; otherwise it holds a wearer id, even after a
	 * wrong password.
	 */
	private long wearerId = -1;
	private MUAWearerProfile wearerProfile;
	private ArrayList<DTOCode> workstationList = new ArrayList<DTOCode>();
	private ArrayList<DTOBusinessUnit> businessUnitList = new ArrayList<DTOBusinessUnit>();
	private DTOCode selectedWorkstation;
	private String workstationCode;
	private long plantID;
	private DTOBusinessUnit selectedBusinessUnit;
    /**
     * True only on the scan path, where the password check and the lock check are skipped and
     * scan-specific messages are chosen.
     */
    private boolean loginViaScan;
	/**
	 * Raw customer id text, parsed by checkParamCustomer.
	 */
	private String paramCustId;

	private long customerID;
	/**
	 * Client id of the component to focus; set back to the login name field after some errors.
	 */
	private String focusProperty = "dlgLoginWearerForm:loginNameDlg";

	private StreamedContent uploadImage;

    @Inject
    private LanguageController languageController;

    @Inject
    private MUAController muaController;

	@Inject
	private LoginForm form;

	public LoginController() {
	}

	@PostConstruct
	public void init() {

		try
		{
		    loginViaScan = false;
			// If this fails the proxy stays null, and later calls on it end in their own catch
			// blocks.
			proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);
		}
		catch (Exception e)
		{
			logger.error("", e);
		}
	}

    private void responseError(String message) throws IOException {
        FacesContext context = FacesContext.getCurrentInstance();
        // Sends HTTP 400 with the message and completes the response so JSF renders no page.
        context.getExternalContext().responseSendError(HttpServletResponse.SC_BAD_REQUEST, message);
        context.responseComplete();
    }

	public  void checkParamCustomer() {
	    try {
            if (paramCustId == null || paramCustId.isEmpty()) {
                responseError(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.missingParameterCustomer"));
                return;
            }
            // A non-numeric parameter throws here and is reported below as a customer not found.
            customerID = Long.parseLong(paramCustId);

            HashMap<String, String> custNameValueMUASettings = proxy.getAppServerMgr().getSettingsForCustomer(customerID);
            // No settings means the customer is unknown.
            if (custNameValueMUASettings == null) {
                responseError(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.notFoundCustomer"));
                return;
            }

			muaController.setCustNameValueMUASettings(custNameValueMUASettings);

	        getMyImage();

        } catch ( Exception ex) {
		    logger.error(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.notFoundCustomer"),ex);
		     Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.notFoundCustomer", "loginForm");
        }
    }

	public void getMyImage() {
		uploadImage = null;
		try {
			byte[] imgBytes = proxy.getAppServerMgr().getCustomerImage(customerID);
			if(imgBytes != null)
			{
				InputStream in = new ByteArrayInputStream(imgBytes);
				// The bytes are served as a JPEG; null bytes leave no image, since it was reset
				// above.
				uploadImage = new DefaultStreamedContent(in, "image/jpeg");
			}
		} catch ( Exception e) {
			logger.error(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.imageCustomerError"),e);
			Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.imageCustomerError", "loginForm");
		}
	}

	public String scan()  {
	    String idCode = form.getIdCode();

		List<DTOWearerForUI> lstWearersAndStatus = new ArrayList<>();
        wearer = null;
		try {
			// The setting "SSECONDAYUNIQUEIDUSED" equal to "Y" makes the lookup use the secondary
			// unique id.
			boolean useSecondary = muaController.isMUACustomerSetting("SSECONDAYUNIQUEIDUSED", "Y");
            lstWearersAndStatus = proxy.getAppServerMgr().getWearerForUniqueItem(useSecondary, idCode, customerID);
			// There is no break, so when several entries are in circulation the last one's wearer
			// is kept.
			for (DTOWearerForUI elem : lstWearersAndStatus) {
				if (elem.isStatusInCircForUI()) {
					wearer = elem.getWearer();
				}
			}

			// Items that were found but are not in circulation get a different message from an
			// unknown code.
			if (wearer == null && lstWearersAndStatus.size() > 0) {
				Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.garment.notInCirc", "loginForm");
				return null;

            } else   if (wearer == null) {
				Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.garment.invalid", "loginForm");
                focusProperty = "dlgLoginWearerForm:loginNameDlg";
                return null;
			}

			wearerId = wearer.getID();
			// The wearer's email becomes the login name, which loginAndCacheObjects later stores
			// in the session.
			form.setLoginName(wearer.getEmailAddress());

			// Set before validation so validateUserPassAndNavigate skips readWearerValidatePass
			// and keeps the wearer found here.
			loginViaScan = true;
            return validateUserPassAndNavigate();

		} catch ( Exception ex) {
		 logger.error(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.scanningError"),ex);
		 Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.scanningError", "loginForm");
		 return null;
		} finally {
		    // Runs on every outcome, so the scanned code never stays in the form.
		    form.resetScannedIdCode();
		}
	}


    /**
     * Looks wearers up by trimmed, upper-cased email within the customer and compares each stored
     * password with the encrypted trimmed input. A wrong password leaves wearer null but wearerId
     * set, and still returns true so that readWearerProfileAndProceed can count the failed
     * attempt; only an unknown email or an inactive wearer returns false.
     */
    private boolean readWearerValidatePass() {

        wearerId = -1;
        wearer = null;

        try {
            List<Wearer> wearers = proxy.getAppServerMgr().getWebWearersByEmail(form.getLoginName().trim().toUpperCase(), customerID);

            for (Wearer wearerElem : wearers) {
                // Set before the password test, so with no match wearerId holds the last listed
                // wearer's id.
                wearerId = wearerElem.getID();
                if (wearerElem.getPassword().equals(ABSCripto.encryptPassword(form.getPassword().trim()))) {
                    wearer = wearerElem;
                    wearerId = wearerElem.getID();
                    break;
                }
            }
            //if does not have anything yet then the login is wrong
            if (wearerId == -1) {
                Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerEmail.invalid", "loginForm");
                focusProperty = "dlgLoginWearerForm:loginNameDlg";
                return false;
            }

            if (wearer != null && wearer.getDateInactive() != null) {
                // The wearer is rejected when compareSQLDates of the inactive date against today
                // is negative.
                if (ABSUtil.compareSQLDates(wearer.getDateInactive(), new Date(System.currentTimeMillis())) < 0) {
                    Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearer.inactive", "loginForm");
                    return false;
                }
            }

            return true;
        } catch (Exception ex) {
            logger.error(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.login.wearerError"), ex);
            Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerError", "loginForm");
            return true;
        }
    }

	/**
	 * Loads the wearer profile and applies these rules in order: missing profile, wrong password,
	 * lock, inactive profile; returns true only if none applies. A wrong password also stores the
	 * raised failure count.
	 */
	private boolean readWearerProfileAndProceed(long wearerId) {
		wearerProfile = null;
		try {

			wearerProfile = proxy.getAppServerMgr().getMUAWearerProfile (wearerId);

			if (wearerProfile == null) {
			    Utils.addInfoMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerProfile.notFound","loginForm");
				return false;
			}
			//wrong password: count the failed login attempt
			if (wearer == null) {
				int loginCount = wearerProfile.getFailedLoginCount();
				// Example: a count of 5 is not above 5, so the password message shows and 6 is
				// stored; at 6 the lock time is set to the current time and 7 is stored.
				if (loginCount > 5){
					Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.tooManyFailedLogin", "loginForm");
					wearerProfile.setStartLockTime(new Date(System.currentTimeMillis()));
				} else {
					Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerPassword.invalid", "loginForm");
                    focusProperty = "dlgLoginWearerForm:loginNameDlg";
				}
				wearerProfile.setFailedLoginCount(++loginCount);
				// Saved before returning false so the count and lock carry over to the next
				// attempt.
				proxy.getAppServerMgr().updateWearerProfile(wearerProfile);
				return false;
			}
			//locked by too many failed logins: no password login on the day of the lock
			if (!loginViaScan && wearerProfile.getStartLockTime() != null
					&& ABSUtil.compareSQLDates(wearerProfile.getStartLockTime(), new Date(System.currentTimeMillis())) >= 0) {
				Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.tooManyFailedLogin", "loginForm");
				return false;
			}

			if (wearerProfile.getInactiveDate() != null) {
				// An inactive date for which compareSQLDates against today is negative blocks both
				// paths, with a message chosen by path.
				if (ABSUtil.compareSQLDates(wearerProfile.getInactiveDate(), new Date(System.currentTimeMillis())) < 0) {

					if(loginViaScan) {
                        Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerProfile.scan.inactive", "loginForm");
                    }
					else {
                        Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerProfile.notAllowedLogin", "loginForm");
                    }
					return false;
				}
			}
			return true;
		} catch (Exception ex) {
			logger.error (UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.login.wearerProfileError"),ex);
			Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerProfileError", "loginForm");
            return false;
		}
	}

	private boolean readSystemUser () {
		try {
		    // The "SYSTEMUSERNAME" setting holds the numeric id of the system user; missing or
		    // empty settings give null.
		    String systemUserId = muaController.getCustNameValueMUASettings() != null && muaController.getCustNameValueMUASettings().size()>0 ?
                muaController.getCustNameValueMUASettings().get("SYSTEMUSERNAME") : null;
		    if(systemUserId == null) {
                Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.missingSYSTEMUSERNAME", "loginForm");
                return false;
            }
			long sysUserId = Long.parseLong(systemUserId);
			sysUser = proxy.getAppServerMgr().checkSysUser(sysUserId);
		} catch (NumberFormatException nfe) {
            Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.invalidSYSTEMUSERNAME", "loginForm");
            return false;
        }
		catch (Exception ex) {
			Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.systemUser", "loginForm");
			return false;
		}

		// A system user with no name or an empty name is rejected.
		if (sysUser.getName() == null || sysUser.getName().equalsIgnoreCase("")) {
			Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.systemUser", "loginForm");
			return false;
		}

		return true;
	}

	public String actionLogin() {

        // Reset so an earlier scan in the same session does not skip the password check.
        loginViaScan = false;
        // Both fields must be non-blank after trimming.
        if(form.getLoginName() != null && !form.getLoginName().trim().isEmpty() && form.getPassword() != null && !form.getPassword().trim().isEmpty()) {
            return validateUserPassAndNavigate();
        }

        Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.login.wearerEmailAndPassword.required", "loginForm");
        return null;
	}

	public String validateUserPassAndNavigate(){

		try{
            // The scan path already set wearer and wearerId in scan().
            if (! loginViaScan) {
                if(!readWearerValidatePass())
                    return null;
            }

            if (!readWearerProfileAndProceed(wearerId))
                return null;

            if(!readSystemUser())
                return null;

			// The default target is the profile page; the home page is used only when the welcome
			// status is above 1.
			String toPage = WebPageUniformAssistant.MYPROFILE.getNameRedirect();

			// The server session is started only after all three checks pass.
			if(!actionLoginProceed())
				return null;
			
			if(wearerProfile.getWelcomeStatus()>1) {
			    toPage = WebPageUniformAssistant.MYUIFORMASSISTANT_HOME.getNameRedirect();
            }
						
			// An exception from logging the event is caught below, so the method then returns null
			// even though the login itself succeeded.
			logWebPortalEvent();

			return toPage;

		}catch(Exception ex){
			logger.error(UtilResources.translate("WebClientX_General_Res", "error.MyUniformAssistant.generalError"),ex);
			Utils.addErrorMessage("WebClientX_General_Res", "error.MyUniformAssistant.generalError", "loginForm");
			return null;
		}
	}

	public boolean actionLoginProceed() {
		try{
	        ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
	        HttpServletRequest request = (HttpServletRequest) context.getRequest();
	        HttpSession session = request.getSession();
	        // Gives the session a new id after authentication while keeping its attributes; the
	        // session object fetched above stays valid.
	        request.changeSessionId();
			// The proxy logs in with the system user's trimmed, upper-cased name and its password
			// as stored.
			String usrName = sysUser.getName().trim().toUpperCase();
			String pass = sysUser.getPassword();
			loginAndCacheObjects(session, usrName, pass);
			
			return true;
		}catch(Exception ex){
			logger.error(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.generalError"),ex);
			Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.MyUniformAssistant.generalError", "loginForm");
			return false;
		}
	}
	
	private void loginAndCacheObjects(HttpSession session, String userName, String password ) throws Exception {
		// The plant comes from the customer and the workstation is the plant's first; plantID is
		// kept for the login event.
		long plantId = proxy.getAppServerMgr().getCustomerPlantID(this.customerID);
		plantID = plantId;
		workstationCode = proxy.getAppServerMgr().getFirstWorkstationCode(plantId);
		proxy.loginABSWeb(userName, password, workstationCode, Utils.getUniqueClientAndIncrementAfter());
		session.setAttribute("KEY_PROXYAPPSERVER", proxy);
        // setLanguage also writes "currentLanguage", which is then overwritten below with the
        // proxy's current language.
        languageController.setLanguage(wearer.getLanguageID());
        // "systemuser" holds the wearer's upper-cased login name, not the system user's name.
        session.setAttribute("systemuser", form.getLoginName().trim().toUpperCase());
		session.setAttribute("currentLanguage", proxy.getUserSession().getCurrentLanguage());
		session.setAttribute("buChanged", false);
	    session.setAttribute("workspotChanged", false);
		session.setAttribute("workstation", workstationCode);

        // MUAController receives the wearer and profile for the pages after login.
        muaController.setWearer(wearer);
		muaController.setWearerProfile(wearerProfile);
	}

	public String logoffAction () {
		System.out.println("go to my profile");
		logOutInvalidateSessionAndDestroyCachedObjects();
		return WebPageUniformAssistant.LOGIN.getNameRedirect();
	}

	/**
	 * The finally block removes every attribute and invalidates the session even if the logout
	 * step throws.
	 */
	public void logOutInvalidateSessionAndDestroyCachedObjects() {
		HttpSession session = Utils.getCurrentHttpSession();
		try{
			logoutFromAbsServerAndEndConversation(session);
		}finally{
			Enumeration<String> sessionAtr = session.getAttributeNames();
			while(sessionAtr.hasMoreElements()){
				session.removeAttribute(sessionAtr.nextElement());
			}
			session.invalidate();
		}
	}

	/**
	 * Static so it works with any given session; a missing proxy is skipped and logout errors are
	 * only logged.
	 */
	public static void logoutFromAbsServerAndEndConversation(HttpSession session) {		
		try{
			logger.info("Logging out");
			if(Utils.getProxy(session) != null)
				Utils.getProxy(session).logout();
		}catch(Exception ex){
			logger.error("Cannot logout ABSSolute Server",ex);
		}
	}

	private void logWebPortalEvent() throws ServerArchipelException {
		WebPortalEvent webPortalEvent = new WebPortalEvent();
        webPortalEvent.setDetails("My Uniform Assistant ");
        webPortalEvent.setEventDate(new Date(System.currentTimeMillis()));
        webPortalEvent.setPlant(new Plant(this.plantID));
        // The event carries session number 1, the plant saved at login and the wearer's customer.
        webPortalEvent.setSessionNumber(1);
        webPortalEvent.setCustomer(wearer.getCustomer());
        webPortalEvent.setWebEventType(WebEventType.MUA_LOGIN);		
        proxy.getApplicationAccessMgr().insertWebPortalEvent(webPortalEvent);
	}

	public String navigateToLoginWearer(){
		return WebPageUniformAssistant.LOGIN_WEARER.getNameRedirect();
	}

	public String navigateToWearerProfile(){
		return WebPageUniformAssistant.MYPROFILE.getNameRedirect();
	}

	public String navigateToHome(){
		return WebPageUniformAssistant.MYUIFORMASSISTANT_HOME.getNameRedirect();
	}

	public String getParamCustId() {
		return paramCustId;
	}

	public void setParamCustId(String paramCustId) {
		this.paramCustId = paramCustId;
	}

	public ArrayList<DTOCode> getWorkstationList() {
		return workstationList;
	}

	public String getFocusProperty() {
		return focusProperty;
	}

	public void setFocusProperty(String focusProperty) {
		this.focusProperty = focusProperty;
	}

	public StreamedContent getUploadImage() {
		return uploadImage;
	}

	public void setUploadImage(StreamedContent uploadImage) {
		this.uploadImage = uploadImage;
	}
}
