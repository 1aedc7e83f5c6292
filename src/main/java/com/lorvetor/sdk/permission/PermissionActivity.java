/*
 * Runs a runtime permission request in two steps. checkAndRequestPermissions stores the
 * permissions, the force flag and the listener in static fields, then starts this activity. The
 * activity's onCreate reads those fields and asks the system for whatever is still not granted.
 * The system's answer arrives in onRequestPermissionsResult. That method either reports to the
 * listener and finishes, or, in force mode, shows a toast and asks again after three seconds
 * through mHandler. The statics must be set before startActivity, because the new activity reads
 * them in onCreate.
 */
package com.lorvetor.sdk.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.lorvetor.sdk.g.b;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

  /**
   * Request code passed to ActivityCompat.requestPermissions; a result arriving with any other
   * code is treated as not granted.
   */
  private static int REQUEST_PERMISSION_CODE = 16;
  /**
   * Shared with the running activity instance; set by checkAndRequestPermissions on M and later,
   * and cleared to null together with sPermissions after each final result.
   */
  private static OnPermissionListener sOnPermissionListener;
  private static boolean sIsForce = false;
  private static String[] sPermissions;

  /**
   * Messages arrive here only from the force path, 3000 ms after a refusal; any message re-runs
   * requestPermissions, which re-checks the current state before asking again.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      requestPermissions();
    }
  };

  /**
   * 请求权限前，先检查权限是否已经授权
   *
   * @param activity             调用该方法的父Activity
   * @param permissions          请求的权限
   * @param isForce              是否为强制授权，如果是，未被授权时提示用户并再次请求授权；如果不是，回调 onPermissionDenied
   * @param onPermissionListener 权限请求结果回调接口
   */
  public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean isForce,
                                                OnPermissionListener onPermissionListener) {
    if (activity == null || permissions == null || onPermissionListener == null) {
      return;
    }
    // Read through b.h so that the check below can compare the app's target level with M as well
    // as the device level.
    int targetSdkVersion = b.h(activity).applicationInfo.targetSdkVersion;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) { // android 6.0+ 且 targetSDKVersion >= 23 才动态申请权限
      sPermissions = permissions;
      sIsForce = isForce;
      sOnPermissionListener = onPermissionListener;
      // Checked here first so that an already granted set calls back directly without starting the
      // activity; onCreate checks again.
      List<String> deniedPermissions = getNotGrantedPermissions(activity, permissions);
      if (deniedPermissions.size() > 0) { // 请求权限
        activity.startActivity(new Intent(activity, PermissionActivity.class));
      } else { // 已经授权了
        sOnPermissionListener.onPermissionGranted();
      }
    } else { // 6.0以下不处理 ,直接调用权限请求成功回调方法
      onPermissionListener.onPermissionGranted();
    }
  }

  /**
   * 获取还没授权的权限
   *
   * @param context     the context
   * @param permissions 待判断的权限
   * @return 返回没有授权的权限
   */
  public static List<String> getNotGrantedPermissions(Context context, String... permissions) {
    List<String> notGrantedPermissions = new ArrayList<>();
    // Keeps input order and duplicates, and an empty array yields an empty list; for example,
    // {CAMERA, CAMERA} with CAMERA not granted returns both entries.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        notGrantedPermissions.add(permission);
      }
    }
    return notGrantedPermissions;
  }

  /**
   * 请求未申请的权限
   */
  private void requestPermissions() {
    // Asks only for the permissions still missing; if none remain, for example on a forced retry,
    // the listener hears granted and the activity closes.
    List<String> notGrantedPermissions = getNotGrantedPermissions(this, sPermissions);
    if (notGrantedPermissions.size() > 0) {
      ActivityCompat.requestPermissions(this, notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]), REQUEST_PERMISSION_CODE);
    } else {
      sOnPermissionListener.onPermissionGranted();
      sPermissions = null;
      sOnPermissionListener = null;
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestPermissions();
  }

  @SuppressLint("NewApi")
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result (the prompt was interrupted) or a result for any other request code counts
    // as not granted.
    boolean granted = requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0;
    if (requestCode == REQUEST_PERMISSION_CODE) {
      for (int grantResult : grantResults) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
          granted = false;
          break;
        }
      }
    }
    if (granted) {
      sOnPermissionListener.onPermissionGranted();
      sPermissions = null;
      sOnPermissionListener = null;
      finish();
    } else {
      // In force mode the statics stay set and the activity stays open, so the retry posted below
      // can read them again.
      if (sIsForce) {
        Toast.makeText(this, "应用缺少必要的权限，需要您再次授权", Toast.LENGTH_LONG).show();
        mHandler.sendEmptyMessageDelayed(0, 3000);
      } else {
        sOnPermissionListener.onPermissionDenied();
        sPermissions = null;
        sOnPermissionListener = null;
        finish();
      }
    }
  }
}
