/*
 * Parses the settings JSON once, in the constructor, into fields that only the getters read; the
 * raw text is kept for toString.
 */
package com.lorvetor.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings read once at start from the config file in assets.
 */
public class SDKConfig {
	private final String json;
	private String channel;
	private String pluginClassName;
	private String splashClassName;
	private boolean debug;
	private boolean privacy;
	private String serverUrl;
	private String reportKey;
	private String sdkParams;

	public SDKConfig(String json) throws JSONException {
		this.json = json;
		JSONObject job = new JSONObject(json);
		channel = job.optString("channel");
		// pluginClassName is the only key read with getString, so a file without it throws
		// JSONException here; other missing strings become empty and missing flags become false.
		pluginClassName = job.getString("pluginClassName");
		splashClassName = job.optString("splashClassName");
		debug = job.optBoolean("debug");
		privacy = job.optBoolean("privacy");
		serverUrl = job.optString("serverUrl");
		reportKey = job.optString("reportKey");
		// sdkParams must be a JSON object; its text form is what getSDKParams hands to plugins.
		sdkParams = job.optJSONObject("sdkParams").toString();
	}

	public String getChannel() {
		return channel;
	}

	public String getPluginClassName() {
		return pluginClassName;
	}

	public String getSplashClassName() {
		return splashClassName;
	}

	public boolean isDebug() {
		return debug;
	}

	public boolean isPrivacy() {
		return privacy;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getReportKey() {
		return reportKey;
	}

	public String getSDKParams() {
		return sdkParams;
	}

	@Override
	public String toString() {
		return json;
	}
}
