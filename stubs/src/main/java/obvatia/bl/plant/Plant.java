package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/* Stand-in for the ABSSolute class: a plant (laundry) of the company. */
public class Plant extends PersistentObject {

    public Plant(long id) {
        this.id = id;
    }
}
