// Stand-in for the channel SDK's init callback; not the real SDK.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
	void finishInitProcess(List<String> loginMethod, int milinkmode);

	void onMiSplashEnd();
}
