/*
 * Extends the basic resource constants with one more resource bundle name.
 */
package obvatia.uniformassistant.util;

import obvatia.x.util.IResourceFileBasic;

public interface IResourceFile extends IResourceFileBasic{
	public static final String ROUTE_CHECK_IN = "WebClientX_RouteCheckIn_Res";
}
