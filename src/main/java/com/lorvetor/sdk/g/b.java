/*
 * Static helpers shared across the SDK: thread and process checks, argument checks, formatting,
 * stream reading and a form-encoded HTTP POST. The POST serves AbsSDKPlugin.tokenVerify and the
 * order request, and it reads its answer with the stream reader, which closes the connection's
 * stream.
 */
package com.lorvetor.sdk.g;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.lorvetor.sdk.api.RoleInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Helpers.
 */
public class b {

	/**
	 * Throws with the message when called off the main thread.
	 */
	public static void a(String msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException(msg);
		}
	}

	/**
	 * True in the app's own process, not in one of its other processes.
	 */
	public static boolean o(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			// Only the entry for this pid matters; a process whose name differs from the package
			// name, such as one named with a suffix, gives false.
			if (info.pid == Process.myPid()) {
				return context.getPackageName().equals(info.processName);
			}
		}
		return false;
	}

	public static String a(Bundle bundle) {
		if (bundle == null) {
			return "null";
		}
		StringBuilder s = new StringBuilder("{");
		for (String key : bundle.keySet()) {
			// Separators start after the opening brace: a bundle holding a=1 and b=x gives "{a=1,
			// b=x}", in the bundle's key order.
			s.append(s.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
		}
		return s.append('}').toString();
	}

	/**
	 * Refuses a role without roleId or serverId.
	 */
	public static void a(RoleInfo roleInfo) {
		if (TextUtils.isEmpty(roleInfo.getRoleId()) || TextUtils.isEmpty(roleInfo.getServerId())) {
			throw new IllegalArgumentException("roleInfo的roleId和serverId不能为空.");
		}
	}

	public static void g() {
		g.a("sdk version=" + com.lorvetor.sdk.a.g.r() + "(" + com.lorvetor.sdk.a.g.q() + "), channel="
				+ com.lorvetor.sdk.a.g.c());
	}

	public static PackageInfo h(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// A missing package becomes an unchecked exception, so callers need no try.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * dp to px.
	 */
	public static int a(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10.3 dp at density 2.0 is 20.6 +
		// 0.5 = 21.1, which gives 21 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	public static String a(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * POSTs the params form-encoded and returns the answer, or null when the server can't be
	 * reached. Null values are left out.
	 */
	public static String a(String url, Map<String, ?> params) {
		try {
			StringBuilder s = new StringBuilder();
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (e.getValue() != null) {
					// Keys and values are URL-encoded as UTF-8, so a uid of "u 1" is sent as
					// uid=u+1; the pairs follow the map's iteration order.
					s.append(s.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			// The connection gives up after 5 seconds and reading gives up after 10; a timeout is
			// an IOException and gives null.
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(s.toString().getBytes("UTF-8"));
			out.close();
			// An HTTP error status makes getInputStream throw an IOException, so it also gives
			// null rather than an error body.
			return a(c.getInputStream());
		} catch (IOException e) {
			g.a("post " + url + "->" + e);
			return null;
		}
	}
}
