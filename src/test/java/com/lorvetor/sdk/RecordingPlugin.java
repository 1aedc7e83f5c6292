/*
 * A XiaoMiSDKPlugin that records each hook XwSDK calls into calls, as strings the tests compare
 * whole. Lifecycle hooks go through hook(), which adds " (not current)" whenever
 * getCurrentActivity() is not the activity passed in. Game events and privacy agreement are
 * recorded with their arguments and no activity check.
 */
package com.lorvetor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvetor.sdk.plugin.XiaoMiSDKPlugin;

import java.util.ArrayList;
import java.util.List;

/** The channel plugin, recording the hooks that XwSDK calls and the current activity at each. */
public class RecordingPlugin extends XiaoMiSDKPlugin {
	public final List<String> calls = new ArrayList<>();

	public RecordingPlugin() {
		super(null);
	}

	private void hook(String name, Activity activity) {
		// This is an identity comparison, so any activity other than the very same object counts
		// as not current.
		calls.add(name + (getCurrentActivity() == activity ? "" : " (not current)"));
	}

	@Override public void onCreate(Activity a) { hook("onCreate", a); }
	@Override public void onStart(Activity a) { hook("onStart", a); }
	@Override public void onResume(Activity a) { hook("onResume", a); }
	@Override public void onPause(Activity a) { hook("onPause", a); }
	@Override public void onStop(Activity a) { hook("onStop", a); }
	@Override public void onRestart(Activity a) { hook("onRestart", a); }
	@Override public void onDestroy(Activity a) { hook("onDestroy", a); }
	@Override public void onBackPressed(Activity a) { hook("onBackPressed", a); }
	@Override public void onNewIntent(Activity a, Intent i) { hook("onNewIntent " + i.getAction(), a); }
	/**
	 * The data intent is ignored, so tests may pass null for it.
	 */
	@Override public void onActivityResult(Activity a, int req, int res, Intent d) { hook("onActivityResult " + req + "," + res, a); }
	/**
	 * Only the bundle's "k" string is recorded.
	 */
	@Override public void onGameEvent(int id, Bundle b) { calls.add("onGameEvent " + id + " " + b.getString("k")); }
	@Override public void onAgreePrivacy() { calls.add("onAgreePrivacy"); }
	@Override public void onAgreePrivacy(boolean first) { calls.add("onAgreePrivacy " + first); }
}
