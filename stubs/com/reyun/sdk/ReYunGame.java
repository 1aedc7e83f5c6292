// Stand-in for the ReYun report service, which is not served here; not the real SDK. It logs each
// report under the tag ReYunGame, and drops those made before init.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class ReYunGame {
	public enum Gender { M, F, O, UNKNOWN }

	private static String sAppKey;

	public static void init(Context context, String appKey, String channelId) {
		sAppKey = appKey;
		report("init", channelId);
	}

	public static void register(String account, String accountType, Gender gender, String age, String serverId, String roleId) {
		report("register", account, accountType, gender, age, serverId, roleId);
	}

	public static void login(String account, int level, String serverId, String roleId, Gender gender, String age) {
		report("login", account, level, serverId, roleId, gender, age);
	}

	public static void pay(String orderId, String payType, String currency, float amount, float coins, String item, int count) {
		report("pay", orderId, payType, currency, amount, coins, item, count);
	}

	public static void exit() {
		report("exit");
	}

	private static void report(String event, Object... args) {
		Log.i("ReYunGame", sAppKey == null ? event + " dropped: not initialised" : event + " " + Arrays.toString(args));
	}
}
