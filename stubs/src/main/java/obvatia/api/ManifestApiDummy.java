package obvatia.api;

/* Stand-in for the ABSSolute class of that name: empty, as the name says. */
public class ManifestApiDummy {
}
