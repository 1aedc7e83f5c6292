/*
 * Robolectric tests for exitSdk and for the three ways the splash activity ends: at once when
 * there is no splash plugin, through the debug screen's button, or left to a named splash plugin.
 * Each test calls Game.start first, so the SDK's static state starts fresh.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.widget.Button;

import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.api.XwSplashPlugin;
import com.lorvetor.sdk.bridge.AbsSplashPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Exit and splash. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndSplashTest {

	@Test
	public void exitReportsEndsTheGameAndAsksToKillTheProcess() throws Exception {
		Game.start();
		// Privacy is agreed first because ReYunGame reports are dropped until reporting has
		// started.
		XwSDK.agreePrivacy();
		Activity main = Game.activity();
		Activity current = Game.activity();
		XwSDK.setGameMainActivity(main);
		XwSDK.onResume(current);
		int[] exits = {0};
		XwSDK.exitSdk(current, new RoleInfo(), () -> exits[0]++);
		// Callbacks are posted to the main looper, so it must run before the assertions.
		Game.idle();
		assertEquals(1, exits[0]);
		assertTrue(Game.logged("ReYunGame", "exit []"));
		assertTrue(main.isFinishing());
		assertTrue(current.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	public static class Launcher extends XwSplashPlugin {
		/**
		 * Static because the SDK creates the activity; launch clears it so that an earlier test
		 * cannot leave a value behind.
		 */
		static Activity finished;

		@Override
		public void onXwSplashFinish(Activity currentSplashActivity) {
			finished = currentSplashActivity;
		}
	}

	public static class NamedSplash extends AbsSplashPlugin {
		static Activity shown;

		/**
		 * Needs this public Context constructor because the SDK makes splash plugins by
		 * reflection.
		 */
		public NamedSplash(Context context) {
			super(context);
		}

		@Override
		public void showSplash(Activity activity) {
			shown = activity;
		}
	}

	private static Launcher launch() {
		Launcher.finished = null;
		return Robolectric.buildActivity(Launcher.class).setup().get();
	}

	@Test
	public void withoutASplashPluginTheSplashEndsAtOnce() throws Exception {
		Game.start();
		Launcher launcher = launch();
		assertSame(launcher, Launcher.finished);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void debugScreenAndNamedSplashPlugin() throws Exception {
		Game.start();
		Game.setting("debug", true);
		Launcher launcher = launch();
		assertEquals(null, Launcher.finished);
		// The debug screen's only button is its enter-game button.
		Game.views(launcher.getWindow().getDecorView(), Button.class).get(0).performClick();
		assertSame(launcher, Launcher.finished);
		assertTrue(launcher.isFinishing());

		Game.setting("debug", false);
		// Settings are changed in place after start, and the next launch reads them.
		Game.setting("splashClassName", NamedSplash.class.getName());
		launcher = launch();
		assertSame(launcher, NamedSplash.shown);
		// NamedSplash never calls finishSplash, so the launcher has not been told.
		assertEquals(null, Launcher.finished);
	}
}
