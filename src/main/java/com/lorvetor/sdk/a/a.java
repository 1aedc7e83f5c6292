package com.lorvetor.sdk.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs SDK work on the main thread, always later and never inline.
 */
public class a {
	private static final Handler h = new Handler(Looper.getMainLooper());

	public static void a(Runnable r) {
		h.post(r);
	}
}
