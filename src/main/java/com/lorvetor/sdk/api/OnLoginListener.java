/*
 * Login outcome; AbsSDKPlugin's notify methods call it on the main thread.
 */
package com.lorvetor.sdk.api;

import com.lorvetor.sdk.bridge.UserInfo;

/**
 * 登录结果的监听
 */
public interface OnLoginListener {
	void onLoginSuccess(UserInfo userInfo);

	void onLoginFailed(String msg);
}
