// Stand-in for the channel SDK's billing callback; not the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
