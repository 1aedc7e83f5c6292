/*
 * Creates a pay order on the SDK's server and, when the server reports success, passes the PayInfo
 * to the channel plugin's pay on the main thread. Otherwise the failure goes to the game's pay
 * listener. The request runs on its own thread because Android does not allow network calls on the
 * main thread.
 */
package com.lorvetor.sdk.a;

import android.app.Activity;

import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.g.b;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the SDK's server for an order, then hands the PayInfo with the server's pay data to the
 * channel plugin on the main thread.
 */
public class d {
	private static final d i = new d();

	public static d a() {
		return i;
	}

	public void a(final Activity activity, final PayInfo payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("uid", g.t());
				params.put("orderId", payInfo.getOrderId());
				params.put("price", payInfo.getPrice());
				params.put("productName", payInfo.getProductName());
				String body = b.a(g.n().getServerUrl() + "/pay/order", params);
				String msg = "支付失败.";
				// A null or unreadable body throws inside this try, is logged, and falls through
				// with the default message.
				try {
					JSONObject job = new JSONObject(body);
					if (job.optBoolean("success")) {
						// The whole answer body is kept, so the plugin reads the server's pay data
						// from it.
						payInfo.setServerPayData(body);
						com.lorvetor.sdk.a.a.a(new Runnable() {
							@Override
							public void run() {
								g.p().pay(activity, payInfo);
							}
						});
						return;
					}
					// A refused order uses the server's msg, keeping the default when the answer
					// has none.
					msg = job.optString("msg", msg);
				} catch (Exception e) {
					com.lorvetor.sdk.g.g.a("order->" + e.getMessage());
				}
				g.p().notifyPayFailed(msg);
			}
		}).start();
	}
}
