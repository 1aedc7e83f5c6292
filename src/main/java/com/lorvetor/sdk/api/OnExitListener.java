/*
 * The game's exit callback, handed to the channel plugin's exit along with the role.
 */
package com.lorvetor.sdk.api;

/**
 * 退出的监听
 */
public interface OnExitListener {
	void onSdkExit();
}
