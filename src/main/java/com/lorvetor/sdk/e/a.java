package com.lorvetor.sdk.e;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetor.sdk.a.g;
import com.lorvetor.sdk.bridge.AbsSplashPlugin;

/**
 * Makes the plugins that the settings name.
 */
public class a {

	/**
	 * The splash plugin named in the settings, or null.
	 */
	public static AbsSplashPlugin c(Context context) {
		String name = g.n() == null ? null : g.n().getSplashClassName();
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		try {
			return a(context, name);
		} catch (Exception e) {
			com.lorvetor.sdk.g.g.a("splash plugin " + name + "->" + e);
			return null;
		}
	}

	/**
	 * Makes a plugin from its class name through its constructor with a Context.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T a(Context context, String className) throws Exception {
		return (T) Class.forName(className).getConstructor(Context.class).newInstance(context);
	}
}
