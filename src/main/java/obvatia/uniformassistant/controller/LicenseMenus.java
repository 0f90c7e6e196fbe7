/*
 * Session-scoped bean that holds the menu tree of workspots, menu groups and menu items allowed
 * for the logged-in user's group in the current business unit's plant, and uses it to label
 * dialogs and pick their access level. retrieveAllWorkSpotsAndMenuItemsForUserGroup fills the list
 * and must run before the lookups. Both lookups search the list through extractMenuItem, which
 * returns the first item whose dialog code equals the given dialog's code.
 */
package obvatia.uniformassistant.controller;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.MenuGroup;
import obvatia.bl.applicationaccess.MenuItem;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.uniformassistant.menu.WebDialogResidential;
import obvatia.x.menu.AccessLevel;
import obvatia.x.menu.ILicenseMenus;
import obvatia.x.menu.IWebDialog;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named
@SessionScoped
public class LicenseMenus implements ILicenseMenus
 {
	private final transient  Logger logger= new Logger(LicenseMenus.class);

	private List<Menu> allWorkSpotsForSysUserGroup = new ArrayList<>();

    public void retrieveAllWorkSpotsAndMenuItemsForUserGroup() {

        // Cleared first, so a failed load leaves an empty tree rather than the previous one.
        allWorkSpotsForSysUserGroup.clear();

        BusinessUnit currentBU = (BusinessUnit)Utils.getHttpSessionAttr("currentBusinessUnit");
        SysUserProfile sysUserProfile = Utils.getProxy().getSysUserProfile();

        try
        {

            // The group named "ABSADM" is sent as -999 instead of its own group id.
            allWorkSpotsForSysUserGroup = Utils.getProxy().getApplicationAccessMgr().getMenuTreePerUserGroup(sysUserProfile.getUserGroup().getGroupName().equals("ABSADM") ? -999 : sysUserProfile.getUserGroup().getID(),
                    currentBU.getPlant().getID());
        }
        catch (ServerArchipelException e)
        {
            logger.error(e);
        }
    }


	public List<Menu> getAllWorkSpotsForSysUserGroup() {
		return allWorkSpotsForSysUserGroup;
	}

    public String extractMenuItemDescriptionForDialog(IWebDialog webDialog) {

        // A first workspot with ID -1 counts as no menu tree and yields the placeholder.
        if(allWorkSpotsForSysUserGroup != null && !allWorkSpotsForSysUserGroup.isEmpty() && allWorkSpotsForSysUserGroup.get(0).getID() != -1L) {
            MenuItem menuItem = extractMenuItem(webDialog);
            if (menuItem != null) {
                // Eight question marks mean an item was found without a description; the seven
                // below mean no item was found.
                return menuItem.getFirstDescription() != null ? menuItem.getFirstDescription().getDescription() : "????????";
            }
        }

        return "???????";
    }


	private MenuItem extractMenuItem(IWebDialog webDialog) {

        // Search order is workspot, then group, then item; the first match wins when several items
        // share a dialog code.
        for(Menu workspot : allWorkSpotsForSysUserGroup)
        {
            for(MenuGroup menugroup : workspot.getMenuGroups())
            {
                for(MenuItem menuItem : menugroup.getMenuItems())
                {
                    if(webDialog.getCode().equals(menuItem.getDialogs().getCode()))
                    {
                        return menuItem;
                    }
                }
            }
        }

        return null;
	}

    public AccessLevel getAccessMode(IWebDialog dialog) {

        //The full access dialog always gets full access
        if(dialog.getCode().equals(WebDialogResidential.Full_Access_Dialog.getCode())) {
            return AccessLevel.FULL;
        }

        MenuItem menuItem = extractMenuItem(dialog);
        if (menuItem != null) {
            return menuItem.isReadOnly() ? AccessLevel.READ_ONLY : AccessLevel.FULL;
        }

        // Dialogs absent from the tree, including when the tree is empty, are read-only.
        return AccessLevel.READ_ONLY;
    }
}
