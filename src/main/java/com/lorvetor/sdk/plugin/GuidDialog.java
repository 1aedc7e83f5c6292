/*
 * Shows a non-cancelable consent dialog whose layout and views are looked up by resource name in
 * the host app's package, then drives the steps that follow consent. The agree button only
 * proceeds once the checkbox is ticked. It then records consent through XwSDK and MiCommplatform,
 * stores userAgreementResult as true in the given preferences, dismisses itself and opens a
 * PermissionDialog. Both buttons of that second dialog end in the plugin's doSDKLogin; the confirm
 * path first asks PermissionUtils for storage and phone-state permissions. Disagree ends the
 * process, and the two links in the checkbox text open UserAgreement with a type extra of 0 or 1.
 */
package com.lorvetor.sdk.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.lorvetor.sdk.api.XwSDK;

/*
 * 
 * 功能描述：用户协议弹窗展示
 */

public class GuidDialog extends Dialog {

	// 用户协议弹窗的文字内容
	String guideHtmlStr = "感谢您使用本游戏，您使用本游戏前就当阅读并同意用户协议及隐私政策；如您拒绝，将无法进入游戏：<br/>";

	private Button disagreeBtn;
	private Button agreeBtn;
	private TextView guideInfo;
	private TextView registerAgreement;
	private CheckBox privateAgreement;
	/**
	 * Mirrors the checkbox; it starts false, so agree shows a toast until the box is ticked.
	 */
	private boolean mIsRead;
	private Context mContext;
	private XiaoMiSDKPlugin mPlugin;
	private PermissionDialog mPermissionDialog;
	private SharedPreferences mSp;

	public GuidDialog(Context context, XiaoMiSDKPlugin plugin, SharedPreferences sp) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		// The context must be an Activity, because it is cast here and again in the click
		// handlers.
		setOwnerActivity((Activity) context);
		this.mContext = context;
		this.mPlugin = plugin;
		mSp = sp;
		// Resources are resolved by name at runtime, so xw_guide_dialog and the view ids read in
		// initView must exist in the app's package.
		int guidDialogLayoutId = context.getResources().getIdentifier("xw_guide_dialog", "layout", mContext.getPackageName());
		// The content is set before initView because findViewById searches this content.
		setContentView(guidDialogLayoutId);
		
		// Not cancelable, so the back key cannot skip the choice; the dialog closes only through
		// agree or disagree.
		setCancelable(false);
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置透明背景
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		
		initView();
	}

	private void initView() {
		int guidInfoId = mContext.getResources().getIdentifier("st_guideTv", "id", mContext.getPackageName());
		guideInfo = findViewById(guidInfoId);
		int registerAgreementId = mContext.getResources().getIdentifier("st_registerAgreement_tv", "id", mContext.getPackageName());
		registerAgreement = findViewById(registerAgreementId);
		int privateAgreementId = mContext.getResources().getIdentifier("xw_isAreement", "id", mContext.getPackageName());
		privateAgreement = findViewById(privateAgreementId);
		int disagreeBtnId = mContext.getResources().getIdentifier("st_disagree", "id", mContext.getPackageName());
		disagreeBtn = findViewById(disagreeBtnId);
		int agreeBtnId = mContext.getResources().getIdentifier("st_agree", "id", mContext.getPackageName());
		agreeBtn = findViewById(agreeBtnId);

		guideInfo.setText(Html.fromHtml(guideHtmlStr));
		
		disagreeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Terminates the whole process instead of returning to a caller.
				System.exit(0);
			}
		});

		// 用户协议勾选框添加监听方法
		privateAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mIsRead = isChecked;
			}
		});


		// 同意并继续
		agreeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsRead) {
					// Consent is recorded before the preference write and before the next dialog,
					// so the permission dialog appears only after these calls have returned.
					XwSDK.agreePrivacy();

					MiCommplatform.getInstance().requestPermission((Activity) mContext);
					MiCommplatform.getInstance().onUserAgreed((Activity) mContext);
					SharedPreferences.Editor editor = mSp.edit();
					editor.putBoolean("userAgreementResult", true);
					editor.apply();
					dismiss();
					showDialog((Activity) mContext);
				} else {
					Toast.makeText(mContext, "请先同意用户协议和隐私协议！", Toast.LENGTH_LONG).show();
				}
			}
		});

		// 设置可点击的协议文字
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("我已阅读并同意《用户协议》和《隐私协议》");

		ClickableSpan userAgreementSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserAgreement.class);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// 用户协议
				intent.putExtra("type", 0);
				mContext.startActivity(intent);
			}
		};
		ClickableSpan privacyAgreementSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserAgreement.class);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// 隐私协议
				intent.putExtra("type", 1);
				mContext.startActivity(intent);
			}
		};
		// Offsets count characters of the appended text. Index 7 is the first opening bracket and
		// 12 its closing bracket, so 7 to 13 (end exclusive) spans the first bracketed title. 14
		// to 20 spans the second title, ending at the text's length of 20. Changing the text means
		// recounting these offsets.
		builder.setSpan(userAgreementSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(privacyAgreementSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		registerAgreement.setText(builder);
		// Without LinkMovementMethod the spans would still be drawn, but taps on them would not
		// reach onClick.
		registerAgreement.setMovementMethod(LinkMovementMethod.getInstance());

	}
	
	/**
	 * The yes and no handlers dismiss the permission dialog themselves, because that dialog never
	 * closes on its own.
	 */
	private void showDialog(final Activity activity) {
		mPermissionDialog = new PermissionDialog(activity);
		mPermissionDialog.setYesOnclickListener(new PermissionDialog.onYesOnclickListener() {
			
			@Override
			public void onYesOnclick() {
				mPermissionDialog.dismiss();
				requestPermission(activity);
			}
		});
		mPermissionDialog.setNoOnclickListener(new PermissionDialog.onNoOnclickListener() {
			
			@Override
			public void onNoClick() {
				mPermissionDialog.dismiss();
				mPlugin.doSDKLogin(activity);
			}
		});
		mPermissionDialog.show();
	}
	
	private void requestPermission(final Activity activity) {
		// Login follows whatever the outcome, since both callbacks call doSDKLogin; if
		// PermissionUtils is still waiting on an earlier request, it returns at once and neither
		// callback runs for this call.
		String[] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
		PermissionUtils.requestPermissions(activity, permissions, new PermissionUtils.OnPermissionListener() {
			@Override
			public void onPermissionGranted() {
				mPlugin.doSDKLogin(activity);
			}

			@Override
			public void onPermissionDenied() {
				mPlugin.doSDKLogin(activity);
			}
		});
	}
}
