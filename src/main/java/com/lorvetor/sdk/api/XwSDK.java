/*
 * Static entry point a game calls for privacy consent, Activity lifecycle forwarding, event and
 * role reports, login, logout, exit and payment. The class has no fields; the activity, listeners
 * and user are stored in com.lorvetor.sdk.a.g before each forwarded call. Most methods run the
 * same steps in order: they return early when b.o is false for the given context, and return early
 * when com.lorvetor.sdk.a.g.y() is false. Required arguments that are null throw
 * IllegalArgumentException. Work is then either called directly on the object from
 * com.lorvetor.sdk.a.g.p() or wrapped in a Runnable handed to com.lorvetor.sdk.a.a.a. Role reports
 * and pay also require isLogin() to be true.
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.reyun.sdk.ReYunGame;
import com.lorvetor.sdk.a.d;
import com.lorvetor.sdk.bridge.SDKConfig;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.d.a;
import com.lorvetor.sdk.g.b;
import com.lorvetor.sdk.g.g;
import com.lorvetor.sdk.g.l;
import com.lorvetor.sdk.g.o;

public class XwSDK {

	/**
	 * 获取SDK配置信息
	 * @return SDKConfig
	 */
	public static SDKConfig getSDKConfig(){
		return com.lorvetor.sdk.a.g.n();
	}

	/**
	 * Returns exactly what getSDKConfig returns; both spellings read com.lorvetor.sdk.a.g.n().
	 */
	public static SDKConfig getSdkConfig(){
		return com.lorvetor.sdk.a.g.n();
	}
	
	/**
	 * 【注意】该函数需要在主线程中执行
	 * 检查是否同意了隐私协议
	 * @return 是否同意了隐私协议
	 */
	public static boolean isAgreePrivacy(){
		b.a("isAgreePrivacy函数需要在主线程中执行.");
		g.a("XwSDK.isAgreePrivacy->invoke");
		// The flag is read from a.d().i(), and agreePrivacy writes it through a.d().a(true), so
		// this turns true after the first agreePrivacy call.
		boolean ret = a.d().i();
		g.a("XwSDK.isAgreePrivacy->"+ret);
		return ret;
	}
	
	/**
	 * 【注意】该函数需要在主线程中执行
	 * 同意了隐私协议
	 */
	public static void agreePrivacy(){
		b.a("agreePrivacy函数需要在主线程中执行.");
		g.a("XwSDK.agreePrivacy->invoke");

		// When com.lorvetor.sdk.a.g.i() is true, com.lorvetor.sdk.a.b.a() runs before consent is
		// recorded.
		if(com.lorvetor.sdk.a.g.i()){
			com.lorvetor.sdk.a.b.a();
		}

		// The old flag must be read before it is set to true below, or the boolean callback could
		// never report a first agreement. For example, a first call reads false and passes true; a
		// second call reads true and passes false.
		boolean alreadyAgree = a.d().i();
		
		//记录已同意隐私协议
		a.d().a(true);
		
		//回调function
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.p().onAgreePrivacy();
			com.lorvetor.sdk.a.g.p().onAgreePrivacy(!alreadyAgree);	//参数表示是否第一次同意隐私协议
		}
	}

	/**
	 * 设置游戏的主Activity
	 * @param activity 游戏的主Activity
	 */
	public static void setGameMainActivity(Activity activity){
		// Stored with no null or process check, unlike the lifecycle methods.
		com.lorvetor.sdk.a.g.b(activity);
	}
	
	/**
	 * 【注意】该函数需要在主线程中执行
	 * 通知SDK游戏的Application已创建
	 * @param app 游戏的自定义Application
	 */
	public static void onApplicationCreate(Application app){
		// The null check comes before b.o, so a null app throws in every process.
		if(app == null){
			throw new IllegalArgumentException("app参数不能为null.");
		}
		
		if(!b.o(app)){
			g.a("xwsdk", "XwSDK.onApplicationCreate->notAppProcess.");
			return ;
		}

		b.a("onApplicationCreate函数需要在主线程中执行.");
		
		//实例化XwApplication对象
		if (!com.lorvetor.sdk.a.g.w()) {
			try {
				new XwApplication().initXwApplication(app);
				g.a("XwSDK.onApplicationCreate->XwApplication实例化成功.");
			} catch (Exception e) {
				e.printStackTrace();
				g.a("XwSDK.onApplicationCreate->XwApplication实例化失败. "+e.getMessage());
			}
		}else {
			g.a("XwSDK.onApplicationCreate->XwApplication已经实例化.");
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onCreate必须置于游戏的Activity的onCreate函数中
	 * @param activity 游戏的Activity
	 */
	public static void onCreate(final Activity activity){
		// The same order holds for every lifecycle method down to onActivityResult: a null
		// activity throws, a false b.o(activity) returns, then the b.a thread check runs.
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}
		
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onCreate->notAppProcess.");
			return ;
		}

		b.a("onCreate函数需要在主线程中执行.");
		
		g.a("XwSDK.onCreate->activity="+activity);
		// Only when p() is non-null is the activity stored through
		// com.lorvetor.sdk.a.g.a(activity), and the matching callback is then called on p(). When
		// p() is null, neither happens.
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onCreate(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onStart必须置于游戏的Activity的onStart函数中
	 * @param activity 游戏的Activity
	 */
	public static void onStart(Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}
		
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onStart->notAppProcess.");
			return ;
		}
		
		b.a("onStart函数需要在主线程中执行.");
		
		g.a("XwSDK.onStart->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onStart(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onResume必须置于游戏的Activity的onResume函数中
	 * @param activity 游戏的Activity
	 */
	public static void onResume(final Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}
		
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onResume->notAppProcess.");
			return ;
		}
		
		b.a("onResume函数需要在主线程中执行.");
		
		g.a("XwSDK.onResume->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onResume(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onPause必须置于游戏的Activity的onPause函数中
	 * @param activity 游戏的Activity
	 */
	public static void onPause(Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}

		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onPause->notAppProcess.");
			return ;
		}

		b.a("onPause函数需要在主线程中执行.");

		g.a("XwSDK.onPause->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onPause(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onStop必须置于游戏的Activity的onStop函数中
	 * @param activity 游戏的Activity
	 */
	public static void onStop(Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}
		
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onStop->notAppProcess.");
			return ;
		}
		
		b.a("onStop函数需要在主线程中执行.");
		
		g.a("XwSDK.onStop->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onStop(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onRestart必须置于游戏的Activity的onRestart函数中
	 * @param activity 游戏的Activity
	 */
	public static void onRestart(Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}
		
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onRestart->notAppProcess.");
			return ;
		}
		
		b.a("onRestart函数需要在主线程中执行.");
		
		g.a("XwSDK.onRestart->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onRestart(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onDestroy必须置于游戏的Activity的onDestroy函数中
	 * @param activity 游戏的Activity
	 */
	public static void onDestroy(Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}

		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onDestroy->notAppProcess.");
			return ;
		}

		b.a("onDestroy函数需要在主线程中执行.");

		g.a("XwSDK.onDestroy->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onDestroy(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onBackPressed必须置于游戏的Activity的onBackPressed函数中
	 * @param activity 游戏的Activity
	 */
	public static void onBackPressed(final Activity activity){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}

		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onBackPressed->notAppProcess.");
			return ;
		}

		b.a("onBackPressed函数需要在主线程中执行.");

		g.a("XwSDK.onBackPressed->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			com.lorvetor.sdk.a.g.p().onBackPressed(activity);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * onNewIntent必须置于游戏的Activity的onNewIntent函数中
	 * @param activity 游戏的Activity
	 * @param intent 新的Intent对象
	 */
	public static void onNewIntent(Activity activity, Intent intent){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}

		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onNewIntent->notAppProcess.");
			return ;
		}

		b.a("onNewIntent函数需要在主线程中执行.");

		g.a("XwSDK.onNewIntent->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			// intent is not checked and is passed on unchanged, null included.
			com.lorvetor.sdk.a.g.p().onNewIntent(activity, intent);
		}
	}

	/**
	 * 【注意】该函数需要在主线程中执行
	 * @param activity 游戏的Activity
	 * @param requestCode 请求结果code
	 * @param resultCode 请求结果返回inetent里的code
	 * @param data 请求结果返回的Intent对象
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}

		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.onActivityResult->notAppProcess.");
			return ;
		}

		b.a("onActivityResult函数需要在主线程中执行.");

		g.a("XwSDK.onActivityResult->activity="+activity);
		if(com.lorvetor.sdk.a.g.p() != null){
			com.lorvetor.sdk.a.g.a(activity);
			// Both codes and data are passed through unchanged; only activity is checked.
			com.lorvetor.sdk.a.g.p().onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * 监听游戏事件
	 * @param eventId 游戏事件ID
	 * @param bundle 关于该游戏事件的数据参数
	 */
	public static void onGameEvent(final int eventId, final Bundle bundle){
		// Event and role reports check y() first and test b.o against com.lorvetor.sdk.a.g.d()
		// rather than a passed activity. On failure, the message goes to o.a and the method
		// returns.
		if(!com.lorvetor.sdk.a.g.y()){
			o.a("sdk还没初始化.");
			return ;
		}
		
		if(!b.o(com.lorvetor.sdk.a.g.d())){
			g.a("xwsdk", "XwSDK.onGameEvent->notAppProcess.");
			return ;
		}

		g.a("XwSDK.onGameEvent->gameEvent="+eventId+", extra=" + b.a(bundle));
		// The work goes to com.lorvetor.sdk.a.a and is not run inline. bundle is captured by
		// reference, so a caller that changes it after this call may change what gets reported.
		com.lorvetor.sdk.a.a.a(new Runnable() {
			@Override
			public void run() {
				// p() is read when the Runnable runs, not when it is created, and is not
				// null-checked here.
				com.lorvetor.sdk.a.g.p().onGameEvent(eventId, bundle);
			}
		});
	}

	/**
	 * 上报创建角色
	 * @param roleInfo 玩家角色信息
	 */
	public static void onRoleCreate(final RoleInfo roleInfo){
		if(!com.lorvetor.sdk.a.g.y()){
			o.a("sdk还没初始化.");
			return ;
		}

		if(!b.o(com.lorvetor.sdk.a.g.d())){
			g.a("xwsdk", "XwSDK.onRoleCreate->notAppProcess.");
			return ;
		}

		// The login check comes before the roleInfo null check, so a null roleInfo while logged
		// out returns instead of throwing.
		if(!isLogin()){
			o.a("需要先登录哦.");
			return ;
		}

		if(roleInfo == null){
			throw new IllegalArgumentException("roleInfo参数不能为null.");
		}

		// The type is written into the caller's own RoleInfo. An object reused across
		// onRoleCreate, onEnterGame and onRoleInfoChange keeps the type of the latest call.
		roleInfo.setType(RoleInfo.TYPE_ROLE_CREATE);
		g.a("XwSDK.onRoleCreate->roleInfo="+roleInfo.toString());
		// b.a(roleInfo) runs on the calling thread, before the Runnable is handed over.
		b.a(roleInfo);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				com.lorvetor.sdk.a.g.p().onRoleCreate(roleInfo);
			}
		});
	}

	/**
	 * 上报进入游戏
	 * @param roleInfo 玩家角色信息
	 */
	public static void onEnterGame(final RoleInfo roleInfo){
		if(!com.lorvetor.sdk.a.g.y()){
			o.a("sdk还没初始化.");
			return ;
		}

		if(!b.o(com.lorvetor.sdk.a.g.d())){
			g.a("xwsdk", "XwSDK.onEnterGame->notAppProcess.");
			return ;
		}

		if(!isLogin()){
			o.a("需要先登录哦.");
			return ;
		}

		if(roleInfo == null){
			throw new IllegalArgumentException("roleInfo参数不能为null.");
		}

		roleInfo.setType(RoleInfo.TYPE_ENTER_GAME);
		g.a("XwSDK.onEnterGame->roleInfo="+roleInfo.toString());
		b.a(roleInfo);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				String account = com.lorvetor.sdk.a.g.t();
				// The account type is the text "registered by " followed by
				// com.lorvetor.sdk.a.g.c().
				String accountType = "registered by " + com.lorvetor.sdk.a.g.c();
				ReYunGame.Gender gender = ReYunGame.Gender.UNKNOWN;
				String serverId = roleInfo.getServerId();
				String roleId = roleInfo.getRoleId();
				int level = 0;
				// getRoleLevel() is a String; any value Integer.parseInt rejects, such as "12a",
				// "" or null, leaves level at 0 after printing the trace, while "35" gives 35.
				try {
					level = Integer.parseInt(roleInfo.getRoleLevel());
				} catch (Exception e) {
					e.printStackTrace();
				}
				//满足条件时额外上报注册
				if(com.lorvetor.sdk.a.g.A()){
					l.a(account, accountType, gender, "-1", serverId, roleId);
				}
				l.a(account, level, serverId, roleId, gender, "-1");
				// onEnterGame on p() is called only after both l.a calls have returned.
				com.lorvetor.sdk.a.g.p().onEnterGame(roleInfo);
			}
		});
	}

	/**
	 * 上报角色信息变化
	 * @param roleInfo 玩家角色信息
	 */
	public static void onRoleInfoChange(final RoleInfo roleInfo){
		if(!com.lorvetor.sdk.a.g.y()){
			o.a("sdk还没初始化.");
			return ;
		}

		if(!b.o(com.lorvetor.sdk.a.g.d())){
			g.a("xwsdk", "XwSDK.onRoleInfoChange->notAppProcess.");
			return ;
		}

		if(!isLogin()){
			o.a("需要先登录哦.");
			return ;
		}

		if(roleInfo == null){
			throw new IllegalArgumentException("roleInfo参数不能为null.");
		}

		roleInfo.setType(RoleInfo.TYPE_ROLE_UPDATE);
		g.a("XwSDK.onRoleInfoChange->roleInfo="+roleInfo.toString());
		b.a(roleInfo);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				com.lorvetor.sdk.a.g.p().onRoleInfoChange(roleInfo);
			}
		});
	}

	
	///////////////////////以下是SDK的功能函数///////////////////////////////////////

	/**
	 * 请求登录
	 * @param activity 游戏界面的activity
	 * @param listener 请求登录结果的监听
	 */
	public static synchronized void login(final Activity activity, final OnLoginListener listener){
		// login, loginSingle and pay are synchronized on the XwSDK class, so their checks and
		// hand-off run one caller at a time.
		loginNow(activity, listener);
	}

	private static void loginNow(final Activity activity,final OnLoginListener onLoginListener){
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.login->notAppProcess.");
			return ;
		}
		//初始化上报
		if (!l.a && !l.b) {
			l.a(activity.getApplicationContext());
		}
		b.g();
		if(!com.lorvetor.sdk.a.g.y()){
	    	o.a("sdk还没初始化.");
	    	return ;
	    }
	    
	    if(activity == null){
	    	throw new IllegalArgumentException("activity不能为null.");
	    }
	    
	    if(onLoginListener == null){
	    	throw new IllegalArgumentException("onLoginListener不能为null.");
	    }
	    
	    g.a("XwSDK.login. activity="+activity);
	    com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				// The activity and listener are stored before login(activity) is called on p(), so
				// they are already set when login starts.
				com.lorvetor.sdk.a.g.a(activity);
				com.lorvetor.sdk.a.g.a(onLoginListener);
				com.lorvetor.sdk.a.g.p().login(activity);
			}
	    });
	}

	/**
	 * 请求登录，附带玩家账号的唯一标识
	 * activity和onLoginListener参数与XwSDK.login()一样
	 *
	 * @param activity 游戏界面的activity
	 * @param eid 玩家账号的唯一标识
	 * @param listener 请求登录结果的监听
	 */
	public static synchronized void loginSingle(final Activity activity, final String eid, final OnLoginListener listener){
		loginSingleNow(activity,eid,listener);
	}

	/**
	 * Follows the same steps as loginNow, except that eid is not checked; null or empty values
	 * reach loginSingle unchanged.
	 */
	private static void loginSingleNow(final Activity activity, final String eid, final OnLoginListener onLoginListener){
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.loginSingle->notAppProcess.");
			return ;
		}
		//初始化上报
		if (!l.a && !l.b) {
			l.a(activity.getApplicationContext());
		}
		b.g();
		if(!com.lorvetor.sdk.a.g.y()){
	    	o.a("sdk还没初始化.");
	    	return ;
	    }

		if(activity == null){
			throw new IllegalArgumentException("activity不能为null.");
		}

		if(onLoginListener == null){
			throw new IllegalArgumentException("onLoginListener不能为null.");
		}

		g.a("XwSDK.loginSingle. activity="+activity);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				com.lorvetor.sdk.a.g.a(activity);
				com.lorvetor.sdk.a.g.a(onLoginListener);
				com.lorvetor.sdk.a.g.p().loginSingle(activity, eid);
			}
		});
	}
	
	/**
	 * 当前是否已经登录成功
	 * @return true-已登录; false-未登录
	 */
	public static boolean isLogin(){
		// Reads com.lorvetor.sdk.a.g.z() directly; the role reports and pay return early when this
		// is false.
		return com.lorvetor.sdk.a.g.z();
	}
	
	/**
	 * 退出登录
	 * @param activity
	 */
	public static void logout(final Activity activity){
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.logout->notAppProcess.");
			return ;
		}

		if(!com.lorvetor.sdk.a.g.y()){
	    	o.a("sdk还没初始化.");
	    	return ;
	    }

	    if(activity == null){
	    	throw new IllegalArgumentException("activity参数不能为null.");
	    }

		g.a("XwSDK.logout. activity="+activity);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				// com.lorvetor.sdk.a.g.a is overloaded for Activity, listeners and UserInfo. The
				// cast makes the compiler pick the UserInfo overload for null. The stored user is
				// set to null before the activity is stored and logout is forwarded.
				com.lorvetor.sdk.a.g.a((UserInfo)null);
				com.lorvetor.sdk.a.g.a(activity);
				com.lorvetor.sdk.a.g.p().logout(activity);
			}
	    });
	}

	/**
	 * 设置渠道登出后的回调 OnLogoutListener
	 * @param listener OnLogoutListener
	 */
	public static void setOnSdkLogoutListener(OnLogoutListener listener){
		// The listener is stored without a null check.
		com.lorvetor.sdk.a.g.a(listener);
	}

	/**
	 * 退出登录，完成后回调监听
	 * @param activity 游戏界面的activity
	 * @param onLogoutListener 退出登录的监听，可为null
	 */
	@Deprecated
	public static void logout(final Activity activity,final OnLogoutListener onLogoutListener){
		// Does the same as logout(Activity), then calls onLogout(null) inside the same Runnable
		// after p().logout returns. A null listener is skipped.
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.logout->notAppProcess.");
			return ;
		}

		if(!com.lorvetor.sdk.a.g.y()){
	    	o.a("sdk还没初始化.");
	    	return ;
	    }
		
		if(activity == null){
			throw new IllegalArgumentException("activity参数不能为null.");
		}
		
		g.a("XwSDK.logout. activity="+activity);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				com.lorvetor.sdk.a.g.a((UserInfo)null);
				com.lorvetor.sdk.a.g.a(activity);
				com.lorvetor.sdk.a.g.p().logout(activity);
				if(onLogoutListener != null){
					onLogoutListener.onLogout(null);
				}
			}
	    });
	}

	public static int getSDKVersionCode(){
		return com.lorvetor.sdk.a.g.q();
	}

	public static String getSDKVersionName(){
		return com.lorvetor.sdk.a.g.r();
	}
	
	/**
	 * 请求游戏退出
	 * @param activity 游戏界面的activity
	 * @param roleInfo 退出前玩家角色的属性等信息
	 * @param listener 请求退出的监听
	 */
	public static void exitSdk(final Activity activity, final RoleInfo roleInfo, final OnExitListener listener){
		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.exitSdk->notAppProcess.");
			return ;
		}

		// Unlike the other methods, this one sends its message to g.a rather than o.a. roleInfo
		// and listener are not checked and reach exitInternal as given.
		if(!com.lorvetor.sdk.a.g.y()){
	    	g.a("sdk还没初始化.");
	    	return ;
	    }

		g.a("XwSDK.exit->activity="+activity);
		g.a("XwSDK.exit->roleInfo="+roleInfo);
		com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				// The no-argument l.a() runs before exitInternal.
				l.a();
				com.lorvetor.sdk.a.g.p().exitInternal(activity,roleInfo,listener );
			}
	    });
	}

	/**
	 * 游戏中支付
	 * @param activity 游戏界面的activity
	 * @param payInfo 生成的一次支付订单信息
	 * @param listener 支付结果的监听
	 */
	public static synchronized void pay(final Activity activity, final PayInfo payInfo, final OnPayListener listener){

		if(!b.o(activity)){
			g.a("xwsdk", "XwSDK.pay->notAppProcess.");
			return ;
		}

		if(!com.lorvetor.sdk.a.g.y()){
	    	o.a("sdk还没初始化.");
	    	return ;
	    }
	    
	    if(!isLogin()){
	    	o.a("支付需要先登录哦.");
	    	return ;
	    }
	    
	    if(activity == null){
	    	throw new IllegalArgumentException("activity不能为null.");
	    }
	    
	    if(payInfo == null){
	    	throw new IllegalArgumentException("payInfo不能为null.");
	    }
	    
	    if(listener == null){
	    	throw new IllegalArgumentException("onPayListener不能为null.");
	    }
	    
	    g.a("XwSDK.pay. activity="+activity);
	    // The caller's PayInfo has its server pay data overwritten with "", so any value set
	    // before pay is lost.
	    payInfo.setServerPayData("");
	    com.lorvetor.sdk.a.a.a(new Runnable(){
			@Override
			public void run() {
				// The order id and price go to l.a with fixed "unknown", 0.0F and 0 values. This
				// happens before the activity and listener are stored and d.a().a(activity,
				// payInfo) is called.
				l.a(payInfo.getOrderId(), "unknown",
						"unknown", payInfo.getPrice(),
						0.0F, "unknown", 0);
				com.lorvetor.sdk.a.g.a(activity);
				com.lorvetor.sdk.a.g.a(listener);
				d.a().a(activity,payInfo);
			}
	    });
	}
}
