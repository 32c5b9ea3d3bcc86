/*
 * Contract for a single runtime permission request: which permissions to request, under which
 * request code, and the callbacks for the outcome.
 */
package app.sdk.module.permission;

public interface PermissionCallback {
    /**
     * 允许授权时调用
     */
    void onGranted();
    /**
     * 拒绝授权时调用
     */
    void onDenied();

    /**
     * 请求码
     */
    int getRequestCode();

    /**
     * 需要请求权限
     */
    String[] getPermissions();
}
