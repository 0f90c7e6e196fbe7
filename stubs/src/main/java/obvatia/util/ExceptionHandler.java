package obvatia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/* Stand-in for the ABSSolute class: the error log file of the application. */
public class ExceptionHandler {

    private static File errorLog;

    public static void setLogFileName(String folder, String name, boolean daily) {
        errorLog = new File(folder + name + ".log");
    }

    /* the web's mode is the only one here */
    public static void setWorkingMode(int mode) {
    }

    public static File getErrorLog() {
        return errorLog;
    }

    public static void handleWithLogOnly(Exception e, String text) {
        if (errorLog == null) {
            System.err.println(text);
            e.printStackTrace();
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(errorLog, true))) {
            out.println(new Date() + " " + text);
            e.printStackTrace(out);
        } catch (IOException io) {
            e.printStackTrace();
        }
    }
}
