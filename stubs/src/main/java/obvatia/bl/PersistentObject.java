package obvatia.bl;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: base of the business objects, holding the id. */
public class PersistentObject implements Serializable {

    protected long id;

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }
}
