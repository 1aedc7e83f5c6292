// Stand-in for the channel's sign-in and billing SDK, which is not served here; not the real SDK.
// Sign-in answers 0 with a local account kept on the device; billing answers unpaid (-18003);
// exit answers 10001.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;
import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
	private static final String TAG = "MiCommplatform";
	private static MiCommplatform sInstance;

	protected MiCommplatform() {
	}

	public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
		Log.i(TAG, "Init appId=" + appInfo.getAppId() + ", appKey=" + appInfo.getAppKey());
		sInstance = new MiCommplatform();
		listener.finishInitProcess(Collections.singletonList("local"), 0);
	}

	public static MiCommplatform getInstance() {
		return sInstance;
	}

	public void requestPermission(Activity activity) {
		Log.i(TAG, "requestPermission");
	}

	public void onUserAgreed(Activity activity) {
		Log.i(TAG, "onUserAgreed");
	}

	/**
	 * Signs in without any account prompt, unlike the Xiaomi SDK, which signs in with a Xiaomi
	 * account. The uid is drawn once from a random long, kept in SharedPreferences, and reused on
	 * later calls. The session is a new UUID on every call.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		SharedPreferences sp = activity.getSharedPreferences("mi_local_account", Context.MODE_PRIVATE);
		long uid = sp.getLong("uid", 0);
		if (uid == 0) {
			uid = 1 + (new Random().nextLong() >>> 20);
			sp.edit().putLong("uid", uid).apply();
		}
		listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.i(TAG, "miUniPay " + buyInfo);
		listener.finishPayProcess(-18003);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(10001);
	}

	public void submitRoleData(Activity activity, RoleData roleData) {
		Log.i(TAG, "submitRoleData " + roleData);
	}
}
