package obvatia.x.util;

/* Stand-in for the ABSSolute interface: the names of the resource bundles. */
public interface IResourceFileBasic {
}
