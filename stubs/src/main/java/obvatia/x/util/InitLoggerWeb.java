package obvatia.x.util;

import org.apache.log4j.PropertyConfigurator;

/* Stand-in for the ABSSolute class: configures log4j from the web module's properties file. */
public class InitLoggerWeb {

    public static void initLogger(String path) {
        PropertyConfigurator.configure(path);
    }
}
