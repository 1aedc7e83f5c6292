/*
 * Holds the SDK's process-wide state in static fields: the Application, the settings and the
 * channel plugin set at start, the logged-in user, two activities and the game's listeners. Every
 * setter overwrites its field and every getter reads it back, so the latest call wins. The derived
 * getters for privacy, debug, channel, uid and new user return false or null while the settings or
 * the user are unset, instead of throwing.
 */
package com.lorvetor.sdk.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.SDKConfig;
import com.lorvetor.sdk.bridge.UserInfo;

/**
 * The SDK's static state.
 */
public class g {
	/**
	 * Reported by q and r; b.g logs them as "sdk version=1.0.0(100)" together with the channel.
	 */
	private static final int VERSION_CODE = 100;
	private static final String VERSION_NAME = "1.0.0";

	private static Context d;
	private static SDKConfig n;
	private static AbsSDKPlugin p;
	/**
	 * w and y are set only by v, and always together; nothing in this class clears them.
	 */
	private static boolean w;
	private static boolean y;
	/**
	 * e and f are set separately, by a(Activity) and b(Activity); AbsSDKPlugin.getCurrentActivity
	 * returns e, and finishAllActivitys finishes both.
	 */
	private static Activity e;
	private static Activity f;
	private static UserInfo u;
	private static OnLoginListener j;
	private static OnLogoutListener k;
	private static OnPayListener l;

	public static void a(Application app) {
		d = app;
	}

	public static void a(SDKConfig config) {
		n = config;
	}

	public static void a(AbsSDKPlugin plugin) {
		p = plugin;
	}

	/** Marks XwApplication made and the SDK initialised. */
	public static void v() {
		w = true;
		y = true;
	}

	public static Context d() {
		return d;
	}

	public static SDKConfig n() {
		return n;
	}

	public static AbsSDKPlugin p() {
		return p;
	}

	public static boolean w() {
		return w;
	}

	public static boolean y() {
		return y;
	}

	public static boolean i() {
		return n != null && n.isPrivacy();
	}

	public static boolean x() {
		return n != null && n.isDebug();
	}

	public static String c() {
		return n == null ? null : n.getChannel();
	}

	public static int q() {
		return VERSION_CODE;
	}

	public static String r() {
		return VERSION_NAME;
	}

	/**
	 * A user counts as logged in from a call to a(UserInfo) with a non-null value until it is set
	 * back to null.
	 */
	public static boolean z() {
		return u != null;
	}

	public static String t() {
		return u == null ? null : u.getUid();
	}

	public static boolean A() {
		return u != null && u.isNewUser();
	}

	public static void a(UserInfo user) {
		u = user;
	}

	public static void a(Activity activity) {
		e = activity;
	}

	public static Activity e() {
		return e;
	}

	public static void b(Activity activity) {
		f = activity;
	}

	public static Activity f() {
		return f;
	}

	public static void a(OnLoginListener listener) {
		j = listener;
	}

	public static OnLoginListener j() {
		return j;
	}

	public static void a(OnLogoutListener listener) {
		k = listener;
	}

	public static OnLogoutListener k() {
		return k;
	}

	public static void a(OnPayListener listener) {
		l = listener;
	}

	public static OnPayListener l() {
		return l;
	}
}
