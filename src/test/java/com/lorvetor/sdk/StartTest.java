/*
 * Checks that Game.start reads the settings, namely channel xiaomi and version 100 / 1.0.0, and
 * initialises the channel with its app id and key. Both config getters must return the same
 * object, and a call made before start only shows the not-initialised toast.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvetor.sdk.api.XwSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReadsSettingsAndStartsTheChannel() throws Exception {
		Game.start();
		assertEquals("xiaomi", XwSDK.getSDKConfig().getChannel());
		assertSame(XwSDK.getSDKConfig(), XwSDK.getSdkConfig());
		assertEquals(100, XwSDK.getSDKVersionCode());
		assertEquals("1.0.0", XwSDK.getSDKVersionName());
		assertTrue(Game.logged("MiCommplatform", "Init appId=2882303761520000001, appKey=5412000000001"));

		XwSDK.onApplicationCreate(RuntimeEnvironment.getApplication());
		// The logged text says that XwApplication is already instantiated.
		assertTrue(Game.logged("xwsdk", "XwApplication已经实例化"));
	}

	@Test
	public void callsBeforeStartOnlyToast() throws Exception {
		// After Game.reset the SDK is not initialised, so login only shows the sdk还没初始化 (SDK not
		// initialised) toast.
		Game.reset();
		XwSDK.login(Game.activity(), new Game.LoginResult());
		Game.idle();
		assertEquals("sdk还没初始化.", ShadowToast.getTextOfLatestToast());
	}
}
