package obvatia.x.menu;

/* Stand-in for the ABSSolute enum: how far a user may use a dialog. */
public enum AccessLevel {
    FULL, READ_ONLY
}
