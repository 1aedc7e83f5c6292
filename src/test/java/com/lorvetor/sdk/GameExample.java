/*
 * Walks a game through start, splash, login, entering the game, paying and exit against a local
 * SdkServer on port 18686, printing each callback. Each callback calls done, which clears step,
 * and await runs the main looper until that happens. This makes the steps run strictly one after
 * another.
 */
package com.lorvetor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.api.XwSplashPlugin;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.server.SdkServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: plays a game's part under Robolectric and prints each callback.
 * Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/**
	 * Name of the callback being waited for, or null once it has come.
	 */
	private static String step;

	public static class Launcher extends XwSplashPlugin {
		@Override
		public void onXwSplashFinish(Activity splash) {
			System.out.println("splash finished");
		}
	}

	private static void done(String what) {
		System.out.println(what);
		step = null;
	}

	/** Runs the main thread until the step's callback has come. */
	private static void await(String name) throws InterruptedException {
		step = name;
		// Gives up after 1000 rounds of 10 ms, about 10 seconds, without failing the test.
		for (int i = 0; i < 1000 && step != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void play() throws Exception {
		// Same port as Game.PORT; the finally block stops the server so the port is free for other
		// tests.
		HttpServer server = SdkServer.start(18686);
		try {
			XwSDK.onApplicationCreate(RuntimeEnvironment.getApplication());
			// Builds the launcher activity before the game activity, as happens at app start.
			Robolectric.buildActivity(Launcher.class).setup();
			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			XwSDK.setGameMainActivity(game);
			XwSDK.onCreate(game);
			XwSDK.agreePrivacy(); // the game's own privacy prompt was accepted

			XwSDK.login(game, new OnLoginListener() {
				@Override public void onLoginSuccess(UserInfo userInfo) { done("login success: " + userInfo); }
				@Override public void onLoginFailed(String msg) { done("login failed: " + msg); }
			});
			await("login");

			RoleInfo role = new RoleInfo();
			role.setRoleId("1001");
			role.setRoleName("hero");
			role.setRoleLevel("1");
			role.setServerId("1");
			role.setServerName("server 1");
			XwSDK.onEnterGame(role);
			// onEnterGame may post work to the main thread; idling runs that work before the
			// print.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("entered game: " + role);

			PayInfo payInfo = new PayInfo();
			payInfo.setOrderId("game-order-1");
			// 6 yuan, since PayInfo prices are in yuan.
			payInfo.setPrice(6f);
			payInfo.setProductName("60 gems");
			XwSDK.pay(game, payInfo, new OnPayListener() {
				@Override public void onPaySuccess() { done("pay success"); }
				@Override public void onPayFailed(String msg) { done("pay failed: " + msg); }
				@Override public void onPayCancel() { done("pay cancelled"); }
			});
			await("pay");

			XwSDK.exitSdk(game, role, () -> done("exit"));
			await("exit");
		} finally {
			server.stop(0);
		}
	}
}
