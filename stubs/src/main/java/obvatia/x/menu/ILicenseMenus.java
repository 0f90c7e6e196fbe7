package obvatia.x.menu;

import java.io.Serializable;

/* Stand-in for the ABSSolute interface: the access the logged-in user has to a dialog. */
public interface ILicenseMenus extends Serializable {

    AccessLevel getAccessMode(IWebDialog dialog);
}
