/*
 * Gives each test class a running H2 server holding the script's data and a mocked JSF request
 * whose session reads and writes a plain map. Before each test the first run starts the server on
 * a free port and later runs reload the script; AppClient is then pointed at that port and
 * FacesContext.getCurrentInstance is mocked until the test ends. The helpers build the login beans
 * in the order their init methods need, log a wearer in by scanning, wire beans by field type,
 * read resource texts and run SQL on the same in-memory database.
 */
package obvatia.uniformassistant;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import absserver.AbsServerStandIn;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.uniformassistant.controller.LanguageController;
import obvatia.uniformassistant.controller.LoginController;
import obvatia.uniformassistant.controller.MUAController;
import obvatia.uniformassistant.model.LoginForm;
import obvatia.util.ABSUtil;
import obvatia.x.util.AppClient;
import obvatia.x.util.Utils;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.mockito.MockedStatic;

/* Base of the tests: the server stand-in on a free port with fresh demo data, and a JSF request of mocks with a real session map. */
public abstract class WebClientTest {

    /**
     * Static, so it lives as long as the JVM and is shared by every test class; only the first
     * test starts it, and each later one just reloads the script.
     */
    protected static Server server;

    protected final FacesContext context = mock(FacesContext.class);
    protected final ExternalContext external = mock(ExternalContext.class);
    protected final HttpServletRequest request = mock(HttpServletRequest.class);
    protected final HttpSession session = mock(HttpSession.class);
    /**
     * Backs the mocked session, so session attributes set by the code under test can be read
     * straight from here by the assertions, and put here to seed a session.
     */
    protected final Map<String, Object> attributes = new HashMap<>();
    /**
     * Summaries of each FacesMessage added to the context, in the order they were added, so tests
     * can index them, e.g. messages.get(3) is the fourth.
     */
    protected final List<String> messages = new ArrayList<>();
    /**
     * A static mock is bound to the thread; it must be closed after each test, or the next
     * mockStatic of FacesContext on this thread fails.
     */
    private MockedStatic<FacesContext> current;

    protected LoginForm form;
    protected MUAController muaController;
    protected LanguageController languageController;
    protected LoginController loginController;

    @BeforeEach
    void startStandInAndRequest() throws Exception {
        if (server == null) {
            // Port 0 lets H2 choose a free port; server.getPort() then gives the real one used
            // below.
            server = AbsServerStandIn.start(0, "stubs/absserver.sql");
        } else {
            // Drops all objects and reruns the script, so updates made by an earlier test do not
            // leak into this one.
            AbsServerStandIn.load("stubs/absserver.sql");
        }
        // Built from the actual port, so the client reaches this run's server whatever port was
        // chosen.
        AppClient.getInstance().setAvailableServerConfigurations(ABSUtil.parseAvailableServers("localhost:" + server.getPort(), ""));
        Utils.setWebClientProxyNoSession(new WebClientProxyAppServer(AppClient.getInstance(), true));

        current = mockStatic(FacesContext.class);
        current.when(FacesContext::getCurrentInstance).thenReturn(context);
        UIViewRoot root = mock(UIViewRoot.class);
        when(root.getLocale()).thenReturn(Locale.ENGLISH);
        when(context.getViewRoot()).thenReturn(root);
        when(context.getExternalContext()).thenReturn(external);
        when(external.getRequest()).thenReturn(request);
        // Context path that redirects are built on, e.g. "/mua/login.xhtml" and
        // "/mua/error/error.xhtml" in the listener tests.
        when(external.getRequestContextPath()).thenReturn("/mua");
        when(external.getSession(anyBoolean())).thenReturn(session);
        when(request.getSession()).thenReturn(session);
        when(session.getAttribute(anyString())).thenAnswer(i -> attributes.get(i.getArgument(0)));
        // Enumerates a copy of the keys, so code that removes attributes while walking the names
        // does not hit a ConcurrentModificationException on the map.
        when(session.getAttributeNames()).thenAnswer(i -> Collections.enumeration(new ArrayList<>(attributes.keySet())));
        doAnswer(i -> attributes.put(i.getArgument(0), i.getArgument(1))).when(session).setAttribute(anyString(), any());
        doAnswer(i -> attributes.remove(i.getArgument(0))).when(session).removeAttribute(anyString());
        // Only the summary of the second argument is kept; the client id is ignored.
        doAnswer(i -> messages.add(((FacesMessage) i.getArgument(1)).getSummary())).when(context).addMessage(any(), any());
    }

    @AfterEach
    void endRequest() {
        current.close();
    }

    /* the session beans of the login, joined as CDI joins them, on the customer's login page */
    protected void openLoginPage(String custId) throws Exception {
        // Every call makes new beans, so a test may open the page again, e.g. for another customer
        // id, without state from the last opening.
        form = new LoginForm();
        muaController = new MUAController();
        languageController = new LanguageController();
        // The language bean is initialised before it is injected, and loginController.init runs
        // only after its fields are set.
        languageController.init();
        loginController = inject(new LoginController(), form, muaController, languageController);
        loginController.init();
        loginController.setParamCustId(custId);
        loginController.checkParamCustomer();
    }

    /* the customer's wearer logged in by scanning a garment */
    protected void loginByScan(String custId, String code) throws Exception {
        // Opens the page first, so the form and controller exist before the code is set.
        openLoginPage(custId);
        form.setIdCode(code);
        loginController.scan();
    }

    /* sets each @Inject field of the bean to the value of its type */
    protected static <T> T inject(T bean, Object... values) throws IllegalAccessException {
        // Only fields declared on the bean's own class are looked at, not inherited ones; a field
        // takes any value its type accepts, so if two values fit, the later one in the list wins,
        // and fields with no fitting value are left as they are.
        for (Field field : bean.getClass().getDeclaredFields()) {
            for (Object value : values) {
                if (field.getType().isInstance(value)) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            }
        }
        return bean;
    }

    protected static String text(String key) {
        // Uses the default locale's bundle; a missing key throws MissingResourceException, so a
        // renamed key fails the test at once.
        return ResourceBundle.getBundle("WebClient_MyUniformeAssistant_Res").getString(key);
    }

    protected static Object sql(String sql) throws Exception {
        // Opens a fresh connection to the same in-memory database "abs" that AbsServerStandIn.load
        // keeps open with DB_CLOSE_DELAY=-1, so it sees the server's data.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:abs", "sa", "");
             Statement statement = connection.createStatement()) {
            // For UPDATE and the like the result is the update count as an Integer, e.g. 1 for one
            // row changed.
            if (!statement.execute(sql)) {
                return statement.getUpdateCount();
            }
            ResultSet resultSet = statement.getResultSet();
            // For a query only the first column of the first row is returned, or null when there
            // is no row; H2 gives COUNT(*) as a Long, hence the 1L in the assertions.
            return resultSet.next() ? resultSet.getObject(1) : null;
        }
    }
}
