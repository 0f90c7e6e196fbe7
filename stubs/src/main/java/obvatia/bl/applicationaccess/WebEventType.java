package obvatia.bl.applicationaccess;

/* Stand-in for the ABSSolute enum: the kinds of web portal events. */
public enum WebEventType {
    MUA_LOGIN
}
