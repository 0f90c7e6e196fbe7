/*
 * Holds the servlet's startup settings as plain strings in one shared object. MainServlet's
 * readParams fills it during init, and the rest of init and connectToAppServer read the values
 * back through getInstance.
 */
package obvatia.uniformassistant.model;

import java.io.Serializable;

public class ServletInitParams implements Serializable {

    private String nsServer;
    private String nsPort;
    private String initialContextFactory;
    private String noRevision;
    private String debugMode;
    private String rowsPerPageForGrids;

    /**
     * Created eagerly when the class loads, so getInstance never returns null. Every field stays
     * null until readParams sets it.
     */
    private static final ServletInitParams instance = new ServletInitParams();

    /**
     * Private, so the object held in instance is the only one other classes can reach through this
     * class.
     */
    private ServletInitParams() {
    }

    public static ServletInitParams getInstance() {
        return instance;
    }

    public String getNsServer() {
        return nsServer;
    }

    public void setNsServer(String nsServer) {
        this.nsServer = nsServer;
    }

    public String getNsPort() {
        return nsPort;
    }

    public void setNsPort(String nsPort) {
        this.nsPort = nsPort;
    }

    public String getInitialContextFactory() {
        return initialContextFactory;
    }

    public void setInitialContextFactory(String initialContextFactory) {
        this.initialContextFactory = initialContextFactory;
    }

    public String getNoRevision() {
        return noRevision;
    }

    public void setNoRevision(String noRevision) {
        this.noRevision = noRevision;
    }

    public String getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(String debugMode) {
        this.debugMode = debugMode;
    }

    public String getRowsPerPageForGrids() {
        return rowsPerPageForGrids;
    }

    public void setRowsPerPageForGrids(String rowsPerPageForGrids) {
        this.rowsPerPageForGrids = rowsPerPageForGrids;
    }

}
