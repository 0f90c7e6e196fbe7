package obvatia.x.menu;

/* Stand-in for the ABSSolute interface: a dialog of the web client, known by its code. */
public interface IWebDialog {

    String getCode();
}
