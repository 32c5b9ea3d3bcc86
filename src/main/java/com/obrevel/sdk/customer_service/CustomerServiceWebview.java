/*
 * Shows a customer-service web page in a WebView and supplies images to the page's file inputs.
 * When the page asks for a file, FileChooserChromeClient calls onShowFileChooser, which stores the
 * page's callback and offers an album pick or a camera shot. After permission checks, either
 * choice starts an activity with request code 0 or 1, and onActivityResult turns the returned file
 * into a file Uri for the stored callback. Cancel, denial and failure paths call abortFileChooser
 * so the page gets null. The page callbacks and chooserIntent are the state these calls share.
 */
package com.obrevel.sdk.customer_service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obrevel.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.task.ui.AppUtils2;
import app.webview.util.FileChooserChromeClient;
import app.webview.util.FileChooserChromeClient.FileChooserHandler;
import app.webview.util.PermissionUtil;
import sdkbase.framework.core.activity.BaseActivity;
import lib.common.base.file.UrlUtil;

/**
 * Implementing FileChooserHandler lets FileChooserChromeClient forward the page's file requests to
 * onShowFileChooser here.
 */
public class CustomerServiceWebview extends BaseActivity implements FileChooserHandler {
    public WebView webView;


    public static void start(Context context){
        Intent intent=new Intent(context, CustomerServiceWebview.class);
        context.startActivity(intent);
    }

    /**
     * file upload callback (Android 5.0 (API level 21) and above)
     */
    public ValueCallback<Uri[]> filePathCallbacks;

    /**
     * file upload callback (below Android 5.0 (API level 21))
     */
    public ValueCallback<Uri> filePathCallback;

    /**
     * Kept from launch until the result arrives, because UrlUtil.getResultFilePath takes it
     * together with the returned data to locate the file.
     */
    public Intent chooserIntent;

