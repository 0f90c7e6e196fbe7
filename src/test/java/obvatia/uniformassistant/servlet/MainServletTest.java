/*
 * Tests MainServlet.init on a temporary web module with a manifest, a log4j file and a mocked
 * servlet context whose attributes go into a map. It checks that init reaches the server, stores
 * the web and server versions, writes the health check log and sets the table paging texts.
 * Without a reachable server init throws UnavailableException; versions that do not fit are
 * reported in the invalidVersionFound attribute.
 */
package obvatia.uniformassistant.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import obvatia.uniformassistant.WebClientTest;
import obvatia.uniformassistant.util.UtilTable;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.UnavailableException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainServletTest extends WebClientTest {

    @TempDir
    Path webModule;

    private final Map<String, Object> contextAttributes = new HashMap<>();

    /* MainServlet.init on a web module of that version, with the servlet's parameters */
    private void start(String moduleVersion, String nsServer, String noRevision, String rowsPerPage) throws Exception {
        Files.createDirectories(webModule.resolve("META-INF"));
        Files.createDirectories(webModule.resolve("WEB-INF"));
        Files.copy(Path.of("src/main/webapp/WEB-INF/log4j.properties"), webModule.resolve("WEB-INF/log4j.properties"),
            StandardCopyOption.REPLACE_EXISTING);
        // Version.fillVersionForWebModule reads Implementation-Version from this manifest as the
        // web module's version.
        Files.writeString(webModule.resolve("META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nImplementation-Version: " + moduleVersion + "\n");
        ServletContext servletContext = mock(ServletContext.class);
        when(servletContext.getRealPath("")).thenReturn(webModule.toString());
        when(servletContext.getAttribute(anyString())).thenAnswer(i -> contextAttributes.get(i.getArgument(0)));
        doAnswer(i -> contextAttributes.put(i.getArgument(0), i.getArgument(1))).when(servletContext).setAttribute(anyString(), any());
        ServletConfig config = mock(ServletConfig.class);
        when(config.getServletContext()).thenReturn(servletContext);
        // Map.of rejects null values, so every parameter is given as a string; parameters not
        // listed come back as null.
        Map<String, String> params = Map.of("nsServer", nsServer, "nsPort", "", "RowsPerPageForGrids", rowsPerPage,
            "noRevision", noRevision, "debugMode", "false");
        when(config.getInitParameter(anyString())).thenAnswer(i -> params.get(i.getArgument(0)));
        new MainServlet().init(config);
    }

    @Test
    void startConnectsToTheServerAndSetsTheVersions() throws Exception {
        // The web version is the server's 27.0.0, so no version problem is expected.
        start("27.0.0", "localhost:" + server.getPort(), "false", "10,25,50");

        assertEquals(Boolean.TRUE, contextAttributes.get("communication_with_ABS_server_is_ok"));
        assertEquals("27.0.0", contextAttributes.get("version"));
        // Built as the web version followed by the server version in brackets.
        assertEquals("27.0.0 (ABSSolute Server 27.0.0)", contextAttributes.get("versionFull"));
        assertNull(contextAttributes.get("invalidVersionFound"));
        assertTrue(Files.readString(webModule.resolve("logs/ABSHealthCheckWebClientX.log")).contains("localhost:" + server.getPort() + " answers"));
        assertEquals("10,25,50", new UtilTable().getRowsPerPage());
        assertEquals("Records: {totalRecords} ", new UtilTable().getPageReportTemplate());
    }

    @Test
    void withoutServerTheServletIsUnavailable() throws Exception {
        int closedPort;
        // The socket is closed again at once, so the port is free and most likely nothing listens
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String nsServer = "localhost:" + closedPort;
        assertThrows(UnavailableException.class, () -> start("27.0.0", nsServer, "false", "10,25,50"));
        // The failed connection is recorded as FALSE before init throws.
        assertEquals(Boolean.FALSE, contextAttributes.get("communication_with_ABS_server_is_ok"));
    }

    @Test
    void versionsThatDoNotFitAreReported() throws Exception {
        String nsServer = "localhost:" + server.getPort();
        // With noRevision true only the server's major version is checked, so 27.0.1 against
        // 27.0.0 passes; the bad rows-per-page value falls back to "5,10,15".
        start("27.0.1", nsServer, "true", "bad");
        assertNull(contextAttributes.get("invalidVersionFound"));
        assertEquals("5,10,15", new UtilTable().getRowsPerPage());

        start("27.0.1", nsServer, "false", "10");
        // With the revision checked, 27.0.1 differs from the server's 27.0.0; the message's line
        // break appears as "<br/>".
        assertTrue(contextAttributes.get("invalidVersionFound").toString().contains("27.0.1.<br/>"));

        // Cleared so the result of the next init is not mixed with the attribute left by this one.
        contextAttributes.clear();
        sql("UPDATE serverversion SET version = '26.3.0'");
        // Even with noRevision true a server of major version 26 is reported.
        start("26.3.0", nsServer, "true", "10");
        assertTrue(contextAttributes.get("invalidVersionFound").toString().contains("26.3.0"));
    }
}
