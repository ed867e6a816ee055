// Stand-in for the vendored min3d library (no registry serves it): only what this game calls.
package min3d;

import android.content.Context;

/**
 * Holds the application Context that the loaders and the sound pool read resources through.
 */
public class Shared {

	private static Context context;

	public static Context context() {
		return context;
	}

	/**
	 * The start hands its Context in here before anything loads.
	 */
	public static void context(Context c) {
		context = c;
	}
}
