/*
 * Abstract launch Activity whose onCreate shows a splash: a DebugSplashPlugin when
 * com.lorvetor.sdk.a.g.x() is true, otherwise the AbsSplashPlugin from a.c(context). When that
 * lookup returns null, this class calls onXwSplashFinish itself and then finish().
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.os.Bundle;

import com.lorvetor.sdk.a.g;
import com.lorvetor.sdk.bridge.AbsSplashPlugin;
import com.lorvetor.sdk.bridge.DebugSplashPlugin;
import com.lorvetor.sdk.e.a;

public abstract class XwSplashPlugin extends Activity {
    public abstract void onXwSplashFinish(Activity currentSplashActivity);//splash结束

    private void showSplash() {
        if (g.x()) {//如果是调试模式，就显示调试界面
            new DebugSplashPlugin(this).showSplash(this);
        } else {//否则查找splash插件
            AbsSplashPlugin sp = a.c(getApplicationContext());
            if (sp == null) {//如果找不到splash对象，就直接结束
                com.lorvetor.sdk.g.g.a("--startGameLaunchActivity by no splash.");
                onXwSplashFinish(this);
                finish();
            } else {//如果找到了splash对象，就显示
                sp.showSplash(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplash();
    }
}
