// Stand-in for the channel SDK's exit callback; not the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
