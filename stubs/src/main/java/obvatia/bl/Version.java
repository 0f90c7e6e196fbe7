package obvatia.bl;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AppServerMgr;
import obvatia.util.ExceptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/* Stand-in for the ABSSolute class: the versions of the web module and of the ABSSolute server, and whether they fit. */
public class Version {

    private static final Version instance = new Version();

    private String absWebVersion;
    private String serverVersion;

    public static Version getInstance() {
        return instance;
    }

    /* the web module's version from its manifest (Implementation-Version), the server's from the server */
    public void fillVersionForWebModule(AppServerMgr appServerMgr, File errorLog, String realPath, VersionEnum module)
        throws ServerArchipelException {
        serverVersion = appServerMgr.getServerVersion();
        absWebVersion = null;
        try (InputStream in = new FileInputStream(new File(realPath, "META-INF" + File.separator + "MANIFEST.MF"))) {
            absWebVersion = new Manifest(in).getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        } catch (IOException e) {
            ExceptionHandler.handleWithLogOnly(e, "Cannot read the version of " + module);
        }
    }

    public String getAbsWebVersion() {
        return absWebVersion;
    }

    public String getAbsWebVersionFull() {
        return absWebVersion + " (ABSSolute Server " + serverVersion + ")";
    }

    /* the server's major version must be the given one; unless noRevision, the web module's version must be the server's */
    public void checkVersion(int majorVersion, boolean noRevision) throws InvalidVersionException {
        if (serverVersion == null || !serverVersion.startsWith(majorVersion + ".")) {
            throw new InvalidVersionException("The ABSSolute Server has version " + serverVersion + ".\nThis web module needs version "
                + majorVersion + ".");
        }
        if (!noRevision && !serverVersion.equals(absWebVersion)) {
            throw new InvalidVersionException("The web module has version " + absWebVersion + ".\nThe ABSSolute Server has version "
                + serverVersion + ".");
        }
    }
}
