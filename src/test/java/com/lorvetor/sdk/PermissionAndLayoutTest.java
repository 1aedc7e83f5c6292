/*
 * Tests runtime permission requests and AutoFitLayout measuring. A game activity asks for
 * READ_PHONE_STATE. When the permission is not held, a PermissionActivity is started, and it
 * starts the system prompt itself. The tests feed that prompt's result back and read what reached
 * the Outcome listener. A forced request answers a denial with a toast and a second prompt instead
 * of a callback.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetor.sdk.permission.PermissionActivity;
import com.lorvetor.sdk.plugin.PermissionUtils;
import com.lorvetor.sdk.widget.AutoFitLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Runtime permissions and AutoFitLayout. */
@RunWith(RobolectricTestRunner.class)
public class PermissionAndLayoutTest {
	private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

	/**
	 * Holds the last callback received, and stays null while neither callback has been called.
	 */
	static class Outcome implements PermissionUtils.OnPermissionListener {
		String result;

		@Override public void onPermissionGranted() { result = "granted"; }
		@Override public void onPermissionDenied() { result = "denied"; }
	}

	/** Asks as a game does; the PermissionActivity started for it, or null. */
	private static PermissionActivity ask(boolean force, Outcome outcome) {
		Activity game = Game.activity();
		PermissionActivity.checkAndRequestPermissions(game, PERMISSIONS, force, outcome);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// A null intent means no activity was started, which is the case when the permission is
		// already held.
		return intent == null ? null : Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
	}

	/** Answers the system prompt that the PermissionActivity started. */
	private static void answer(PermissionActivity asking, int... results) {
		Intent prompt = shadowOf(asking).getNextStartedActivity();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
		// Passing no results also sends an empty names array, which models a prompt that was
		// interrupted.
		shadowOf(asking).receiveResult(prompt, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, results.length == 0 ? new String[0] : PERMISSIONS)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
	}

	@Test
	public void grantedPermissionsReachTheListener() {
		Outcome outcome = new Outcome();
		PermissionActivity asking = ask(false, outcome);
		answer(asking, PackageManager.PERMISSION_GRANTED);
		assertEquals("granted", outcome.result);
		// After a result is delivered, the asking activity finishes itself.
		assertTrue(asking.isFinishing());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		Outcome already = new Outcome();
		// Once the permission is held, no activity starts and the listener hears granted right
		// away.
		assertNull(ask(false, already));
		assertEquals("granted", already.result);
	}

	@Test
	public void deniedPermissionsAreReportedOrAskedAgainWhenForced() {
		Outcome outcome = new Outcome();
		answer(ask(false, outcome), PackageManager.PERMISSION_DENIED);
		assertEquals("denied", outcome.result);

		Outcome interrupted = new Outcome();
		// An empty result arrives as denied.
		answer(ask(false, interrupted));
		assertEquals("denied", interrupted.result);

		Outcome forced = new Outcome();
		// With force true, a denial does not reach the listener. A toast asks for the grant again,
		// and after the looper advances 3 seconds the same activity prompts again. Granting that
		// second prompt reports granted.
		PermissionActivity asking = ask(true, forced);
		answer(asking, PackageManager.PERMISSION_DENIED);
		assertNull(forced.result);
		assertEquals("应用缺少必要的权限，需要您再次授权", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		answer(asking, PackageManager.PERMISSION_GRANTED);
		assertEquals("granted", forced.result);
	}

	@Test
	public void pollingRechecksTheGrantAtTheTimeoutAndTakesNoListener() {
		Activity game = Game.activity();
		// A null listener must not throw while 6 seconds of looper time let any pending checks
		// run.
		PermissionUtils.requestPermissions(game, PERMISSIONS, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		Outcome outcome = new Outcome();
		PermissionUtils.requestPermissions(game, PERMISSIONS, outcome);
		// The grant arrives only 5.5 seconds in. A further second of looper time lets the timeout
		// recheck see it and report granted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("granted", outcome.result);
	}

	@Test
	public void autoFitLayoutKeepsItsRatio() {
		AutoFitLayout layout = new AutoFitLayout(RuntimeEnvironment.getApplication());
		layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(-1, -1));
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		layout.setRatio(1.5f);
		// With width exactly 300 and ratio 1.5, the height is 300 / 1.5 = 200.
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertEquals(200, layout.getMeasuredHeight());

		layout.getLayoutParams().height = 100;
		// With the height fixed at 100, the width becomes 100 × 1.5 = 150.
		layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		assertEquals(150, layout.getMeasuredWidth());

		layout.setWidthDp(100);
		float density = layout.getResources().getDisplayMetrics().density;
		// Converts dp to pixels rounded to the nearest pixel. At density 2.0, for example, this is
		// (int)(200 + 0.5) = 200.
		assertEquals((int) (100 * density + 0.5f), layout.getLayoutParams().width);
	}
}
