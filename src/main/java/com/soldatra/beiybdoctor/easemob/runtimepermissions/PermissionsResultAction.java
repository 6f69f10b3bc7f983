/*
 * Callbacks for a permission request: one for full success, one for each refused permission.
 */
package com.soldatra.beiybdoctor.easemob.runtimepermissions;

/**
 * 申请运行时权限的结果：权限全部允许时onGranted，某项权限被拒绝时onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
