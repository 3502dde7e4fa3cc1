package com.zallario.show.image.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The picker finds its texts by name in the app's resources.
 */
public class Res {
	private static Resources resources;
	private static String packageName;

	public static void init(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public static String getString(String name) {
		return resources.getString(resources.getIdentifier(name, "string", packageName));
	}
}
