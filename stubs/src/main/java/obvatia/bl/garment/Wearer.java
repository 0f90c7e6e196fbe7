package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

import java.sql.Date;

/* Stand-in for the ABSSolute class: a wearer of a customer's work clothes. */
public class Wearer extends PersistentObject {

    private long customerID;
    private String fullName;
    private String firstName;
    private String customerEmployeeNumber;
    private String emailAddress;
    private String emblemName;
    private String password;
    private long languageID;
    private Date dateInactive;

    public Customer getCustomer() {
        return new Customer(customerID);
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCustomerEmployeeNumber() {
        return customerEmployeeNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmblemName() {
        return emblemName;
    }

    public void setEmblemName(String emblemName) {
        this.emblemName = emblemName;
    }

    public String getPassword() {
        return password;
    }

    public long getLanguageID() {
        return languageID;
    }

    public void setLanguageID(long languageID) {
        this.languageID = languageID;
    }

    public Date getDateInactive() {
        return dateInactive;
    }
}
