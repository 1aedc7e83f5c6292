package com.lorvetor.sdk.a;

import com.lorvetor.sdk.g.l;

/**
 * Runs before the privacy agreement is written: the first agreement starts the reporting that
 * waited for it.
 */
public class b {
	public static void a() {
		if (!com.lorvetor.sdk.d.a.d().i()) {
			l.a(g.d());
		}
	}
}
