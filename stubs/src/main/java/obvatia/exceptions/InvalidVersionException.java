package obvatia.exceptions;

/* Stand-in for the ABSSolute class: the web module and the ABSSolute server do not fit. */
public class InvalidVersionException extends Exception {

    public InvalidVersionException(String message) {
        super(message);
    }

    public String getOriginalMessage() {
        return getMessage();
    }
}
