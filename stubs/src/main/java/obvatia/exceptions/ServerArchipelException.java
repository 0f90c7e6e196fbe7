package obvatia.exceptions;

/* Stand-in for the ABSSolute class: a failure of a call to the ABSSolute server. */
public class ServerArchipelException extends Exception {

    public ServerArchipelException(String message) {
        super(message);
    }

    public ServerArchipelException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
