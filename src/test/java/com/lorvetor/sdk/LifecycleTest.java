/*
 * Checks that XwSDK passes activity lifecycle calls and game events to a RecordingPlugin.
 * Lifecycle hooks arrive in call order, with the game activity as the plugin's current activity at
 * each one. onGameEvent is delivered only after Game.idle() lets deferred work run.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvetor.sdk.api.XwSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Lifecycle and game events reach the plugin. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void eachLifecycleCallReachesThePluginWithTheActivityCurrent() throws Exception {
		Game.start();
		RecordingPlugin plugin = new RecordingPlugin();
		com.lorvetor.sdk.a.g.a(plugin);
		Activity activity = Game.activity();
		XwSDK.setGameMainActivity(activity);
		XwSDK.onCreate(activity);
		XwSDK.onStart(activity);
		XwSDK.onResume(activity);
		XwSDK.onPause(activity);
		XwSDK.onStop(activity);
		XwSDK.onRestart(activity);
		XwSDK.onBackPressed(activity);
		XwSDK.onNewIntent(activity, new Intent("again"));
		XwSDK.onActivityResult(activity, 7, Activity.RESULT_OK, null);
		XwSDK.onDestroy(activity);
		// RESULT_OK is -1, so onActivityResult records "7,-1". No entry may carry the " (not
		// current)" suffix, which means getCurrentActivity() returned this activity during every
		// hook.
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onBackPressed",
				"onNewIntent again", "onActivityResult 7,-1", "onDestroy"), plugin.calls);
	}

	@Test
	public void gameEventReachesThePluginLater() throws Exception {
		Game.start();
		RecordingPlugin plugin = new RecordingPlugin();
		com.lorvetor.sdk.a.g.a(plugin);
		Bundle bundle = new Bundle();
		bundle.putString("k", "v");
		XwSDK.onGameEvent(3, bundle);
		// Nothing is recorded yet because delivery of the event is deferred. Game.idle() below
		// lets it run.
		assertEquals(0, plugin.calls.size());
		Game.idle();
		assertEquals(Arrays.asList("onGameEvent 3 v"), plugin.calls);
	}
}
