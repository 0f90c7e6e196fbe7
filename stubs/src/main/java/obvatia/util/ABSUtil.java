package obvatia.util;

import java.sql.Date;
import java.util.ArrayList;

/* Stand-in for the ABSSolute class: the helpers the web client calls. */
public class ABSUtil {

    /* "host:port,host:port"; nsPort for an entry without port */
    public static ArrayList<ServerConfiguration> parseAvailableServers(String nsServer, String nsPort) {
        ArrayList<ServerConfiguration> servers = new ArrayList<>();
        if (nsServer == null) {
            return servers;
        }
        for (String entry : nsServer.split(",")) {
            String[] hostPort = entry.trim().split(":");
            String port = hostPort.length > 1 ? hostPort[1] : nsPort;
            if (!hostPort[0].isEmpty() && port != null && port.matches("[0-9]+")) {
                servers.add(new ServerConfiguration(hostPort[0], Integer.parseInt(port)));
            }
        }
        return servers;
    }

    /* compares by calendar day */
    public static int compareSQLDates(Date first, Date second) {
        return first.toLocalDate().compareTo(second.toLocalDate());
    }
}
