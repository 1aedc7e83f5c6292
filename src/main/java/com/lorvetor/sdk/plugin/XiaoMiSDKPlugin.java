/*
 * Connects the Xiaomi game SDK to the AbsSDKPlugin bridge. onApplicationCreate reads the app id,
 * key and two agreement URLs from the SDK params JSON, then initialises MiCommplatform and Global.
 * It must run before login, which reads the agreement flag from Global's preferences. login either
 * continues straight away or shows GuidDialog, and doSDKLogin then verifies the Xiaomi session on
 * a worker thread before notifying the bridge. The role stored by onEnterGame or onRoleInfoChange
 * is reused by pay, and exit ends the process only on one result code.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mi.milink.sdk.base.Global;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class XiaoMiSDKPlugin extends AbsSDKPlugin {
	private final String TAG = XiaoMiSDKPlugin.class.getSimpleName();

	private String mAppId;
	private String mAppKey;
	/**
	 * Static so the getters below can serve callers without an instance; they stay null until
	 * onApplicationCreate has parsed the params.
	 */
	private static String userUrl,privateUrl;

	private RoleInfo mRoleInfo;
	private MiAppInfo appInfo;

	@Override
	public void onApplicationCreate(Application application) {

		try {
			// optString returns an empty string for a missing key, so absent URLs become empty,
			// and alertUserAgreement then skips the agreement dialog.
			String sdkParams = getSDKParams();
			JSONObject job = new JSONObject(sdkParams);
			mAppId = job.optString("appId");
			mAppKey = job.optString("appKey");
			userUrl = job.optString("userUrl");
			privateUrl = job.optString("privateUrl");

			appInfo = new MiAppInfo();
			appInfo.setAppId(mAppId);
			appInfo.setAppKey(mAppKey);
			// The listener only logs, and nothing waits for initialisation to finish before
			// returning.
			MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
				@Override
				public void finishInitProcess(List<String> loginMethod, int milinkmode) {
					Log.i("xwsdk", "Init success");
				}

				@Override
				public void onMiSplashEnd() {
				}
			});
			Global.init(application);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void alertUserAgreement(final Activity activity) {
		try{
			// The preferences come from Global, so this needs Global.init from
			// onApplicationCreate; the same instance is handed to GuidDialog.
			SharedPreferences sp = Global.getSharedPreferences("userAgreementResult", 0);
			boolean agree = sp.getBoolean("userAgreementResult", false);
			// Login goes ahead without a dialog when the user already agreed or when either URL is
			// empty.
			if(agree ||TextUtils.isEmpty(userUrl)||TextUtils.isEmpty(privateUrl)){
				XwSDK.agreePrivacy();
				MiCommplatform.getInstance().requestPermission(activity);
				MiCommplatform.getInstance().onUserAgreed(activity);
				doSDKLogin(activity);
			}else{
				// In this branch login does not proceed here; it waits on the dialog, which
				// receives this plugin and the preferences.
				GuidDialog mGuidDialog = new GuidDialog(activity,this,sp);
				mGuidDialog.show();
			}
		} catch (Exception e) {
			Log.i("xwsdk",String.valueOf(e.getMessage()));
			notifyLoginFailed("登录失败.");
		}
	}

	public void doSDKLogin(Activity activity) {
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				Log.d(TAG,"login,code="+code);
				// Code 0 verifies the session, -102 and -12 report failure with different
				// messages, and any other code ends with no callback to the bridge.
				switch (code) {
				case 0: {
					final String uid = String.valueOf(accountInfo.getUid());
					final String session = accountInfo.getSessionId();
					// tokenVerify runs on a new thread so the SDK callback returns at once; the
					// notify calls below therefore happen on this worker thread.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Hashtable<String, Object> params = new Hashtable<String, Object>();
								params.put("session", session);
								params.put("uid", uid);
								TokenVerifyResponse tokenVerifyResponse = tokenVerify(activity, uid, params);
								// A null response and a thrown exception both report the same
								// generic failure, while a rejected response forwards its own
								// message.
								if (tokenVerifyResponse != null) {
									if (tokenVerifyResponse.isSuccess()) {
										UserInfo userInfo = createUsdkUserInfo(tokenVerifyResponse);
										setCurrentUser(userInfo);
										notifyLoginSuccess(userInfo);
									} else {
										notifyLoginFailed(tokenVerifyResponse.getRespMsg());
									}
								} else {
									notifyLoginFailed("登录失败.");
								}
							} catch (Exception e) {
								e.printStackTrace();
								notifyLoginFailed("登录失败.");
							}
							
						}
					}).start();
					
					break;
				}
				case -102: {
					notifyLoginFailed("登录失败.");
					break;
				}
				case -12: {
					notifyLoginFailed("取消登录.");
					break;
				}
				default: {

				}
				}
			}
		});
	}

	@Override
	public void login(Activity activity) {
		Log.d(TAG,"login");
		 alertUserAgreement(activity);

	}

	@Override
	public void pay(Activity activity, PayInfo payParams) {
		String paydata = payParams.getServerPayData();
		// When there is no server pay data, the pay fails without reaching the channel.
		if (TextUtils.isEmpty(paydata)) {
			notifyPayFailed("支付失败.");
			return;
		}
		try {
			// The keys are case-sensitive; a missing Amount gives 0 through optInt.
			JSONObject job = new JSONObject(paydata);
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(job.optString("CpOrderId"));
			miBuyInfo.setCpUserInfo(job.optString("CpUserInfo"));
			miBuyInfo.setAmount(job.optInt("Amount"));
			Bundle mBundle = new Bundle();
			// The extras stay empty until onEnterGame or onRoleInfoChange has stored a role.
			if (mRoleInfo != null) {
				mBundle.putString("balance", "800");
				mBundle.putString("vip",mRoleInfo.getRoleLevel());
				mBundle.putString("lv", mRoleInfo.getRoleLevel());
				mBundle.putString("partyName", mRoleInfo.getRoleName());
				mBundle.putString("roleName", mRoleInfo.getRoleName());
				mBundle.putString("roleId", mRoleInfo.getRoleId());
				mBundle.putString("serverName", mRoleInfo.getServerName());
			}
			miBuyInfo.setExtraInfo(mBundle);
			MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					Log.i("xwsdk", "code = " + code);
					// Only 0, -18003 and -18004 reach the bridge; any other code ends the payment
					// with no callback.
					switch (code) {
					case 0:
						notifyPaySuccess();
						break;
					case -18003:
						notifyPayFailed("支付失败.");
						break;
					case -18004:
						notifyPayCancel();
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			notifyPayFailed("支付失败.");
		}
	}

	@Override
	public void exit(Activity activity, RoleInfo roleInfo, final OnExitListener listener) {
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// Any code other than 10001 returns without calling the listener, so the game
				// keeps running.
				if (code == 10001) {
					listener.onSdkExit();
					// The listener runs first, then activities finish, and only then is the
					// process killed.
					finishAllActivitys();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	/**
	 * 角色上报
	 * 
	 * @param roleInfo
	 *            角色信息
	 */
	@Override
	public void onEnterGame(RoleInfo roleInfo) {
		super.onEnterGame(roleInfo);
		// Kept so later pay calls can attach the role's details to the order.
		mRoleInfo = roleInfo;
		RoleData role = new RoleData();
		role.setLevel(roleInfo.getRoleLevel());
		role.setRoleId(roleInfo.getRoleId());
		role.setRoleName(roleInfo.getRoleName());
		role.setServerId(roleInfo.getServerId());
		role.setServerName(roleInfo.getServerName());
		// Zone id and name repeat the server id and name.
		role.setZoneId(roleInfo.getServerId());
		role.setZoneName(roleInfo.getServerName());
		MiCommplatform.getInstance().submitRoleData(getCurrentActivity(), role);
	}

	/**
	 * 角色信息变化上报
	 * 
	 * @param roleInfo
	 *            角色信息
	 */
	@Override
	public void onRoleInfoChange(RoleInfo roleInfo) {
		// Same report as onEnterGame, but without calling the superclass.
		mRoleInfo = roleInfo;
		RoleData role = new RoleData();
		role.setLevel(roleInfo.getRoleLevel());
		role.setRoleId(roleInfo.getRoleId());
		role.setRoleName(roleInfo.getRoleName());
		role.setServerId(roleInfo.getServerId());
		role.setServerName(roleInfo.getServerName());
		role.setZoneId(roleInfo.getServerId());
		role.setZoneName(roleInfo.getServerName());
		MiCommplatform.getInstance().submitRoleData(getCurrentActivity(), role);
	}

	public static String getUserUrl(){
		return userUrl;
	}

	public static String getPrivateUrl(){
		return privateUrl;
	}

	public XiaoMiSDKPlugin(Context context) {
		super(context);
	}
}
