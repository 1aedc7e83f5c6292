/*
 * Writes SDK messages to Android's info log, under the tag xwsdk unless the caller gives a tag.
 */
package com.lorvetor.sdk.g;

import android.util.Log;

/**
 * The SDK's log.
 */
public class g {
	public static void a(String msg) {
		a("xwsdk", msg);
	}

	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}
}
