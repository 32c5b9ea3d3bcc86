/*
 * Lets JavaScript in a WebView call into the app: each @JavascriptInterface method reads a value
 * from the ConfigManager singleton as a string, opens a chat or SDK task screen, shows a toast, or
 * closes the host activity. The constructor's context is used by finish and openQQ, and it must be
 * an Activity for finish to work, because the cast fails otherwise.
 */
package app.webbridge

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.utils.AppOpenUtils

/**
 * 描述 : 提供给WebView中js调用的接口对象
 */
class WebBridge {
    private val context: Context
    internal var mWebView: WebView

    constructor(context: Context, mWebView: WebView) {
        this.context = context
        this.mWebView = mWebView
    }

    /**
     * 关闭activity
     */
    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    /**
     * 获取AppId
     *
     * @return appId
     */
    @JavascriptInterface
    fun getAppId(): String {
        return ConfigManager.getInstance().getAppId().toString()
    }

    /**
     * 获取Token
     *
     * @return token
     */
    @JavascriptInterface
    fun getZBToken(): String {
        return ConfigManager.getInstance().getToken()
    }

    /**
     * 获取用户id
     *
     * @return userId
     */
    @JavascriptInterface
    fun getZBUserId(): String {
        return ConfigManager.getInstance().getUserId().toString()
    }

    /**
     * 测试方法
     */
    @JavascriptInterface
    fun getMessage(s: String): String {
        // Echoes its argument with a fixed suffix, so "hello " becomes "hello world !".
        return s + "world !"
    }

    /**
     * 打开QQ界面，可以是群，也可以是个人会话
     *
     * @param type 1，QQ群；其他，个人会话
     * @param qq 群号或QQ号码
     */
    @JavascriptInterface
    fun openQQ(type: Int, qq: String) {
        // Only type 1 opens a group; every other value, including 0, opens a one-to-one chat with
        // that number.
        if (type == 1) {
            AppOpenUtils.openQQGroup(context, qq)
        } else {
            AppOpenUtils.openQQChat(context, qq)
        }
    }

    /**
     * 跳转任务详情
     */
    @JavascriptInterface
    fun jumpZbTaskDetail(taskId: String) {
        SDKManager.get().startZBaonTaskDetailsWithUI(taskId, 0)
    }

    /**
     * 弹出吐丝
     * @param message 消息体
     */
    @JavascriptInterface
    fun toastMessage(message: String) {
        // Uses the application from ActivityStackManager, not the bridge's context, as the toast's
        // context.
        Toast.makeText(ActivityStackManager.getApplication(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val key: String = "YOUR_TOKEN_SECRET"
    }
}
