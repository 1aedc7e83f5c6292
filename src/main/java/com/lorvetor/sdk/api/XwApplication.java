package com.lorvetor.sdk.api;

import android.app.Application;

import com.lorvetor.sdk.a.g;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.SDKConfig;
import com.lorvetor.sdk.g.b;

/**
 * Reads the settings from assets, makes the channel plugin named there and starts it.
 */
public class XwApplication {
	public static final String CONFIG_FILE = "xw_sdk_config.json";

	public void initXwApplication(Application app) throws Exception {
		g.a(app);
		SDKConfig config = new SDKConfig(b.a(app.getAssets().open(CONFIG_FILE)));
		g.a(config);
		AbsSDKPlugin plugin = com.lorvetor.sdk.e.a.a(app, config.getPluginClassName());
		g.a(plugin);
		plugin.onApplicationCreate(app);
		g.v();
	}
}
