package absserver;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/*
 * The stand-in for the ABSSolute application server: an H2 TCP server on the given port holding the
 * in-memory database "abs", loaded from a script (stubs/absserver.sql: schema and demo data).
 * Usage: AbsServerStandIn <port> [script]
 */
public class AbsServerStandIn {

    private static Connection database;

    public static void main(String[] args) throws SQLException, IOException {
        Server server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/absserver.sql");
        System.out.println("ABSSolute server stand-in listening on port " + server.getPort());
    }

    /* loads the script into the database "abs" and serves it on the port (0: a free one) */
    public static Server start(int port, String script) throws SQLException, IOException {
        load(script);
        return Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
    }

    /* replaces all that the database holds with what the script gives */
    public static synchronized void load(String script) throws SQLException, IOException {
        if (database == null) {
            database = DriverManager.getConnection("jdbc:h2:mem:abs;DB_CLOSE_DELAY=-1", "sa", "");
        }
        try (Statement statement = database.createStatement(); Reader reader = new FileReader(script)) {
            statement.execute("DROP ALL OBJECTS");
            RunScript.execute(database, reader);
        }
    }
}
