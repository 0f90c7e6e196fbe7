package obvatia.proxy;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.MenuGroup;
import obvatia.bl.applicationaccess.MenuItem;
import obvatia.bl.applicationaccess.WebPortalEvent;
import obvatia.bl.customer.Language;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* Part of the ABSSolute server stand-in: languages, menus and web portal events. */
public class ApplicationAccessMgr extends AbstractMgr {

    ApplicationAccessMgr(Connection connection) {
        super(connection);
    }

    /* the rows of the class's table that meet the criteria */
    public <T> List<T> genericGetAll(SelectionCriteria criteria, Class<T> clazz) throws ServerArchipelException {
        return query(clazz, "SELECT * FROM " + clazz.getSimpleName() + criteria.getWhereClause() + " ORDER BY id", criteria.getValues());
    }

    public Language getLanguageForId(long id) throws ServerArchipelException {
        return first(query(Language.class, "SELECT * FROM language WHERE id = ?", id));
    }

    /* the work spots, menu groups and menu items of the user group (-999: of every group) for the plant */
    public List<Menu> getMenuTreePerUserGroup(long userGroupId, long plantId) throws ServerArchipelException {
        List<Menu> menus = new ArrayList<>();
        for (Map<String, Object> row : rows("SELECT m.id menuid, g.id groupid, i.id itemid, i.dialogcode, i.description, i.readonly"
            + " FROM menu m JOIN menugroup g ON g.menuid = m.id JOIN menuitem i ON i.menugroupid = g.id"
            + " WHERE m.plantid = ? AND (? = -999 OR m.usergroupid = ?) ORDER BY m.id, g.id, i.id", plantId, userGroupId, userGroupId)) {
            long menuId = (Long) row.get("MENUID");
            long groupId = (Long) row.get("GROUPID");
            if (menus.isEmpty() || menus.get(menus.size() - 1).getID() != menuId) {
                menus.add(new Menu(menuId));
            }
            List<MenuGroup> groups = menus.get(menus.size() - 1).getMenuGroups();
            if (groups.isEmpty() || groups.get(groups.size() - 1).getID() != groupId) {
                groups.add(new MenuGroup(groupId));
            }
            groups.get(groups.size() - 1).getMenuItems().add(new MenuItem((Long) row.get("ITEMID"), (String) row.get("DIALOGCODE"),
                (String) row.get("DESCRIPTION"), (Boolean) row.get("READONLY")));
        }
        return menus;
    }

    public void insertWebPortalEvent(WebPortalEvent event) throws ServerArchipelException {
        update("INSERT INTO webportalevent (eventtype, details, eventdate, plantid, customerid, sessionnumber) VALUES (?, ?, ?, ?, ?, ?)",
            event.getWebEventType().name(), event.getDetails(), event.getEventDate(), event.getPlant().getID(),
            event.getCustomer().getID(), event.getSessionNumber());
    }
}
