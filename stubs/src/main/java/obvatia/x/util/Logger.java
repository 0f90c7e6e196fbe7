package obvatia.x.util;

/* Stand-in for the ABSSolute class: the web client's logger, on the log4j 1 API (reload4j). */
public class Logger {

    private final org.apache.log4j.Logger log;

    public Logger(Class<?> clazz) {
        log = org.apache.log4j.Logger.getLogger(clazz);
    }

    public static void checkLog4JJarIncludes() {
        try {
            Class.forName("org.apache.log4j.PropertyConfigurator");
        } catch (ClassNotFoundException e) {
            System.err.println("log4j is missing from the web module's libraries");
        }
    }

    public void info(Object message) {
        log.info(message);
    }

    public void error(Object message) {
        log.error(message);
    }

    public void error(String message, Throwable t) {
        log.error(message, t);
    }
}
