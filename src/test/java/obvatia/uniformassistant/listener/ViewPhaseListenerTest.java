/*
 * Tests the request-level listeners and handlers. ViewPhaseListener runs before restore view on
 * the mocked request and redirects pages that need a login to the login page when the session has
 * no systemuser. SessionListener logs the proxy out of the server when a session ends.
 * ExceptionHandlerWrapperWeb sends an unhandled queued exception to the error page and still hands
 * over to the wrapped handler.
 */
package obvatia.uniformassistant.listener;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import obvatia.uniformassistant.WebClientTest;
import obvatia.uniformassistant.util.ExceptionHandlerWrapperWeb;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.ExceptionHandler;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.event.ExceptionQueuedEventContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.lifecycle.Lifecycle;
import javax.servlet.http.HttpSessionEvent;

import org.junit.jupiter.api.Test;

class ViewPhaseListenerTest extends WebClientTest {

    private void open(String path) {
        // The listener decides by the request's servlet path.
        when(request.getServletPath()).thenReturn(path);
        new ViewPhaseListener().beforePhase(new PhaseEvent(context, PhaseId.RESTORE_VIEW, mock(Lifecycle.class)));
    }

    @Test
    void aPageWithoutLoginRedirectsToTheLoginPage() throws Exception {
        open("/pages/wearerProfile.xhtml");
        for (String page : new String[] {"/login.xhtml", "/loginWearer.xhtml", "/error/error.xhtml", "/error/404.xhtml",
            "/error/access-denied.xhtml"}) {
            // These pages are open without a login, so none of them may redirect.
            open(page);
        }
        attributes.put("systemuser", "JAN.PEETERS@ACME.EXAMPLE");
        open("/pages/dashboardHome.xhtml");
        verify(external).redirect("/mua/login.xhtml");
        // Together with the line above: exactly one redirect over all the pages, the protected
        // page opened without a login.
        verify(external).redirect(anyString());
        verify(context).responseComplete();
    }

    @Test
    void anEndingSessionLogsOutOfTheServer() throws Exception {
        loginByScan("100", "G1000");
        // Ending the session after a scan login leaves the proxy with no system user profile.
        new SessionListener().sessionDestroyed(new HttpSessionEvent(session));
        assertNull(Utils.getProxy(session).getSysUserProfile());
    }

    @Test
    void anUnhandledExceptionLeadsToTheErrorPage() throws Exception {
        List<ExceptionQueuedEvent> queued = new ArrayList<>();
        // One queued exception, as the parent handler would report it.
        queued.add(new ExceptionQueuedEvent(new ExceptionQueuedEventContext(context, new IllegalStateException("broken"))));
        ExceptionHandler parent = mock(ExceptionHandler.class);
        when(parent.getUnhandledExceptionQueuedEvents()).thenReturn(queued);
        new ExceptionHandlerWrapperWeb(parent).handle();
        verify(external).redirect("/mua/error/error.xhtml");
        // The wrapper still calls the wrapped handler after redirecting.
        verify(parent).handle();
    }
}
