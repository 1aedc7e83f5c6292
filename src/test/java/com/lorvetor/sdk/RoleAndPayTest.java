/*
 * Tests role reports and pay through XwSDK. After Game.login, entering the game, creating a role
 * and changing it each set the role's type, and the role is sent to the report service and the
 * channel's submitRoleData; the tests check this through log lines. Without a login, role reports
 * and pay only toast, and an empty role id throws. Pay creates an order, then uses the channel
 * billing, whose codes map to PayResult's three callbacks.
 */
package com.lorvetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Role reports and pay. */
@RunWith(RobolectricTestRunner.class)
public class RoleAndPayTest {

	/**
	 * Only the role id varies between uses, because an empty one must be refused.
	 */
	private static RoleInfo role(String roleId) {
		RoleInfo role = new RoleInfo();
		role.setRoleId(roleId);
		role.setRoleName("hero");
		role.setRoleLevel("12");
		role.setServerId("s1");
		role.setServerName("server one");
		return role;
	}

	@Test
	public void roleReportsReachReportsAndTheChannel() throws Exception {
		Game.start();
		String uid = Game.login(Game.activity()).getUid();
		RoleInfo role = role("r1");
		XwSDK.onEnterGame(role);
		Game.idle();
		assertEquals(RoleInfo.TYPE_ENTER_GAME, role.getType());
		// The report lines carry the uid from login, plus UNKNOWN and -1 for gender and age, which
		// RoleInfo does not supply.
		assertTrue(Game.logged("ReYunGame", "register [" + uid + ", registered by xiaomi, UNKNOWN, -1, s1, r1]"));
		assertTrue(Game.logged("ReYunGame", "login [" + uid + ", 12, s1, r1, UNKNOWN, -1]"));
		assertTrue(Game.logged("MiCommplatform", "submitRoleData roleId=r1, roleName=hero, level=12, serverId=s1"));

		XwSDK.onRoleCreate(role);
		// onRoleCreate sets the type before any idle, so the type is set synchronously.
		assertEquals(RoleInfo.TYPE_ROLE_CREATE, role.getType());
		role.setRoleLevel("13");
		XwSDK.onRoleInfoChange(role);
		Game.idle();
		assertEquals(RoleInfo.TYPE_ROLE_UPDATE, role.getType());
		// After the level change, onRoleInfoChange submits level 13 to the channel.
		assertTrue(Game.logged("MiCommplatform", "submitRoleData roleId=r1, roleName=hero, level=13"));
	}

	@Test
	public void roleReportsAreRefusedWhenLoggedOutOrWithoutRoleId() throws Exception {
		Game.start();
		XwSDK.onEnterGame(role("r1"));
		Game.idle();
		// Without a login, the role report shows 需要先登录哦 (log in first), and nothing is submitted.
		assertEquals("需要先登录哦.", ShadowToast.getTextOfLatestToast());
		assertFalse(Game.logged("MiCommplatform", "submitRoleData"));

		Game.login(Game.activity());
		try {
			// An empty role id throws IllegalArgumentException, even when logged in.
			XwSDK.onRoleCreate(role(""));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	/**
	 * Null until a callback arrives, which pay() waits for.
	 */
	static class PayResult implements OnPayListener {
		String outcome;

		@Override public void onPaySuccess() { outcome = "success"; }
		@Override public void onPayFailed(String msg) { outcome = "failed " + msg; }
		@Override public void onPayCancel() { outcome = "cancel"; }
	}

	private static String pay(Activity activity, String orderId, float price) throws Exception {
		PayInfo payInfo = new PayInfo();
		payInfo.setOrderId(orderId);
		payInfo.setPrice(price);
		payInfo.setProductName("gems");
		PayResult result = new PayResult();
		XwSDK.pay(activity, payInfo, result);
		Game.waitFor(() -> result.outcome != null);
		return result.outcome;
	}

	/**
	 * Installs a channel whose miUniPay answers at once with the given code.
	 */
	private static void billingAnswers(int code) throws Exception {
		Game.channel(new MiCommplatform() {
			@Override
			public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
				listener.finishPayProcess(code);
			}
		});
	}

	@Test
	public void payGetsAnOrderAndTheChannelAnswersUnpaid() throws Exception {
		Game.start();
		Activity activity = Game.activity();
		Game.login(activity);
		XwSDK.onEnterGame(role("r1"));
		Game.idle();
		// Billing from the Game.start channel answers unpaid, which reaches the listener as 支付失败
		// (pay failed).
		assertEquals("failed 支付失败.", pay(activity, "order-1", 6f));
		// A price of 6 is sent as amount 6 × 100 = 600, and the game order id is sent as
		// cpUserInfo.
		assertTrue(Game.logged("MiCommplatform", "cpUserInfo=order-1, amount=600"));
		assertTrue(Game.logged("MiCommplatform", "roleId=r1"));
		// The pay report carries unknown for pay type and currency, and 6.0 as the amount.
		assertTrue(Game.logged("ReYunGame", "pay [order-1, unknown, unknown, 6.0"));
	}

	@Test
	public void payOutcomesAndRefusals() throws Exception {
		Game.start();
		Activity activity = Game.activity();
		XwSDK.pay(activity, new PayInfo(), new PayResult());
		Game.idle();
		// Before login, pay shows the log-in-first toast.
		assertEquals("支付需要先登录哦.", ShadowToast.getTextOfLatestToast());

		Game.login(activity);
		// A zero price or a null order id both fail with 订单无效 (order invalid).
		assertEquals("failed 订单无效.", pay(activity, "order-1", 0f));
		assertEquals("failed 订单无效.", pay(activity, null, 6f));
		// Billing code 0 maps to success, and -18004 maps to cancel.
		billingAnswers(0);
		assertEquals("success", pay(activity, "order-2", 6f));
		billingAnswers(-18004);
		assertEquals("cancel", pay(activity, "order-3", 6f));
	}
}
