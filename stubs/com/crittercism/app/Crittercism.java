// Stand-in for the crash-report service: it reports nothing.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {

	/**
	 * Empty, unlike the real library, which starts crash reporting.
	 */
	public static void initialize(Context context, String appId) {
	}
}
