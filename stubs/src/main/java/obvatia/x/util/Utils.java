package obvatia.x.util;

import obvatia.proxy.WebClientProxyAppServer;

import java.util.concurrent.atomic.AtomicInteger;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

/* Stand-in for the ABSSolute class: the session's server proxy, session attributes and messages. */
public class Utils {

    private static final AtomicInteger uniqueClient = new AtomicInteger(1);
    private static WebClientProxyAppServer webClientProxyNoSession;

    public static void setWebClientProxyNoSession(WebClientProxyAppServer proxy) {
        webClientProxyNoSession = proxy;
    }

    /* the proxy that the login stored in that session */
    public static WebClientProxyAppServer getProxy(HttpSession session) {
        return session == null ? null : (WebClientProxyAppServer) session.getAttribute("KEY_PROXYAPPSERVER");
    }

    /* the current session's proxy, else the one of the servlet's start */
    public static WebClientProxyAppServer getProxy() {
        WebClientProxyAppServer proxy = getProxy(getCurrentHttpSession());
        return proxy != null ? proxy : webClientProxyNoSession;
    }

    public static HttpSession getCurrentHttpSession() {
        FacesContext context = FacesContext.getCurrentInstance();
        return context == null ? null : (HttpSession) context.getExternalContext().getSession(true);
    }

    public static Object getHttpSessionAttr(String name) {
        HttpSession session = getCurrentHttpSession();
        return session == null ? null : session.getAttribute(name);
    }

    public static void addErrorMessage(String bundle, String key, String clientId) {
        addMessage(FacesMessage.SEVERITY_ERROR, bundle, key, clientId);
    }

    public static void addInfoMessage(String bundle, String key, String clientId) {
        addMessage(FacesMessage.SEVERITY_INFO, bundle, key, clientId);
    }

    private static void addMessage(FacesMessage.Severity severity, String bundle, String key, String clientId) {
        String text = UtilResources.translate(bundle, key);
        FacesContext.getCurrentInstance().addMessage(clientId, new FacesMessage(severity, text, null));
    }

    public static int getUniqueClientAndIncrementAfter() {
        return uniqueClient.getAndIncrement();
    }
}
