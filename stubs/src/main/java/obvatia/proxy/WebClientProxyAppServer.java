package obvatia.proxy;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ServerConfiguration;
import obvatia.x.util.AppClient;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/*
 * Stand-in for the ABSSolute proxy of the application server: the server stand-in is an H2 database
 * (absserver.AbsServerStandIn) on the configured host:port, and the managers run SQL against it.
 */
public class WebClientProxyAppServer {

    private final Connection connection;
    private final AppServerMgr appServerMgr;
    private final ApplicationAccessMgr applicationAccessMgr;
    private final GarmentMgr garmentMgr;
    private SysUserProfile sysUserProfile;
    private UserSession userSession;

    /* connects to the first of the client's servers that answers */
    public WebClientProxyAppServer(AppClient appClient, boolean webClient) throws ServerArchipelException {
        connection = connect(appClient.getAvailableServerConfigurations());
        appServerMgr = new AppServerMgr(connection);
        applicationAccessMgr = new ApplicationAccessMgr(connection);
        garmentMgr = new GarmentMgr(connection, appServerMgr);
    }

    private static Connection connect(List<ServerConfiguration> servers) throws ServerArchipelException {
        for (ServerConfiguration server : servers) {
            try {
                return open(server);
            } catch (SQLException e) {
                // the next server, if any
            }
        }
        throw new ServerArchipelException("No ABSSolute server answers at " + servers);
    }

    private static Connection open(ServerConfiguration server) throws SQLException {
        return DriverManager.getConnection("jdbc:h2:tcp://" + server + "/mem:abs", "sa", "");
    }

    /* writes the configured servers, and whether each answers, to the health-check file */
    public static void logApplicationServers(String fileName, List<ServerConfiguration> servers, boolean defaultContextFactory,
                                             String initialContextFactory, boolean append) {
        try (PrintWriter out = new PrintWriter(new FileWriter(fileName, append))) {
            out.println(new Date() + " ABSSolute servers configured: " + servers.size());
            for (ServerConfiguration server : servers) {
                try (Connection test = open(server)) {
                    out.println("\t" + server + " answers");
                } catch (SQLException e) {
                    out.println("\t" + server + " does not answer: " + e.getMessage());
                }
            }
        } catch (IOException e) {
            System.err.println("Cannot write the health-check file " + fileName + ": " + e);
        }
    }

    /* checks the system user's name and (encrypted) password on the server and opens its session */
    public void loginABSWeb(String userName, String password, String workstation, int client) throws ServerArchipelException {
        SysUserProfile user = appServerMgr.readSysUser("UPPER(name) = ? AND password = ?", userName.toUpperCase(), password);
        userSession = new UserSession(applicationAccessMgr.getLanguageForId(user.getLanguageID()));
        sysUserProfile = user;
    }

    /* ends the user's session and the connection */
    public void logout() throws SQLException {
        sysUserProfile = null;
        userSession = null;
        connection.close();
    }

    public SysUserProfile getSysUserProfile() {
        return sysUserProfile;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public AppServerMgr getAppServerMgr() {
        return appServerMgr;
    }

    public ApplicationAccessMgr getApplicationAccessMgr() {
        return applicationAccessMgr;
    }

    public GarmentMgr getGarmentMgr() {
        return garmentMgr;
    }
}
