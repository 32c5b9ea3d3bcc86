/*
 * Provides general platform services to the game script: a device summary, clipboard, network
 * type, dialogs, toasts, vibration, immersive mode, package name and process exit. Most methods
 * read the current activity from BridgeUtils and return early when it is null, and they post UI
 * work to the main thread with runOnUiThread. Results that arrive later go back to script by
 * evaluating JavaScript through BridgeUtils. window.onNetworkChanged is called only if it is
 * defined, whereas window.nativeDialogCallback and window.onBack are called directly.
 */
package com.hz.bridge.cocoscreator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.base.BridgeUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.NetworkUtils;
import com.hz.sdk.core.utils.ScreenUtils2;

import java.util.Locale;

import org.json.JSONObject;

/**
 * @Description 平台通用接口适配
 */
public class NativeBridge {

    public static String getDefaultValue() {
        return "";
    }

    private static Activity getActivity() {
        return BridgeUtils.getActivity();
    }

    /**
     * @Description 获取系统信息
     */
    public static String getSystemInfo() {
        // Assembles the JSON text by concatenation: string fields are wrapped in double quotes,
        // numeric fields are written bare, and pixelRatio is the float constant 1.0. On any
        // Throwable it logs and returns null, unlike the DeviceInfoBridge getters, which return
        // "".
        try {
            String deviceInfo = "{"
                    + "\"brand\":\"" + TokenManager.getDeviceBrand() + "\","
                    + "\"model\":\"" + TokenManager.getModel() + "\","
                    + "\"screenWidth\":" + TokenManager.getSignalStrength(getActivity()) + ","
                    + "\"screenHeight\":" + TokenManager.getScreenHeight(getActivity()) + ","
                    + "\"pixelRatio\":" + 1.0F + ","
                    + "\"language\":\"" + Locale.getDefault().getLanguage() + "\","
                    + "\"osName\":\"" + TokenManager.getPlatformName() + "\","
                    + "\"osVerCode\":" + TokenManager.getOsVersionCode() + ","
                    + "\"osVerName\":\"" + TokenManager.getDeviceModelName() + "\""
                    + "}";
            HzLog.debug2("--------------->" + deviceInfo);
            return deviceInfo;
        } catch (Throwable throwable) {
            BridgeLogger.error("common get system info fail", throwable);
        }
        return null;
    }

    /**
     * @Description 复制字符串到剪切板
     */
    public static void copyToClipboard(String content) {
        // Null or empty content is ignored, so this cannot be used to clear the clipboard.
        // Failures from the clipboard service below are swallowed without a callback.
        if (getActivity() == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", content);
            cm.setPrimaryClip(mClipData);
        } catch (Throwable throwable) {
        }
    }

    /**
     * @Description 获得网络类型
     */
    public static String getNetworkType() {
        String netStr;
        // Maps NetworkUtils' constants to lowercase names; any constant not listed here falls
        // through to "unknown".
        switch (NetworkUtils.getNetworkType(getActivity())) {
            case NETWORK_NO:
                netStr = "none";
                break;
            case NETWORK_WIFI:
                netStr = "wifi";
                break;
            case NETWORK_2G:
                netStr = "2g";
                break;
            case NETWORK_3G:
                netStr = "3g";
                break;
            case NETWORK_4G:
                netStr = "4g";
                break;
            case NETWORK_5G:
                netStr = "5g";
                break;
            default:
                netStr = "unknown";
                break;
        }
        return netStr;
    }

    public static void notifyNetworkChanged(int type) {
        // The integer is placed inside quotes, so script receives it as a string; for example, 3
        // arrives as "3". The && guard skips the call when no handler is defined.
        BridgeUtils.evaluateJs("window.onNetworkChanged && window.onNetworkChanged(\"" + type + "\");");
    }

