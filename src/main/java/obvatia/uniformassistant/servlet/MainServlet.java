/*
 * Startup servlet that prepares the web client before any request arrives. Its init creates a logs
 * folder, configures log4j, and copies init parameters into the shared ServletInitParams. It then
 * parses the server list into AppClient, sets up ExceptionHandler and the health-check log, and
 * connects to the application server. The result is published as the context attribute
 * communication_with_ABS_server_is_ok; on failure init throws UnavailableException. A version
 * mismatch is not fatal and is only stored as HTML text under invalidVersionFound. destroy stops
 * the socket logger.
 */
package obvatia.uniformassistant.servlet;

import obvatia.api.ManifestApiDummy;
import obvatia.api.ManifestWebClientApiDummy;
import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.uniformassistant.model.ServletInitParams;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.ServerConfiguration;
import obvatia.x.util.AppClient;
import obvatia.x.util.InitLoggerWeb;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import java.io.File;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

/**
 * initialContextFactory is not declared here, so getInitParameter returns null for it unless the
 * deployment supplies it elsewhere.
 */
@SuppressWarnings("serial")
@WebServlet(name = "MainServlet", loadOnStartup = 1, urlPatterns = {
    "/webclientmyuniformassistant"
}, initParams = {
    @WebInitParam(name = "nsServer", value = "localhost:1099"),
    @WebInitParam(name = "nsPort", value = ""),
    @WebInitParam(name = "RowsPerPageForGrids", value = "10,25,50"),
    @WebInitParam(name = "noRevision", value = "false"),
    @WebInitParam(name = "debugMode", value = "false")})
public class MainServlet extends HttpServlet {

    // Transient because HttpServlet is Serializable and the logger is not meant to be serialized
    // with it.
    private transient Logger logger = new Logger(getClass());
    private static final String TAG_APP_NAME = "WebClientMyUniformAssistant";

