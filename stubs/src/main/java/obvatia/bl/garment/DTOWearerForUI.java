package obvatia.bl.garment;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: a garment's wearer and whether the garment is in circulation. */
public class DTOWearerForUI implements Serializable {

    private Wearer wearer;
    private boolean statusInCircForUI;

    public DTOWearerForUI(Wearer wearer, boolean statusInCircForUI) {
        this.wearer = wearer;
        this.statusInCircForUI = statusInCircForUI;
    }

    public Wearer getWearer() {
        return wearer;
    }

    public boolean isStatusInCircForUI() {
        return statusInCircForUI;
    }
}
