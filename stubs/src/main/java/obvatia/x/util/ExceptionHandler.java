package obvatia.x.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/* Stand-in for the ABSSolute class: logs an exception and shows it to the user as an error message. */
public class ExceptionHandler {

    private static final Logger logger = new Logger(ExceptionHandler.class);

    public static void handleException(String text, Exception e) {
        logger.error(text, e);
        FacesContext context = FacesContext.getCurrentInstance();
        if (context != null) {
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, e.getMessage()));
        }
    }
}
