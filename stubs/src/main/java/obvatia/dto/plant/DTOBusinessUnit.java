package obvatia.dto.plant;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: a business unit as the lists show it. */
public class DTOBusinessUnit implements Serializable {
}
