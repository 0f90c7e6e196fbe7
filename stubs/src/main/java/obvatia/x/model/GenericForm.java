package obvatia.x.model;

import obvatia.x.menu.IWebDialog;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: base of the page forms, licensed through their dialog. */
public abstract class GenericForm<T> implements Serializable {

    protected boolean valuesChanged;

    public abstract IWebDialog getLicenseDialogCode();
}
