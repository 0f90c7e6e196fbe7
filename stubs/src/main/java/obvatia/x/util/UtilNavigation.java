package obvatia.x.util;

import obvatia.x.menu.IWebPage;

import java.io.IOException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/* Stand-in for the ABSSolute class: redirects to a page and completes the response. */
public class UtilNavigation {

    private static final Logger logger = new Logger(UtilNavigation.class);

    public static void navigateToPageRedirect(IWebPage page) {
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext externalContext = context.getExternalContext();
        try {
            externalContext.redirect(externalContext.getRequestContextPath() + page.getName() + ".xhtml");
        } catch (IOException e) {
            logger.error("Cannot redirect to " + page.getName(), e);
        }
        context.responseComplete();
    }
}
