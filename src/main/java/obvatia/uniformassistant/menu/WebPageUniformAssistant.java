/*
 * Maps each page of the application to its view path. ViewPhaseListener matches these paths as
 * substrings of the request's servlet path.
 */
package obvatia.uniformassistant.menu;

import obvatia.x.menu.IWebPage;

public enum WebPageUniformAssistant implements IWebPage {

    /*login and error*/    
    LOGIN("/login"),  
    LOGIN_WEARER("/loginWearer"),  
    GENERIC_ERROR_PAGE("/error/error"),
    ERROR_404("/error/404"),
    ERROR_ACCESS_DENIED("/error/access-denied"),
    
    /*pages*/
    MYUIFORMASSISTANT_HOME("/pages/dashboardHome"),
    MYPROFILE("/pages/wearerProfile"),
    ABS_ROLE("/pages/abs/roles"),   
    ROLES_DEFINITION("/pages/abs/rolesdetails"),
    
    
    ;

    private String name;

    WebPageUniformAssistant(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameRedirect() {
        // Appends the JSF redirect flag, so MYPROFILE gives
        // /pages/wearerProfile?faces-redirect=true.
        return name + "?faces-redirect=true";
    }
}