    /**
     * onRequestPermissionsResult handles only this code; any other request code goes to the
     * superclass.
     */
    private static final int REQUEST_CODE_PERMISSION = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_customer_service_webview);
        // 设置状态栏颜色
        AppUtils2.setStatusBarColor(this, R.color.customer_service_blue);

        // 创建文件夹
        final String PHOTO_FILE_PATH = UrlUtil.getPhotoDirPath();
        // mkdirs also creates missing parent folders, and an existing folder is left as it is.
        File dir = new File(PHOTO_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webViewSettings = webView.getSettings();
        // JavaScript must be on for the page's scripts, including calls to the object registered
        // below under the name "Android".
        webViewSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, and compatibility mode lets an https page
        // load some http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.addJavascriptInterface(new JSAndroid(this), "Android");
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = "https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1?device=android";
        webView.loadUrl(url);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks,
                                            WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView this activity will answer, so the stored callback has
        // to receive a value later, either a Uri array or null from abortFileChooser.
        this.filePathCallbacks = filePathCallbacks;
        showImageSourceDialog();
        return true;
    }

    /**
     * 选择图片/拍照的弹出框
     */
    public void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CustomerServiceWebview.this);
        builder.setOnCancelListener(new CancelCallback());
        builder.setTitle("请选择操作");
        String albums = "相册";
        String camera = "拍照";
        builder.setItems(new String[]{albums, camera}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index: 0 is the album, and any other value is the
                // camera.
                switch (which) {
                    case 0:
                        //检查是否有读的权限
                        if (PermissionUtil.isMarshmallowOrAbove()) {
                            boolean hasPermission = PermissionUtil.checkPermission(CustomerServiceWebview.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (!hasPermission) { // 无读权限
                                Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                                // The page request is cancelled before permissions are requested
                                // again, so a later grant does not resume this pick and the user
                                // has to choose again.
                                abortFileChooser();
                                retryPermissions(CustomerServiceWebview.this); // 重新申请权限
                                return;
                            }
                        }
                        try {
                            Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            imageIntent.setType("image/*");
                            chooserIntent = Intent.createChooser(imageIntent, null);
                            startActivityForResult(chooserIntent, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                            abortFileChooser();
                        }
                        break;
                    default:
                        // Write permission is checked before camera permission, and the first one
                        // missing stops the flow with its own message.
                        if (PermissionUtil.isMarshmallowOrAbove()) { // 需要权限
                            boolean writePermission = PermissionUtil.checkPermission(CustomerServiceWebview.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (!writePermission) { // 无写权限
                                Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                                abortFileChooser();
                                retryPermissions(CustomerServiceWebview.this); // 重新申请权限
                                return;
                            }
                            boolean cameraPermission = PermissionUtil.checkPermission(CustomerServiceWebview.this, android.Manifest.permission.CAMERA);
                            if (!cameraPermission) { // 无相机权限
                                Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的相机权限", Toast.LENGTH_SHORT).show();
                                abortFileChooser();
                                retryPermissions(CustomerServiceWebview.this); // 重新申请权限
                                return;
                            }
                        }
                        try {
                            // UrlUtil builds the capture intent; it is stored in chooserIntent so
                            // the result lookup can use it.
                            chooserIntent = UrlUtil.createCameraIntent();
                            startActivityForResult(chooserIntent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();
                            abortFileChooser();
                        }
                        break;
                }
            }
        }).show();
    }




    /**
     * Requests the required permissions again
     *
     * @param func
     */
    public static void retryPermissions(CustomerServiceWebview func) {
        // Static wrapper that only forwards to the instance method on the given activity.
        func.requestRequiredPermissions();
    }

    /**
     * Requests the permissions needed for choosing files (API 23 and above)
     */
    public final void requestRequiredPermissions() {
        // Runtime permission requests exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.CAMERA);

            List<String> needRequestPermissionList = null;
            // Only permissions not yet granted are collected; for example, with storage granted
            // and camera denied, only CAMERA is requested.
            if (permissions.size() != 0 && PermissionUtil.isMarshmallowOrAbove()) {
                // 取出未被允许的权限
                needRequestPermissionList = new ArrayList<String>();
                for (String permission : permissions) {
                    try {
                        // An exception while checking one permission is logged and that permission
                        // skipped, so the rest are still checked.
                        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            needRequestPermissionList.add(permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // When everything is already granted, no request is made and
            // onRequestPermissionsResult is not called.
            if (null != needRequestPermissionList
                    && needRequestPermissionList.size() > 0) {
                String[] array = needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]);
                requestPermissions(array, REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * Abort file chooser
     * It will cancel the callback
     */
    public final void abortFileChooser() {
        // At most one callback is cancelled per call, the single-Uri one first. Each is cleared
        // after use, so a repeated call does nothing.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }


    /**
     * This is called after the file chooser intent is sent,
     * its callback will handle the result set by file chooser
     *
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out, sends null to whichever callbacks are
        // set and skips file lookup.
        if (resultCode != Activity.RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
            return;
        }

        // Album (0) and camera (1) results are resolved the same way; other request codes are
        // ignored.
        switch (requestCode) {
            case 0:
            case 1:
                try {
                    // Below API 21 the page is served through the single-Uri callback, and from
                    // API 21 through the array callback; each branch returns early when its
                    // callback is unset.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {

                        if (null == filePathCallback) {
                            return;
                        }

                        // The result must be a non-empty path to a file that exists on disk before
                        // it is wrapped as a file Uri.
                        String filePath = UrlUtil.getResultFilePath(this, chooserIntent, data);
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                            Uri result = Uri.fromFile(new File(filePath));
                            filePathCallback.onReceiveValue(result);
                        }
                    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        if (null == filePathCallbacks) {
                            return;
                        }

                        String filePath = UrlUtil.getResultFilePath(this, chooserIntent, data);
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                            Uri result = Uri.fromFile(new File(filePath));
                            // The page receives a one-element array holding the single chosen or
                            // captured file.
                            filePathCallbacks.onReceiveValue(new Uri[]{result});
                        }
                    }
                } catch (Exception e) {
                    // Any exception while resolving the result is logged and the page request
                    // cancelled.
                    e.printStackTrace();
                    abortFileChooser();
                }
                break;
        }
    }

    /**
     * Runs when the dialog is dismissed with back or an outside touch, so the page's file request
     * is answered with null.
     */
    private class CancelCallback implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            abortFileChooser();
        }
    }

    /**
     * Handles the result of the permission request
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Shows which permissions were refused, then aborts; if the pick was already aborted
        // before the request, the abort does nothing.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            showDeniedPermissionTip(permissions, grantResults);
            abortFileChooser();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 提示用户允许被拒绝的权限
     */
    public void showDeniedPermissionTip(String[] permissions, int[] grantResults) {
        List<String> deniedPermissionList = new ArrayList<>();
        // grantResults and permissions are parallel arrays, so index i refers to the same
        // permission in both.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtil.isMarshmallowOrAbove()) {
                    deniedPermissionList.add(permissions[i]);
                }
            }
        }
        if (deniedPermissionList.size() > 0) {
            // Each label is prefixed with a comma, and substring(1) drops the first one; labels A
            // and B give ",A,B", which shows as "A,B".
            StringBuilder denied = new StringBuilder();
            for (int i = 0; i < deniedPermissionList.size(); ++i) {
                String permission = deniedPermissionList.get(i);
                if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // Both storage permissions map to the same storage label string.
                    denied.append(",").append(getString(R.string.permission_storage));
                } else if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    denied.append(",").append(getString(R.string.permission_storage));
                } else if (android.Manifest.permission.CAMERA.equals(permission)) {
                    denied.append(",").append(getString(R.string.permission_camera));
                }

            }
            Toast.makeText(this, "请允许使用\"" + denied.substring(1).toString() + "\"权限, 以正常使用APP的所有功能.", Toast.LENGTH_SHORT).show();
        }
    }
}
