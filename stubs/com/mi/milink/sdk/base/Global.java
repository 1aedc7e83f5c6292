// Stand-in for the channel SDK's Global; not the real SDK. Keeps the context and hands out its
// SharedPreferences.
package com.mi.milink.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;

public class Global {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static SharedPreferences getSharedPreferences(String name, int mode) {
		return sContext.getSharedPreferences(name, mode);
	}
}
