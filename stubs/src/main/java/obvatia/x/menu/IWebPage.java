package obvatia.x.menu;

/* Stand-in for the ABSSolute interface: a page of the web client. */
public interface IWebPage {

    String getName();

    String getNameRedirect();
}
