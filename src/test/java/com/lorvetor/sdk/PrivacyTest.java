/*
 * Checks that privacy agreement is kept across a second Game.start. Each agreePrivacy call must
 * reach the plugin, with the first flag true only on the first call. With the privacy setting
 * turned off, l.a stays false after agreeing.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.g.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Privacy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

	@Test
	public void agreementIsKeptAndTheFirstOneStartsReporting() throws Exception {
		Game.start();
		RecordingPlugin plugin = new RecordingPlugin();
		com.lorvetor.sdk.a.g.a(plugin);
		assertFalse(XwSDK.isAgreePrivacy());

		XwSDK.agreePrivacy();
		assertTrue(l.a);
		assertTrue(Game.logged("ReYunGame", "init [xiaomi]"));
		XwSDK.agreePrivacy();
		// Each call gives onAgreePrivacy() and then onAgreePrivacy(boolean). The flag is true on
		// the first call and false on the second.
		assertEquals(Arrays.asList("onAgreePrivacy", "onAgreePrivacy true", "onAgreePrivacy", "onAgreePrivacy false"), plugin.calls);

		Game.start();
		assertTrue(XwSDK.isAgreePrivacy());
	}

	@Test
	public void withoutThePrivacySettingAgreementStartsNoReporting() throws Exception {
		Game.start();
		Game.setting("privacy", false);
		XwSDK.agreePrivacy();
		assertFalse(l.a);
	}
}
