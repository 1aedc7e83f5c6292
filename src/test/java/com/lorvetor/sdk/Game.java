package com.lorvetor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.server.SdkServer;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's part in the tests: a fresh SDK state, the server stand-in, a game activity.
 */
public final class Game {
	public static final int PORT = 18686;
	private static HttpServer server;

	/** Forgets the SDK's static state, as a new process would. */
	public static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] {com.lorvetor.sdk.a.g.class, com.lorvetor.sdk.g.l.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, f.getType() == boolean.class ? (Object) false : null);
				}
			}
		}
	}

	/** A new process: the server stand-in up and XwSDK started by the game's Application. */
	public static Application start() throws Exception {
		reset();
		serverUp();
		Application app = RuntimeEnvironment.getApplication();
		XwSDK.onApplicationCreate(app);
		return app;
	}

	public static void serverUp() throws Exception {
		if (server == null) {
			server = SdkServer.start(PORT);
		}
	}

	public static void serverDown() {
		server.stop(0);
		server = null;
	}

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in with privacy already agreed, as a game does after its own prompt. */
	public static UserInfo login(Activity activity) throws Exception {
		XwSDK.agreePrivacy();
		LoginResult result = new LoginResult();
		XwSDK.login(activity, result);
		waitFor(() -> result.user != null || result.failure != null);
		return result.user;
	}

	/** Makes the channel stand-in answer as the test's own subclass does. */
	public static void channel(MiCommplatform replacement) throws Exception {
		Field f = MiCommplatform.class.getDeclaredField("sInstance");
		f.setAccessible(true);
		f.set(null, replacement);
	}

	/** Sets one of the settings as a changed settings file would. */
	public static void setting(String name, Object value) throws Exception {
		Field f = com.lorvetor.sdk.bridge.SDKConfig.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(XwSDK.getSDKConfig(), value);
	}

	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The views under root of the given type, in layout order. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	public static class LoginResult implements OnLoginListener {
		public UserInfo user;
		public String failure;

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			user = userInfo;
		}

		@Override
		public void onLoginFailed(String msg) {
			failure = msg;
		}
	}
}
