/*
 * Lists layout choices for a customization menu. Each choice pairs translated label text, an icon
 * name and an EL action string that sets compact size or menu layout on guestPreferences.
 */
package obvatia.uniformassistant.util;

import obvatia.x.util.UtilResources;

public enum PfCustomization {

	/**
	 * Labels are translated once, when the enum class is initialized, and not again each time they
	 * are used.
	 */
	COMPACT_SIZE(UtilResources.translate("WebClientX_General_Res", "btnMenuCompactSize"), "fiber_manual_record", "#{guestPreferences.setCompact(true)}"),
	MATERIAL_SIZE(UtilResources.translate("WebClientX_General_Res", "btnMenuMaterialSize"), "fiber_smart_record", "#{guestPreferences.setCompact(false)}"),
	STATIC_MENU(UtilResources.translate("WebClientX_General_Res", "btnMenuStaticMenu"), "menu", "#{guestPreferences.setMenuLayout('static')}"),
	OVERLAY_MENU(UtilResources.translate("WebClientX_General_Res", "btnMenuOverlayMenu"), "exit_to_app", "#{guestPreferences.setMenuLayout('overlay')}"),
	HORIZONTAL_MENU(UtilResources.translate("WebClientX_General_Res", "btnMenuHorizontalMenu"), "border_horizontal", "#{guestPreferences.setMenuLayout('horizontal')}");

	private String action;
	private String text;
	private String icon;

	/**
	 * Arguments come in the order text, icon, action, which differs from the order the fields are
	 * declared in.
	 */
	private PfCustomization(String text, String icon, String action) {
		this.text = text;
		this.icon = icon;
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public String getText() {
		return text;
	}
	public String getIcon() {
		return icon;
	}
}
