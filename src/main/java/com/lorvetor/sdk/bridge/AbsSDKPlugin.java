/*
 * Channel plugins extend this class and keep their state in g, so a plugin reads the settings and
 * the current user from there. The helpers tokenVerify, createUsdkUserInfo and setCurrentUser turn
 * the server's token check into the stored user. The notify methods never call a listener inline;
 * they post it, so the listener runs after the current main-thread work.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvetor.sdk.a.g;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.g.b;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * Base of a channel plugin. XwSDK calls the hooks below; login, pay and exit are the channel's
 * own. The notify methods hand each outcome to the game's listener on the main thread.
 */
public abstract class AbsSDKPlugin {

	/**
	 * Plugins are made by reflection through a public constructor taking a Context, so each
	 * subclass must keep one.
	 */
	public AbsSDKPlugin(Context context) {
	}

	public void onApplicationCreate(Application application) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onBackPressed(Activity activity) {
	}

	public void onGameEvent(int eventId, Bundle bundle) {
	}

	public void onRoleCreate(RoleInfo roleInfo) {
	}

	public void onEnterGame(RoleInfo roleInfo) {
	}

	public void onRoleInfoChange(RoleInfo roleInfo) {
	}

	public void onAgreePrivacy() {
	}

	public void onAgreePrivacy(boolean first) {
	}

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener);

	/**
	 * Falls back to a plain login and ignores eid.
	 */
	public void loginSingle(Activity activity, String eid) {
		login(activity);
	}

	/**
	 * The default logout only tells the game's logout listener, passing null, and skips the call
	 * when no listener is set; the stored user stays as it is.
	 */
	public void logout(Activity activity) {
		OnLogoutListener listener = g.k();
		if (listener != null) {
			listener.onLogout(null);
		}
	}

	public void exitInternal(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
		exit(activity, roleInfo, listener);
	}

	/**
	 * The sdkParams object from the settings, as JSON text.
	 */
	public String getSDKParams() {
		return g.n().getSDKParams();
	}

	/**
	 * Posts the params to the server's token check. Null when the server can't be reached.
	 */
	public TokenVerifyResponse tokenVerify(Activity activity, String uid, Hashtable<String, Object> params) {
		// Does blocking network I/O, so it must be called off the main thread.
		String body = b.a(g.n().getServerUrl() + "/user/verify", params);
		try {
			// A null body means b.a could not reach the server; a body that is not JSON is logged
			// and also gives null.
			return body == null ? null : new TokenVerifyResponse(new JSONObject(body));
		} catch (Exception e) {
			com.lorvetor.sdk.g.g.a("tokenVerify->" + e.getMessage());
			return null;
		}
	}

	/**
	 * Copies uid, token and the server's isNew flag into the user; response must not be null.
	 */
	public UserInfo createUsdkUserInfo(TokenVerifyResponse response) {
		return new UserInfo(response.uid, response.token, response.newUser);
	}

	public void setCurrentUser(UserInfo user) {
		g.a(user);
	}

	public Activity getCurrentActivity() {
		return g.e();
	}

	/**
	 * Finishes both activities stored in g and skips any that are unset.
	 */
	public void finishAllActivitys() {
		if (g.e() != null) {
			g.e().finish();
		}
		if (g.f() != null) {
			g.f().finish();
		}
	}

	/**
	 * Each notify posts through the main-thread Handler. The listener is read from g when the post
	 * runs, not when it is made.
	 */
	public void notifyLoginSuccess(final UserInfo user) {
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				g.j().onLoginSuccess(user);
			}
		});
	}

	public void notifyLoginFailed(final String msg) {
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				g.j().onLoginFailed(msg);
			}
		});
	}

	public void notifyPaySuccess() {
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				g.l().onPaySuccess();
			}
		});
	}

	public void notifyPayFailed(final String msg) {
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				g.l().onPayFailed(msg);
			}
		});
	}

	public void notifyPayCancel() {
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				g.l().onPayCancel();
			}
		});
	}

	/**
	 * The server's answer to a token check.
	 */
	public static class TokenVerifyResponse {
		private final boolean success;
		private final String respMsg;
		private final String uid;
		private final String token;
		private final boolean newUser;

		/**
		 * Missing keys give false and empty strings, so an answer without success counts as a
		 * failure.
		 */
		public TokenVerifyResponse(JSONObject job) {
			success = job.optBoolean("success");
			respMsg = job.optString("msg");
			uid = job.optString("uid");
			token = job.optString("token");
			newUser = job.optBoolean("isNew");
		}

		public boolean isSuccess() {
			return success;
		}

		public String getRespMsg() {
			return respMsg;
		}
	}
}
