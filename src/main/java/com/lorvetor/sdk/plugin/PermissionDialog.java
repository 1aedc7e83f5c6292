/*
 * Builds a permission-notice dialog entirely in code, without a layout resource, and hands its two
 * button taps to listeners supplied by the caller. onCreate assembles the tree: a nearly
 * transparent root RelativeLayout holds a centred vertical column. That column contains a title,
 * the message text, a one-pixel divider, and a row of cancel and confirm buttons split by a
 * vertical line. initEvent wires the buttons to the listener fields, which are read at tap time,
 * so the setters work before or after show. The dialog ignores outside touches and consumes every
 * key, so it never closes by itself; the listeners must call dismiss.
 */
package com.lorvetor.sdk.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 *
 * 功能描述：权限申请弹窗展示
 */

public class PermissionDialog extends Dialog {

    private Button mCancelButton;
    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private Button mSureButton;
    /**
     * Either listener may stay null; a tap on its button then does nothing and the dialog stays
     * open.
     */
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private Context mContext;

    /**
     * Only stores the context; the views are built later in onCreate, which the framework runs on
     * the first show.
     */
    public PermissionDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        mContext = context;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout mRootLayout = new RelativeLayout(mContext);
        // An ARGB value with alpha 0x11, roughly 7% opaque white, so the area around the column is
        // only faintly tinted.
        mRootLayout.setBackgroundColor(Color.parseColor("#11ffffff"));
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        // Full width and wrapped height, centred both ways in the root by CENTER_IN_PARENT.
        RelativeLayout.LayoutParams mLinearLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mLinearLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLinearLayout.setLayoutParams(mLinearLayoutLp);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // 标题
        mTitleTextView = new TextView(mContext);
        mTitleTextView.setText("温馨提示");
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setTextColor(Color.parseColor("#38ADFF"));
        // setTextSize(float) uses sp, so 16 follows the user's font scale, while the margin values
        // below are raw pixels.
        mTitleTextView.setTextSize(16);
        LinearLayout.LayoutParams mTitleTextViewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mTitleTextViewLp.gravity = Gravity.CENTER;
        // Margins set as plain ints on LayoutParams are pixels, not density-scaled units.
        mTitleTextViewLp.topMargin = 20;
        mTitleTextView.setLayoutParams(mTitleTextViewLp);
        mLinearLayout.addView(mTitleTextView);

        // 信息
        mMessageTextView = new TextView(mContext);
        mMessageTextView.setText("\n为了让游戏正常运行，我们需要获取以下权限：\n\n1、设备号：\n您的账号进行用户登录的时候，我们对登录的设备进行二次认证，保障登录的设备是您授权的设备，我们可能会收集您的登录设备相关的信息：硬件型号、设备MAC地址、IMEI、IMSI、手机品牌、系统版本，该信息的收集用于保障您的账号安全、防盗号、信息安全的功能，我们不会作其他用途使用。\n\n2、储存：\n您可以下载视频到存储设备（外置SD卡），再从存储设备读取文件进行离线观看。\n"
        );
        LinearLayout.LayoutParams mMessageTextViewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mMessageTextViewLp.gravity = Gravity.CENTER;
        mMessageTextViewLp.leftMargin = 30;
        mMessageTextViewLp.rightMargin = 20;
        mMessageTextView.setLayoutParams(mMessageTextViewLp);
        mLinearLayout.addView(mMessageTextView);

        View mDividerView = new View(mContext);
        mDividerView.setBackgroundColor(Color.parseColor("#E4E4E4"));
        // A full-width line one pixel tall that separates the message from the buttons.
        RelativeLayout.LayoutParams mDividerViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                1
        );
        mDividerViewLayoutParams.topMargin = 15;
        mDividerView.setLayoutParams(mDividerViewLayoutParams);
        mLinearLayout.addView(mDividerView);

        LinearLayout mButtonLinearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams mButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mButtonLinearLayout.setLayoutParams(mButtonLayoutParams);
        mButtonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.addView(mButtonLinearLayout);

        mCancelButton = new Button(mContext);
        mCancelButton.setGravity(Gravity.CENTER);
        mCancelButton.setBackground(null);
        mCancelButton.setText("取消");
        mCancelButton.setLines(1);
        mCancelButton.setTextColor(Color.parseColor("#7D7D7D"));
        mCancelButton.setTextSize(16);
        // Width 0 with weight 1 on both buttons makes them share equally the row width left after
        // the divider and the margins.
        LinearLayout.LayoutParams mCancelButtonLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        );
        mCancelButtonLayoutParams.leftMargin = 10;
        mCancelButton.setLayoutParams(mCancelButtonLayoutParams);
        mButtonLinearLayout.addView(mCancelButton);

        View mButtonDividerView = new View(mContext);
        mButtonDividerView.setBackgroundColor(Color.parseColor("#E4E4E4"));
        LinearLayout.LayoutParams mButtonDividerViewLayoutParams = new LinearLayout.LayoutParams(
                1,
                120
        );
        mButtonDividerView.setLayoutParams(mButtonDividerViewLayoutParams);
        mButtonLinearLayout.addView(mButtonDividerView);

        mSureButton = new Button(mContext);
        mSureButton.setGravity(Gravity.CENTER);
        mSureButton.setBackground(null);
        mSureButton.setText("确定");
        mSureButton.setLines(1);
        mSureButton.setTextColor(Color.parseColor("#38ADFF"));
        mSureButton.setTextSize(16);
        LinearLayout.LayoutParams mSureButtonLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        );
        mSureButtonLayoutParams.rightMargin = 10;
        mSureButton.setLayoutParams(mSureButtonLayoutParams);
        mButtonLinearLayout.addView(mSureButton);

        mRootLayout.addView(mLinearLayout);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The root fills the dialog window, so the column is centred within the whole window.
        setContentView(mRootLayout,frameLayoutParams);
        setCanceledOnTouchOutside(false);
        //设置返回键无效
        setOnKeyListener(new OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for every key, not only back, stops all key events from reaching
                // the dialog's default handling, so no key can dismiss it.
                return true;
            }
        });
        // Runs after both buttons exist; calling it earlier would set listeners on null fields.
        initEvent();
    }

    private void initEvent() {
        mSureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after show still takes effect.
                if (null != yesOnclickListener) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != noOnclickListener) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Callback for the confirm button, run on the UI thread by the click handler; it must dismiss
     * the dialog if the dialog should close.
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {

        void onNoClick();
    }
}
