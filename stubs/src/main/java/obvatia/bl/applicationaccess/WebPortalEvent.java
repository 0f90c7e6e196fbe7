package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.Plant;

import java.sql.Date;

/* Stand-in for the ABSSolute class: an event of a web portal, as the server records it. */
public class WebPortalEvent extends PersistentObject {

    private String details;
    private Date eventDate;
    private Plant plant;
    private int sessionNumber;
    private Customer customer;
    private WebEventType webEventType;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public int getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(int sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public WebEventType getWebEventType() {
        return webEventType;
    }

    public void setWebEventType(WebEventType webEventType) {
        this.webEventType = webEventType;
    }
}
