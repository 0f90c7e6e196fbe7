package obvatia.util;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: the host and port of an ABSSolute server. */
public class ServerConfiguration implements Serializable {

    private String host;
    private int port;

    public ServerConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
