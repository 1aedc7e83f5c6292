package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.lorvetor.sdk.api.XwSplashPlugin;

/**
 * Base of a splash plugin: shows its splash on the launcher activity, then ends it with
 * finishSplash.
 */
public abstract class AbsSplashPlugin {

	public AbsSplashPlugin(Context context) {
	}

	public abstract void showSplash(Activity activity);

	/**
	 * Hands control back to the game through onXwSplashFinish and finishes the splash activity.
	 */
	protected void finishSplash(Activity activity) {
		((XwSplashPlugin) activity).onXwSplashFinish(activity);
		activity.finish();
	}
}
