package obvatia.uniformassistant.listener;

import obvatia.uniformassistant.menu.WebPageUniformAssistant;
import obvatia.x.util.UtilNavigation;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Not annotated, so it only runs once registered as a JSF phase listener. It checks every request
 * before the view is restored.
 */
public class ViewPhaseListener implements PhaseListener {

    @Override
    public void afterPhase(PhaseEvent event) {
    }

    @Override
    public void beforePhase(PhaseEvent event) {
        FacesContext faces = event.getFacesContext();
        ExternalContext context = faces.getExternalContext();
        HttpServletRequest request = (HttpServletRequest) context.getRequest();
        // getSession() creates a session when none exists, so the attribute checks below always
        // get a session.
        HttpSession session = request.getSession();
        String requestOriginatingPath = request.getServletPath();
        
        /* redirect only if no user is logged in yet */
        if(shouldRedirectToLoginPage(session, requestOriginatingPath)) {
            UtilNavigation.navigateToPageRedirect(WebPageUniformAssistant.LOGIN);
            // Return so the dashboard check cannot issue a second redirect in the same request.
            return;
        }
        
        /* if the user is already logged in redirect to main dashboard from login page */
        if(shouldRedirectToMainDashboard(session, requestOriginatingPath)) {
            UtilNavigation.navigateToPageRedirect(WebPageUniformAssistant.MYUIFORMASSISTANT_HOME);
            return;
        }
    }
    
    @Override
    public PhaseId getPhaseId() {
        return PhaseId.RESTORE_VIEW;
    }
    
    /*
     * Check if anyone is logged in and if it is not the login page 
     * or error pages
     */
    private boolean shouldRedirectToLoginPage(HttpSession session, String requestOriginatingPath) {
        // Login and error pages are exempt, so an anonymous user reaching them is not redirected
        // again in a loop.
        return (session.getAttribute("systemuser") == null
             && !requestOriginatingPath.contains(WebPageUniformAssistant.LOGIN.getName())
             && !requestOriginatingPath.contains(WebPageUniformAssistant.LOGIN_WEARER.getName())
             && !requestOriginatingPath.contains(WebPageUniformAssistant.GENERIC_ERROR_PAGE.getName())
             && !requestOriginatingPath.contains(WebPageUniformAssistant.ERROR_404.getName())
             && !requestOriginatingPath.contains(WebPageUniformAssistant.ERROR_ACCESS_DENIED.getName()));
    }
    
    /*
     * Check if the user is already logged in and required data was initialized 
     * and the current request belongs to the login page
     */
    private boolean shouldRedirectToMainDashboard(HttpSession session, String requestOriginatingPath) {
        // All three attributes are required, so a user without a business unit or workstation
        // stays on the login page. Because of contains, "/loginWearer" also matches "/login" here.
        return (session.getAttribute("systemuser") != null
             && session.getAttribute("currentBusinessUnit") != null
             && session.getAttribute("workstation") != null)
             && requestOriginatingPath.contains(WebPageUniformAssistant.LOGIN.getName());
    }
}
