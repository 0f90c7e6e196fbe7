/*
 * Logs each HTTP session's creation. When a session ends, it closes the matching ABSSolute server
 * session through LoginController and then logs the destruction.
 */
package obvatia.uniformassistant.listener;

import obvatia.uniformassistant.controller.LoginController;
import obvatia.x.util.Logger;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

@WebListener
public class SessionListener implements HttpSessionListener{

    private final Logger logger = new Logger(getClass()); 
    
    @Override
    public void sessionCreated(HttpSessionEvent httpSessionEvent) {
         // The asterisk lines only frame the session ID in the log.
         logger.info("************************************************");         
         logger.info("HTTP session CREATED: "+httpSessionEvent.getSession().getId());
         logger.info("************************************************");         
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent httpSessionEvent) {
        logger.info("************************************************");      
        // Any exception from the logout is logged and swallowed, so the closing log lines are
        // still written and the exception is not passed on to the container.
        try {
            /* close the ABSSolute server session belonging to the ending HTTP session */
            LoginController.logoutFromAbsServerAndEndConversation(httpSessionEvent.getSession());            
            logger.info("Logged out from ABSSolute server OK");  
        } catch (Exception e) {
            logger.error(e);
        }
        logger.info("HTTP session DESTROYED: "+httpSessionEvent.getSession().getId());
        logger.info("************************************************");            
    }
    
}
