/*
 * Thin wrappers that pass tag and message straight to Android's error and info logs.
 */
package com.dallelia.findjc.util;

import android.util.Log;

public class LogTag {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