    @Override
    public void init(ServletConfig config) throws ServletException {
        // Must run first: GenericServlet keeps the config here, and getServletContext and
        // getInitParameter depend on it.
        super.init(config);
        String path = getServletContext().getRealPath("");
        File logFolder = new File(path + File.separator + "logs");
        // If the logs folder cannot be created, log files fall back to the application's root
        // folder.
        if (!logFolder.exists() || !logFolder.isDirectory()) {
            if (!logFolder.mkdir()) {
                logFolder = new File(path);
            }
        }
        Logger.checkLog4JJarIncludes();
        InitLoggerWeb.initLogger(path + File.separator + "WEB-INF" + File.separator + "log4j.properties");
        ServletInitParams servletInitParams = ServletInitParams.getInstance();

        // Must run before parseAvailableServers, which reads nsServer and nsPort from the
        // singleton that readParams fills.
        readParams();

        ArrayList<ServerConfiguration> serverConfigurations = ABSUtil.parseAvailableServers(servletInitParams.getNsServer(),
            servletInitParams.getNsPort());
        // A null or empty server list is only logged, and init carries on.
        if (serverConfigurations == null || serverConfigurations.isEmpty()) {
            logger.info("Invalid server configurations found!");
            logger.info("\tnsServer : " + servletInitParams.getNsServer());
            logger.info("\tnsPort   : " + servletInitParams.getNsPort());
        }
        // Stored as returned, even when it is null or empty.
        AppClient.getInstance().setAvailableServerConfigurations(serverConfigurations);

        ExceptionHandler.setLogFileName(logFolder.getPath() + File.separator,
            "ABSSoluteWebClientResidentialDelivery", false);
        ExceptionHandler.setWorkingMode(1);

        String fileName = logFolder.getPath() + File.separator + "ABSHealthCheckWebClientX.log";
        log(TAG_APP_NAME+" HealtchCheck log file: " + fileName);
        // The flag passed is true when no initialContextFactory was configured.
        WebClientProxyAppServer.logApplicationServers(fileName, serverConfigurations, servletInitParams.getInitialContextFactory() == null, null, false);

        try {
            connectToAppServer();
            // Set to TRUE only if connectToAppServer returns without throwing; an invalid version
            // still counts as connected.
            getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.TRUE);
        } catch (Exception e) {
            log(TAG_APP_NAME+" Cannot connect to ABSSolute Server", e);
             getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.FALSE);
            // An UnavailableException without a time limit marks the servlet permanently
            // unavailable to the container.
            throw new UnavailableException("Cannot connect to ABSSolute Server");
        }
    }

    private void readParams() throws UnavailableException {
        String nsServer = getInitParameter("nsServer");
        String nsPort = getInitParameter("nsPort");
        String initialContextFactory = getInitParameter("initialContextFactory");

        // Allowed characters are digits, commas, spaces and slashes. For example, "10,25,50" is
        // kept, while "10;25" becomes "5,10,15". A missing parameter would make matches throw, so
        // the annotation default is relied on.
        String rowsPerPageForGrids = getServletConfig().getInitParameter("RowsPerPageForGrids");
        if (!rowsPerPageForGrids.matches("[0-9, /,]+")) {
            rowsPerPageForGrids = "5,10,15";
        }

        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        servletInitParams.setNsServer(nsServer);
        servletInitParams.setNsPort(nsPort);
        servletInitParams.setInitialContextFactory(initialContextFactory);
        // Stored as raw text. Boolean.valueOf later treats anything other than "true", in any
        // case, as false.
        servletInitParams.setNoRevision(getInitParameter("noRevision"));
        servletInitParams.setDebugMode(getInitParameter("debugMode"));
        servletInitParams.setRowsPerPageForGrids(rowsPerPageForGrids);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the socket logger when the container takes the servlet out of service.
        ClientSocketLogger.getInstance().stopLogging();
    } 

    private void connectToAppServer() throws Exception {
        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        logger.info("Finding available ABSSolute Server");
        logger.info("\tnsServer: " + servletInitParams.getNsServer());
        logger.info("\tnsPort  : " + servletInitParams.getNsPort());

        // Builds the proxy around the AppClient singleton, which already holds the server list set
        // in init.
        WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);

        // Registered before the version calls below use the proxy.
        Utils.setWebClientProxyNoSession( proxy);

        try {
            // Both objects are discarded right after construction, so only their constructors'
            // effects matter.
            new ManifestApiDummy(); 
            new ManifestWebClientApiDummy(); 

 
            boolean debugMode = Boolean.valueOf(servletInitParams.getDebugMode());
            // In debug mode the version lookup and check are skipped, but the version attributes
            // are still set from whatever Version holds.
            if (!debugMode) {

                Version.getInstance().fillVersionForWebModule(proxy.getAppServerMgr(), ExceptionHandler.getErrorLog(),
                    getServletContext().getRealPath(""), VersionEnum.WEBCLIENTRESIDENTIALDELIVERY);
            }

            getServletContext().setAttribute("version", Version.getInstance().getAbsWebVersion());
            getServletContext().setAttribute("versionFull", Version.getInstance().getAbsWebVersionFull());

            if (!debugMode) {
                boolean noRevision = Boolean.valueOf(servletInitParams.getNoRevision());
                Version.getInstance().checkVersion(27, noRevision);
            }

        } catch (InvalidVersionException ex) {
            // The mismatch text is logged, and its newlines become <br/> for display in HTML; for
            // example "a\nb" becomes "a<br/>b".
            String invVersionMsg = ex.getOriginalMessage();
            log("InvalidVersion: " + invVersionMsg);
            invVersionMsg = invVersionMsg.replaceAll("\n", "<br/>");
            getServletContext().setAttribute("invalidVersionFound", invVersionMsg);
        } 
    
        // Logged also after an InvalidVersionException, because that exception is caught above.
        log("ABSSolute Proxy Server Connection Successful established");
    }
       
}
