package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.dto.DTOCode;
import obvatia.x.menu.IWebDialog;

/* Stand-in for the ABSSolute class: a menu item, the dialog it opens, its description and access. */
public class MenuItem extends PersistentObject {

    private String dialogCode;
    private String description;
    private boolean readOnly;

    public MenuItem(long id, String dialogCode, String description, boolean readOnly) {
        this.id = id;
        this.dialogCode = dialogCode;
        this.description = description;
        this.readOnly = readOnly;
    }

    public IWebDialog getDialogs() {
        return () -> dialogCode;
    }

    public DTOCode getFirstDescription() {
        return description == null ? null : new DTOCode(id, description);
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
