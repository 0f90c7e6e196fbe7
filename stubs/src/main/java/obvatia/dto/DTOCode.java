package obvatia.dto;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: an id with its code or description. */
public class DTOCode implements Serializable {

    private long id;
    private String description;

    public DTOCode(long id, String description) {
        this.id = id;
        this.description = description;
    }

    public long getID() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
