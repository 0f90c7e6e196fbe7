/*
 * Backs the wearer profile page in view scope. save copies the edited form fields into the wearer
 * and profile that MUAController holds for the session, applies the chosen language, and sends the
 * changed objects to the garment manager on the application server.
 */
package obvatia.uniformassistant.controller;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.uniformassistant.menu.WebPageUniformAssistant;
import obvatia.uniformassistant.model.WearerProfileForm;
import obvatia.x.controller.AbstractController;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class WearerProfileController extends AbstractController<PersistentObject, WearerProfileForm> {

    private static final long serialVersionUID = 1L;   
    
    @Inject
    private WearerProfileForm form;
    
    @Inject
    private MUAController muaController;
    @Inject
    private LanguageController languageController;
    
    @Override
    @PostConstruct
    public void init() {
        super.init();
               
    }

    /**
     * Does nothing unless the form reports a change. The wearer and profile from MUAController
     * must be non-null, because both are written whenever either flag is set.
     */
    public void save() {
        if (form.isDirtyWearer() || form.isDirtyWearerProfile()) {
            // These objects are changed in the session before the server call, so they keep the
            // new values even when the update fails.
            muaController.getWearer().setFullName(form.getLastName());
            muaController.getWearer().setFirstName(form.getFirstName());           
            muaController.getWearer().setEmailAddress(form.getEmail());
            muaController.getWearer().setEmblemName(form.getNameBadge());
            muaController.getWearer().setLanguageID(form.getSelectLanguage());
            
            muaController.getWearerProfile().setPin(form.getPinNumber());
            muaController.getWearerProfile().setPhoneNumber(form.getContactPhoneNumber());
           
            /*Set language when save the page*/
            languageController.setLanguage(muaController.getWearer().getLanguageID());
            
            try {                
                    // Passes null for whichever part is not dirty, so when only
                    // isDirtyWearerProfile is true the wearer argument is null.
                    Utils.getProxy().getGarmentMgr().updateWearerAndProfileLite((form.isDirtyWearer() ? muaController.getWearer() : null),
                                                                           (form.isDirtyWearerProfile() ? muaController.getWearerProfile() : null));             
                
            } catch (ServerArchipelException ex) {
                    // A failed update is logged and shown as an error message on the loginForm
                    // component, and it is not rethrown.
                    logger.error(UtilResources.translate("WebClient_MyUniformeAssistant_Res", "error.wearerProfile.saveError"), ex);
                    Utils.addErrorMessage("WebClient_MyUniformeAssistant_Res", "error.wearerProfile.saveError", "loginForm");
            }
           
        }
    }
    
    public String navigateToDashboard() {        
        return WebPageUniformAssistant.MYUIFORMASSISTANT_HOME.getNameRedirect();
    }    
    
    @Override
    public WearerProfileForm getForm() {
        return form;
    }
    @Override
    public void setForm(WearerProfileForm form) {
        this.form = form;
    }  
}
