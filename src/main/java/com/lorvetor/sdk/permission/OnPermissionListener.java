/*
 * Gets a permission request's outcome as one of two calls, granted or denied.
 */
package com.lorvetor.sdk.permission;

/**
 * 权限请求结果回调
 */
public interface OnPermissionListener {
  void onPermissionGranted();

  void onPermissionDenied();
}
