package obvatia.proxy;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.garment.DTOWearerForUI;
import obvatia.bl.garment.MUAWearerProfile;
import obvatia.bl.garment.Wearer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.InternalImage;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Part of the ABSSolute server stand-in: the customer, wearer, plant and version reads of the web client. */
public class AppServerMgr extends AbstractMgr {

    AppServerMgr(Connection connection) {
        super(connection);
    }

    /* the customer's MUA settings by name, null for an unknown customer */
    public HashMap<String, String> getSettingsForCustomer(long customerId) throws ServerArchipelException {
        if (value("SELECT id FROM customer WHERE id = ?", customerId) == null) {
            return null;
        }
        HashMap<String, String> settings = new HashMap<>();
        for (Map<String, Object> row : rows("SELECT settingname, settingvalue FROM muasetting WHERE customerid = ?", customerId)) {
            settings.put((String) row.get("SETTINGNAME"), (String) row.get("SETTINGVALUE"));
        }
        return settings;
    }

    public byte[] getCustomerImage(long customerId) throws ServerArchipelException {
        return (byte[]) value("SELECT logo FROM customer WHERE id = ?", customerId);
    }

    /* one per garment of the customer whose unique id (or secondary id) is the code */
    public List<DTOWearerForUI> getWearerForUniqueItem(boolean useSecondary, String code, long customerId) throws ServerArchipelException {
        List<DTOWearerForUI> wearers = new ArrayList<>();
        for (Map<String, Object> row : rows("SELECT w.*, g.incirculation FROM garment g JOIN wearer w ON w.id = g.wearerid"
            + " WHERE w.customerid = ? AND g." + (useSecondary ? "secondaryid" : "uniqueid") + " = ?", customerId, code)) {
            wearers.add(new DTOWearerForUI(object(Wearer.class, row), (Boolean) row.get("INCIRCULATION")));
        }
        return wearers;
    }

    public List<Wearer> getWebWearersByEmail(String email, long customerId) throws ServerArchipelException {
        return query(Wearer.class, "SELECT * FROM wearer WHERE customerid = ? AND UPPER(emailaddress) = UPPER(?) ORDER BY id", customerId, email);
    }

    public MUAWearerProfile getMUAWearerProfile(long wearerId) throws ServerArchipelException {
        return first(query(MUAWearerProfile.class, "SELECT * FROM muawearerprofile WHERE id = ?", wearerId));
    }

    public void updateWearerProfile(MUAWearerProfile profile) throws ServerArchipelException {
        update("UPDATE muawearerprofile SET failedlogincount = ?, startlocktime = ?, pin = ?, phonenumber = ? WHERE id = ?",
            profile.getFailedLoginCount(), profile.getStartLockTime(), profile.getPin(), profile.getPhoneNumber(), profile.getID());
    }

    public SysUserProfile checkSysUser(long id) throws ServerArchipelException {
        return readSysUser("id = ?", id);
    }

    public long getCustomerPlantID(long customerId) throws ServerArchipelException {
        return (Long) value("SELECT plantid FROM customer WHERE id = ?", customerId);
    }

    /* the plant's lowest workstation code */
    public String getFirstWorkstationCode(long plantId) throws ServerArchipelException {
        return (String) value("SELECT MIN(code) FROM workstation WHERE plantid = ?", plantId);
    }

    public InternalImage getImage(long plantId) throws ServerArchipelException {
        return first(query(InternalImage.class, "SELECT logo AS internalimagedata FROM plant WHERE id = ? AND logo IS NOT NULL", plantId));
    }

    public String getServerVersion() throws ServerArchipelException {
        return (String) value("SELECT version FROM serverversion");
    }
}
