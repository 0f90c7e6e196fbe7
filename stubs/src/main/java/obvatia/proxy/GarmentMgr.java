package obvatia.proxy;

import obvatia.bl.garment.MUAWearerProfile;
import obvatia.bl.garment.Wearer;
import obvatia.exceptions.ServerArchipelException;

import java.sql.Connection;

/* Part of the ABSSolute server stand-in: stores wearers and their profiles. */
public class GarmentMgr extends AbstractMgr {

    private final AppServerMgr appServerMgr;

    GarmentMgr(Connection connection, AppServerMgr appServerMgr) {
        super(connection);
        this.appServerMgr = appServerMgr;
    }

    /* stores whichever is not null */
    public void updateWearerAndProfileLite(Wearer wearer, MUAWearerProfile profile) throws ServerArchipelException {
        if (wearer != null) {
            update("UPDATE wearer SET fullname = ?, firstname = ?, emailaddress = ?, emblemname = ?, languageid = ? WHERE id = ?",
                wearer.getFullName(), wearer.getFirstName(), wearer.getEmailAddress(), wearer.getEmblemName(), wearer.getLanguageID(),
                wearer.getID());
        }
        if (profile != null) {
            appServerMgr.updateWearerProfile(profile);
        }
    }
}
