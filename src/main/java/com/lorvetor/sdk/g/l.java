package com.lorvetor.sdk.g;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetor.sdk.a.g;
import com.reyun.sdk.ReYunGame;

/**
 * Reports to ReYunGame. Each report is dropped until reporting has started.
 */
public class l {
	/** Reporting started. */
	public static boolean a;
	/** Reporting switched off: the settings give no report key. */
	public static boolean b;

	public static void a(Context context) {
		if (a || g.n() == null) {
			return;
		}
		String key = g.n().getReportKey();
		if (TextUtils.isEmpty(key)) {
			b = true;
			return;
		}
		ReYunGame.init(context, key, g.c());
		a = true;
	}

	/** Registration. */
	public static void a(String account, String accountType, ReYunGame.Gender gender, String age, String serverId, String roleId) {
		if (a) {
			ReYunGame.register(account, accountType, gender, age, serverId, roleId);
		}
	}

	/** Login of a role. */
	public static void a(String account, int level, String serverId, String roleId, ReYunGame.Gender gender, String age) {
		if (a) {
			ReYunGame.login(account, level, serverId, roleId, gender, age);
		}
	}

	/** Payment. */
	public static void a(String orderId, String payType, String currency, float amount, float coins, String item, int count) {
		if (a) {
			ReYunGame.pay(orderId, payType, currency, amount, coins, item, count);
		}
	}

	/** Exit. */
	public static void a() {
		if (a) {
			ReYunGame.exit();
		}
	}
}
