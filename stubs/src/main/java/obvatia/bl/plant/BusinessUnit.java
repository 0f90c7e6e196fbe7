package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/* Stand-in for the ABSSolute class: a business unit and its plant. */
public class BusinessUnit extends PersistentObject {

    private Plant plant;

    public BusinessUnit(Plant plant) {
        this.plant = plant;
    }

    public Plant getPlant() {
        return plant;
    }
}
