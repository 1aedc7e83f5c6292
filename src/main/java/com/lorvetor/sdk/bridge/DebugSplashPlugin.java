/*
 * Replaces the splash with a plain screen that shows the SDK version and the raw settings JSON.
 * Its button calls finishSplash, which tells the game's launcher and finishes the splash activity.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetor.sdk.a.g;

/**
 * Shown instead of the splash in debug mode: the settings and one button that ends the splash.
 */
public class DebugSplashPlugin extends AbsSplashPlugin {

	public DebugSplashPlugin(Context context) {
		super(context);
	}

	@Override
	public void showSplash(final Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(activity);
		// g.n() is printed through SDKConfig.toString, which gives the settings file's text as it
		// was read.
		info.setText("debug mode\nsdk " + g.r() + "\n" + g.n());
		layout.addView(info);
		Button button = new Button(activity);
		button.setText("进入游戏");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishSplash(activity);
			}
		});
		layout.addView(button);
		activity.setContentView(layout);
	}
}
