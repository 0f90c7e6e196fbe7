package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/* Stand-in for the ABSSolute class: a customer of the laundry. */
public class Customer extends PersistentObject {

    public Customer(long id) {
        this.id = id;
    }
}
