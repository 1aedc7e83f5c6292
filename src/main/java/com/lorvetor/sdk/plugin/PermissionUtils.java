/*
 * Requests runtime permissions, then polls their state once a second on the main looper until all
 * are granted or the wait times out; it does not wait for the activity's result callback.
 * requestPermissions asks only for the permissions still denied, using request code 1, and then
 * starts a MyHandler chain. Static fields hold the in-progress flag and the tick count, which both
 * use. A call made while a request is in progress returns without any callback, and every
 * finishing path clears the flag and the counter.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * True from the start of a request until a result is reported; new requests are refused
     * meanwhile.
     */
    private static boolean mIsPermissionWatting = false;
    private static int mWattingCounter = 0;
    /**
     * Tick limit used by the timeout check in MyHandler.
     */
    private static int mMaxWattingCounter = 5;


    /**
     * 权限请求结果回调
     */
    public interface OnPermissionListener extends com.lorvetor.sdk.permission.OnPermissionListener {

        /**
         * 授权成功
         */
        void onPermissionGranted();

        /**
         * 授权失败
         */
        void onPermissionDenied();
    }

    /**
     * 请求授权，之后每秒检查一次授权结果
     */
    public static synchronized void requestPermissions(Activity activity, String[] permissions, OnPermissionListener onPermissionListener) {
        // synchronized makes this check-and-set of the flag atomic among callers of this method.
        if (mIsPermissionWatting) {
            return;
        }

        mIsPermissionWatting = true;
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() > 0) {
            Log.i("xwsdk", "--requestPermissions");
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
            // The handler receives the full array rather than only the denied ones, so every poll
            // checks each requested permission.
            MyHandler myHandler = new MyHandler(activity, permissions, onPermissionListener);
            myHandler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            mIsPermissionWatting = false;
            mWattingCounter = 0;
            if (null != onPermissionListener) {
                Log.i("xwsdk", "--permissions ard Granted!");
                onPermissionListener.onPermissionGranted();
            }
        }

    }

    /**
     * 检查授权，返回被拒绝的权限
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission returns only GRANTED or DENIED, so this collects every
            // permission not yet granted; an empty array gives an empty list.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private static class MyHandler extends Handler {

        Context context;
        String[] permissions;
        OnPermissionListener listener;

        MyHandler(Context context, String[] permissions, OnPermissionListener listener) {
            super(Looper.getMainLooper());
            // The application context keeps pending messages from holding the activity; permission
            // state belongs to the app, so checks give the same answer.
            this.context = context.getApplicationContext();
            this.permissions = permissions;
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mWattingCounter++;
                // Example: if the user grants at 2.5 s, the tick at 3 s (counter 3) finds nothing
                // denied, reports granted and resets the counter to 0.
                boolean denied = getDeniedPermissions(context, permissions).size() > 0;
                // Ticks run at 1, 2, … s. The sixth tick, about 6 s after the request, passes the
                // limit of 5 and reports denied if a permission is still not granted, even if the
                // user is still deciding.
                if (mWattingCounter > mMaxWattingCounter && denied) {
                    Log.i("xwsdk", "--check permission timeout...");
                    mIsPermissionWatting = false;
                    mWattingCounter = 0;
                    if (null != listener) {
                        listener.onPermissionDenied();
                    }
                } else {
                    Log.i("xwsdk", "--checking permission...mWattingCounter=" + mWattingCounter);
                    if (denied) {
                        mIsPermissionWatting = true;
                        // The flag stays set while the next tick is pending, so new requests keep
                        // being refused.
                        sendEmptyMessageDelayed(0, 1000L);
                    } else {
                        Log.i("xwsdk", "--check permission success!");
                        mIsPermissionWatting = false;
                        mWattingCounter = 0;
                        if (null != listener) {
                            listener.onPermissionGranted();
                        }
                    }
                }
            } else {
                // Any other what ends the wait without calling the listener; this class only ever
                // sends what 0.
                mIsPermissionWatting = false;
                mWattingCounter = 0;
            }
        }
    }

}
