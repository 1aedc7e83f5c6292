package com.lorvetor.sdk.g;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the main thread.
 */
public class o {
	public static void a(final String msg) {
		g.a("toast->" + msg);
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(c(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The app context; before the SDK has started, the process's Application.
	 */
	private static Context c() {
		Context context = com.lorvetor.sdk.a.g.d();
		if (context == null) {
			try {
				context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			} catch (Exception e) {
				g.a("toast->" + e);
			}
		}
		return context;
	}
}
