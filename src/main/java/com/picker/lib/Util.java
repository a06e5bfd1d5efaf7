package com.picker.lib;

import android.content.Context;

public class Util {

	/**
	 * The display's density: 1.0 on a medium-density screen, 2.0 on an extra-high one.
	 */
	public static float getDisplayScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
