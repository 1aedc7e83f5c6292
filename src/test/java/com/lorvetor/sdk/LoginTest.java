/*
 * Drives XwSDK.login through the first-run flow and its shortcuts. On a fresh start, login shows a
 * GuidDialog whose agree button only toasts until the agreement box is ticked. Agreeing opens a
 * PermissionDialog, and either choice there leads to the channel sign-in and a checked token.
 * Further tests cover the agreement links, login and logout once agreement is given, loginSingle,
 * and the failure messages the listener receives.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.plugin.GuidDialog;
import com.lorvetor.sdk.plugin.PermissionDialog;
import com.lorvetor.sdk.plugin.UserAgreement;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Login, agreement pages, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Calls Game.idle() before reading the latest dialog so that work deferred by login has run.
	 * The test fails unless that dialog is the guide.
	 */
	private Dialog guideDialog(Activity activity, Game.LoginResult result) throws Exception {
		XwSDK.login(activity, result);
		Game.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GuidDialog);
		return dialog;
	}

	/**
	 * Searches the dialog's whole view tree and matches the exact label. contentEquals is used
	 * because getText() returns a CharSequence. Throws an AssertionError when no button matches.
	 */
	private static Button button(Dialog dialog, String text) {
		for (Button b : Game.views(dialog.getWindow().getDecorView(), Button.class)) {
			if (text.contentEquals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void agreementThenPermissionsThenChannelLoginAndTokenCheck() throws Exception {
		Game.start();
		Activity activity = Game.activity();
		Game.LoginResult result = new Game.LoginResult();
		Dialog guide = guideDialog(activity, result);

		// With the agreement box still unticked, 同意 (agree) only shows the please-agree toast, and
		// privacy stays unagreed.
		button(guide, "同意").performClick();
		assertEquals("请先同意用户协议和隐私协议！", ShadowToast.getTextOfLatestToast());
		assertFalse(XwSDK.isAgreePrivacy());

		// The first CheckBox in the guide's view tree is the one ticked here as the agreement box.
		Game.views(guide.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
		button(guide, "同意").performClick();
		assertTrue(XwSDK.isAgreePrivacy());
		Dialog permissions = ShadowDialog.getLatestDialog();
		assertTrue(permissions instanceof PermissionDialog);

		// 确定 (OK) makes the activity request permissions, and READ_PHONE_STATE is expected third,
		// at index 2 of the request.
		button(permissions, "确定").performClick();
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[2]);
		// Granting these and advancing the main looper by one second lets the flow go on to the
		// channel sign-in. waitFor then waits until the listener holds a user.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Game.waitFor(() -> result.user != null);
		assertTrue(XwSDK.isLogin());
		assertTrue(result.user.isNewUser());
		assertFalse(result.user.getToken().isEmpty());
	}

	@Test
	public void cancelInThePermissionDialogGoesStraightToChannelLogin() throws Exception {
		Game.start();
		Game.LoginResult result = new Game.LoginResult();
		Dialog guide = guideDialog(Game.activity(), result);
		Game.views(guide.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
		button(guide, "同意").performClick();
		// 取消 (cancel) in the permission dialog still leads to a user, with no permission granted.
		button(ShadowDialog.getLatestDialog(), "取消").performClick();
		Game.waitFor(() -> result.user != null);
	}

	@Test
	public void agreementLinksOpenThePagesFromTheSettings() throws Exception {
		Game.start();
		Activity activity = Game.activity();
		Dialog guide = guideDialog(activity, new Game.LoginResult());
		// The id is looked up by resource name at run time. The first two ClickableSpans in the
		// text are expected to be the user agreement and the privacy page, in that order.
		TextView links = guide.findViewById(activity.getResources().getIdentifier("st_registerAgreement_tv", "id", activity.getPackageName()));
		ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
		String[] pages = {"http://127.0.0.1:18686/agreement/user", "http://127.0.0.1:18686/agreement/privacy"};
		for (int i = 0; i < 2; i++) {
			spans[i].onClick(links);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(UserAgreement.class.getName(), intent.getComponent().getClassName());
			// Building UserAgreement from the started intent and reading its WebView's last loaded
			// URL shows which page each link chose.
			UserAgreement page = Robolectric.buildActivity(UserAgreement.class, intent).setup().get();
			WebView web = Game.views(page.getWindow().getDecorView(), WebView.class).get(0);
			assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void alreadyAgreedLogsInStraightAwayAndLogoutTellsTheListener() throws Exception {
		Game.start();
		Activity activity = Game.activity();
		assertNotNull(Game.login(activity));
		// No dialog is shown on this path, so login went straight to sign-in without the guide or
		// permission dialogs.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(XwSDK.isLogin());

		Object[] told = {"not told"};
		// told[0] starts as a placeholder. Logout must call this listener with null for the
		// assertion below to pass, and a listener that was never called would leave the
		// placeholder in place.
		XwSDK.setOnSdkLogoutListener(obj -> told[0] = obj);
		XwSDK.logout(activity);
		Game.idle();
		assertFalse(XwSDK.isLogin());
		assertNull(told[0]);

		AtomicInteger deprecatedTold = new AtomicInteger();
		// The two-argument logout takes its own listener, which must be called exactly once.
		XwSDK.logout(activity, obj -> deprecatedTold.incrementAndGet());
		Game.idle();
		assertEquals(1, deprecatedTold.get());
	}

	@Test
	public void loginSingleLogsInAsLogin() throws Exception {
		Game.start();
		XwSDK.agreePrivacy();
		Game.LoginResult result = new Game.LoginResult();
		XwSDK.loginSingle(Game.activity(), "eid-1", result);
		Game.waitFor(() -> result.user != null);
		assertTrue(XwSDK.isLogin());
	}

	/**
	 * Installs a channel whose miLogin answers at once with the given code and account 42 holding
	 * the given session. It then logs in with privacy already agreed and returns the failure
	 * message the listener received, after checking that no login took place.
	 */
	private static String failedLogin(int code, String session) throws Exception {
		Game.channel(new MiCommplatform() {
			@Override
			public void miLogin(Activity activity, OnLoginProcessListener listener) {
				listener.finishLoginProcess(code, new MiAccountInfo(42, session));
			}
		});
		XwSDK.agreePrivacy();
		Game.LoginResult result = new Game.LoginResult();
		XwSDK.login(Game.activity(), result);
		Game.waitFor(() -> result.failure != null);
		assertFalse(XwSDK.isLogin());
		return result.failure;
	}

	@Test
	public void failuresReachTheListener() throws Exception {
		Game.start();
		// Code 0 with an empty session gives 登录校验失败 (login check failed). Code -12 gives 取消登录
		// (login cancelled). With the server down, even a valid session gives 登录失败 (login failed).
		assertEquals("登录校验失败.", failedLogin(0, ""));
		assertEquals("取消登录.", failedLogin(-12, null));
		Game.serverDown();
		try {
			assertEquals("登录失败.", failedLogin(0, "session"));
		} finally {
			// serverUp runs in finally so that the server is back even when the assertion fails.
			Game.serverUp();
		}
	}
}
