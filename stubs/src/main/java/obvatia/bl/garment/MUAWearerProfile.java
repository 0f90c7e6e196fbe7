package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/* Stand-in for the ABSSolute class: the My Uniform Assistant profile of a wearer (id: the wearer's). */
public class MUAWearerProfile extends PersistentObject {

    private int failedLoginCount;
    private Date startLockTime;
    private Date inactiveDate;
    private int welcomeStatus;
    private String pin;
    private String phoneNumber;

    public int getFailedLoginCount() {
        return failedLoginCount;
    }

    public void setFailedLoginCount(int failedLoginCount) {
        this.failedLoginCount = failedLoginCount;
    }

    public Date getStartLockTime() {
        return startLockTime;
    }

    public void setStartLockTime(Date startLockTime) {
        this.startLockTime = startLockTime;
    }

    public Date getInactiveDate() {
        return inactiveDate;
    }

    public int getWelcomeStatus() {
        return welcomeStatus;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
