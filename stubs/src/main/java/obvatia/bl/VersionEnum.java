package obvatia.bl;

/* Stand-in for the ABSSolute enum: the modules whose version is read. */
public enum VersionEnum {
    WEBCLIENTRESIDENTIALDELIVERY
}