    /**
     * @Description 显示通知框
     *
     * @param title       标题
     * @param msg         显示消息
     * @param withCancel  是否需要显示取消按钮，false只显示确定按钮
     * @param cancelText  取消按钮文本
     * @param onCancelCb  取消的回调处理名
     * @param confirmText 确认按钮文本
     * @param onConfirmCb 确认的回调处理名
     */
    public static void showDialog(final String title, final String msg, final boolean withCancel,
                                  final String cancelText, final String onCancelCb, final String confirmText, final String onConfirmCb) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HzLog.debug2("android show dialog");
                // Only null triggers the default title, confirm and cancel texts; an empty string
                // is shown as given. The onCancelCb and onConfirmCb arguments are not consulted.
                final String optTitle = title == null ? "提示" : title;
                final String optMsg = msg == null ? "" : msg;
                final String optConfirmText = confirmText == null ? "确定" : confirmText;
                final String optCancelText = cancelText == null ? "取消" : cancelText;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setTitle(optTitle)
                            .setMessage(optMsg)
                            .setPositiveButton(optConfirmText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Dialog outcomes are reported as (code, message): confirm
                                    // sends ("0","1"), cancel sends ("0","0"), and a failure while
                                    // building or showing sends "1" with the exception message.
                                    callDialogCallback("0", "1");
                                    dialogInterface.dismiss();
                                }
                            });
                    // Without withCancel the dialog has only the positive button. Closing it by
                    // back press or an outside touch fires neither listener, so no callback
                    // reaches script in that case.
                    if (withCancel) {
                        builder.setNegativeButton(optCancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callDialogCallback("0", "0");
                                dialogInterface.dismiss();
                            }
                        });
                    }
                    builder.create().show();
                } catch (Throwable throwable) {
                    // getMessage may be null; callDialogCallback turns that into the text "null"
                    // through String.valueOf.
                    callDialogCallback("1", throwable.getMessage());
                    BridgeLogger.error("android dialog err", throwable);
                }
            }
        });
    }

    /**
     * @Description 显示消息提示框
     * @param msg      提示的消息
     * @param duration 提示消息显示的时间（以ms为单位）
     */
    public static void showToast(final String msg, final int duration) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String optMsg = msg == null ? "" : msg;
                    // The duration only selects between the two Toast lengths. A non-positive
                    // value becomes 2000, and only values above 2000 give LENGTH_LONG: 2000 shows
                    // short, 2001 shows long.
                    int optDuration = duration > 0 ? duration : 2000;
                    Toast.makeText(getActivity(), optMsg, optDuration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                } catch (Throwable throwable) {
                }
            }
        });
    }

    public static void initSdk() {
        if (getActivity() == null) {
            return;
        }
        ScreenUtils2.setImmersive(getActivity());
    }

    public static String getPackageName2() {
        if (getActivity() != null) {
            return getActivity().getPackageName();
        }
        return null;
    }

    /**
     * 获取AppKey
     */
    public static String getCachedAppKey() {
        return TokenManager.getCachedAppKey();
    }

    public static String getAndroidVersion() {
        return TokenManager.getAndroidVersion();
    }

    /**
     * The code is inserted between double quotes as given, while msg is passed through
     * String.valueOf and JSONObject.quote, so a null message arrives in script as "null".
     */
    protected static void callDialogCallback(String code, String msg) {
        // The message is quoted as a JS string literal so that it cannot break out of the call
        BridgeUtils.evaluateJs("window.nativeDialogCallback(\"" + code + "\", " + JSONObject.quote(String.valueOf(msg)) + ");");
    }

    public static void vibrate2(final int duration) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // The argument is a selector, not a length: 1 gives a 400 ms vibration and any
                    // other value, including 0, gives 100 ms. Any failure, such as a missing
                    // vibrator service, is swallowed.
                    vibrator.vibrate(duration == 1 ? 400 : 100);
                } catch (Throwable throwable) {
                }
            }
        });
    }

    public static void exitApp() {
        // Ends the process directly without finishing the activity, so lifecycle callbacks such as
        // onDestroy are not guaranteed to run.
        System.exit(0);
    }

    public static void onBackPressed() {
        BridgeUtils.evaluateJs("window.onBack();");
    }
}
