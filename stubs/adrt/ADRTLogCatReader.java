package adrt;

import android.content.Context;

/**
 * Stand-in for the AIDE IDE's debug hook, which only AIDE's own builds provide: it does nothing.
 */
public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackage) {
	}
}
