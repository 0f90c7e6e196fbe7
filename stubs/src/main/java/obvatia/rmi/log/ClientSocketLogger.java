package obvatia.rmi.log;

/* Plain stand-in for the ABSSolute socket logger: there is no socket log here, so stopping has nothing to stop. */
public class ClientSocketLogger {

    private static final ClientSocketLogger instance = new ClientSocketLogger();

    public static ClientSocketLogger getInstance() {
        return instance;
    }

    public void stopLogging() {
    }
}
