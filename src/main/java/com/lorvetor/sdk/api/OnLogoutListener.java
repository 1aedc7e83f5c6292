/*
 * The base plugin's logout calls onLogout with null.
 */
package com.lorvetor.sdk.api;

/**
 * 登出的监听
 */
public interface OnLogoutListener {
	void onLogout(Object obj);
}
