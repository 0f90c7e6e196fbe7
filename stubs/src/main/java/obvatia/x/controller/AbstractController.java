package obvatia.x.controller;

import obvatia.x.util.Logger;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: base of the page controllers, each with its form. */
public abstract class AbstractController<T, F> implements Serializable {

    protected final transient Logger logger = new Logger(getClass());

    public void init() {
    }

    public abstract F getForm();

    public abstract void setForm(F form);
}
