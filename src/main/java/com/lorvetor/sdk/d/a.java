package com.lorvetor.sdk.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvetor.sdk.a.g;

/**
 * Whether the player agreed to the privacy policy, kept in SharedPreferences. The file and key are
 * the ones the channel plugin's agreement dialog reads and writes, so both see one agreement.
 */
public class a {
	private static final a i = new a();

	public static a d() {
		return i;
	}

	private SharedPreferences s() {
		return g.d().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
	}

	public boolean i() {
		return s().getBoolean("userAgreementResult", false);
	}

	public void a(boolean agree) {
		s().edit().putBoolean("userAgreementResult", agree).apply();
	}
}
