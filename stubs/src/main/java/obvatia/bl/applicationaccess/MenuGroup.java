package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the ABSSolute class: a group of menu items. */
public class MenuGroup extends PersistentObject {

    private List<MenuItem> menuItems = new ArrayList<>();

    public MenuGroup(long id) {
        this.id = id;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }
}
