/*
 * Pay outcomes, posted to the main thread by AbsSDKPlugin's notify methods.
 */
package com.lorvetor.sdk.api;

/**
 * 支付结果的监听
 */
public interface OnPayListener {
	void onPaySuccess();

	void onPayFailed(String msg);

	void onPayCancel();
}
