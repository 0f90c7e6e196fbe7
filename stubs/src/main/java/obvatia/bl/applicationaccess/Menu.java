package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the ABSSolute class: a work spot (menu) of a user group and its menu groups. */
public class Menu extends PersistentObject {

    private List<MenuGroup> menuGroups = new ArrayList<>();

    public Menu(long id) {
        this.id = id;
    }

    public List<MenuGroup> getMenuGroups() {
        return menuGroups;
    }
}
