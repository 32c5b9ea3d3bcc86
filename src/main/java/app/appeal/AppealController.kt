/*
 * Sends authorized HTTP requests for one user task and its appeals: fetching the task, cancelling
 * or applying for an appeal by id, and posting JSON to two submit endpoints. Every request carries
 * the token from ConfigManager as the authorization header. On success, cancel and apply show a
 * toast and post the list refresh event, then may finish the hosting screen. The submit paths
 * instead report to a Listener through callbacks that track whether success was seen.
 */
package app.appeal

import app.sdk.core.ApiUrls
import app.sdk.core.net.http.HttpClient
import app.sdk.core.net.http.JsonRequestBody
import app.sdk.core.net.http.simple.ParsedResponse
import app.sdk.core.net.http.simple.ResponseCallback

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.NetVerifyUtils

/**
 * The context must be an Activity when cancel or apply succeed, because both cast it to finish the
 * screen. A null userTaskId is written into the URL as the text null by the string template.
 */
class AppealController(private val context: Context, private val userTaskId: String? = "") {
    /**
     * 按用户任务ID发起请求，只校验响应
     */
    fun fetchStatus() {
        // The tag is the same string as the full request URL.
        HttpClient.get("${ApiUrls.userTaskUrl()}${userTaskId}").tag("${ApiUrls.userTaskUrl()}${userTaskId}")
            .addHeader("authorization", ConfigManager.getInstance().token).perform<String>(StatusCallback())
    }

    /**
     * 取消
     */
    fun cancel(appealId: String) {
        HttpClient.post("${ApiUrls.cancelAppealUrl()}${appealId}").tag("${ApiUrls.cancelAppealUrl()}${appealId}")
            .addHeader("authorization", ConfigManager.getInstance().token).perform<String>(object : ResponseCallback<String>(context, "撤销中") {
                override fun onResponse(response: ParsedResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                        response.successBody().toString()
                        Toast.makeText(
                            ActivityStackManager.getApplication(),
                            "撤销成功！",
                            Toast.LENGTH_SHORT
                        ).show()

                        EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                        (context as Activity).finish()
                    }
                }
            })
    }

    /**
     * 提交上诉
     */
    fun apply(appeal_id: String, inFinsh: Boolean? = true) {
        // Unlike fetchStatus and cancel, this request is sent without a tag.
        HttpClient.post("${ApiUrls.applyAppealUrl()}${appeal_id}").addHeader("authorization", ConfigManager.getInstance().token)

            .perform<String>(object : ResponseCallback<String>(context, "申请中") {
                override fun onResponse(response: ParsedResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                        response.successBody().toString()
                        Toast.makeText(
                            ActivityStackManager.getApplication(),
                            "申请成功！",
                            Toast.LENGTH_SHORT
                        ).show()

                        EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                        // inFinsh is a nullable Boolean, so both null and false keep the screen
                        // open. Only true, the default, finishes it.
                        if (inFinsh == true)
                            (context as Activity).finish()
                    }
                }
            })
    }

    /**
     * 提交JSON内容
     */
    fun submit(json: String, listener: Listener) {
        // The JSON text is wrapped as the request body without being checked here.
        HttpClient.post(ApiUrls.submitUrl()).addHeader("authorization", ConfigManager.getInstance().token)
            .body(JsonRequestBody(json)).perform<String>(SubmitCallback(listener))
    }

    /**
     * 提交JSON内容
     */
    fun submitRequest(json: String, listener: Listener) {
        // This has the same shape as submit but uses a different URL and its own callback type.
        HttpClient.post(ApiUrls.submitRequestUrl()).addHeader("authorization", ConfigManager.getInstance().token)
            .body(JsonRequestBody(json)).perform<String>(SubmitRequestCallback(listener))
    }

    /**
     * No context is passed to the base callback, unlike the anonymous callbacks in cancel and
     * apply.
     */
    private class SubmitCallback(private val listener: Listener) : ResponseCallback<String>() {
        private var succeeded = false

        override fun onResponse(response: ParsedResponse<String, String>) {
            if (NetVerifyUtils.isSuccess(response)) {
                response.successBody().toString()
                // The flag is set before onSuccess so that onEnd can see it and skip onFailure.
                succeeded = true
                listener.onSuccess()
            }
        }

        /**
         * onFailure is reported from onEnd rather than from onResponse, so it also covers requests
         * without an accepted response; it is skipped once onSuccess has been reported.
         */
        override fun onEnd() {
            if (!succeeded) listener.onFailure()
        }
    }

    /**
     * Only the success check runs, so fetchStatus gives its caller no result.
     */
    private class StatusCallback : ResponseCallback<String>() {
        override fun onResponse(response: ParsedResponse<String, String>) {
            if (NetVerifyUtils.isSuccess(response)) {
                response.successBody().toString()
            }
        }
    }

    /**
     * This mirrors SubmitCallback. An accepted response followed by onEnd yields onSuccess only,
     * while a rejected response yields onFailure only.
     */
    private class SubmitRequestCallback(private val listener: Listener) : ResponseCallback<String>() {
        private var succeeded = false

        override fun onResponse(response: ParsedResponse<String, String>) {
            if (NetVerifyUtils.isSuccess(response)) {
                response.successBody().toString()
                succeeded = true
                listener.onSuccess()
            }
        }

        override fun onEnd() {
            if (!succeeded) listener.onFailure()
        }
    }

    /**
     * Receives the outcome of submit and submitRequest.
     */
    interface Listener {
        fun onSuccess()
        fun onFailure()
    }

    interface Callback {
        fun run()
    }

}
