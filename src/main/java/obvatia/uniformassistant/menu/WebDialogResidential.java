/*
 * Lists the dialogs known to the menu layer, each with a code, an optional target page and an
 * optional icon.
 */
package obvatia.uniformassistant.menu;

import obvatia.x.menu.IWebDialog;

public enum WebDialogResidential implements IWebDialog {
    /**
     * Built with the two-argument constructor, so both its page and its icon are null.
     */
    Full_Access_Dialog("FullAcessDialog", null);

    private String code;
    private WebPageUniformAssistant xhtmlPage;
    private String icon;
    
    private WebDialogResidential(String code, WebPageUniformAssistant xhtmlPage) {
        this.code = code;
        this.xhtmlPage = xhtmlPage;
    }
    
    private WebDialogResidential(String code, WebPageUniformAssistant xhtmlPage, String icon) {
        this.code = code;
        this.xhtmlPage = xhtmlPage;
        this.icon=icon;
    }
    
    /**
     * Returns the dialog identifier that IWebDialog requires.
     */
    @Override
    public String getCode() {
        return code;
    }

    public WebPageUniformAssistant getXhtmlPage() {
        return xhtmlPage;
    }

    public String getIcon() {
        return icon;
    }
    
    
}
