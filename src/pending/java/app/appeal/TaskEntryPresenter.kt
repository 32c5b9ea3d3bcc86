/*
 * Runs the network calls behind a task screen: a cached tab list, paged task lists with a
 * top-recommendation list, task info pages, red-dot flags and an installed-app check. The fields
 * page and tabsId are sent with both page requests, and each parsed page response advances page,
 * so the two page loaders share one counter. Red-dot responses set the visibility of whichever
 * held views are non-null. Results go to the caller through the listener interfaces, except the
 * top list, which goes into mTopAdapter.
 */
package app.appeal

import app.sdk.core.ApiUrls
import app.sdk.core.DataManager
import app.sdk.core.lib.cache.CacheLoader
import app.sdk.core.lib.http.HttpClient
import app.sdk.core.lib.http.simple.InstallTimes
import app.sdk.core.lib.http.simple.ResponseCallback
import app.sdk.core.parse.ResponseParser

import android.content.Context
import android.view.View

import com.yj.zbsdk.adapter.ZB_TopTaskAdapter
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.utils.AppUtils
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.Utils
import com.yj.zbsdk.data.CheckAppData
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.data.ZbTaskInfoImpl
import com.yj.zbsdk.data.zb_tabs.ZbTabsData
import com.yj.zbsdk.data.zb_tabs.ZbTaskRedDotData
import com.yj.zbsdk.view.FloatFrameLayout
import com.yj.zbsdk.view.FloatFrameLayout1

import org.json.JSONObject

/**
 * 任务页数据请求层
 *
 * 负责任务列表、红点与 APP 检测的网络调用。
 */
class TaskEntryPresenter(private val context: Context) {

    // ── 数据状态 ──────────────────────────────
    var tabsId = 0
    /**
     * Starts at 1 and is never reset here, so a caller changing tabsId or refreshing must set it
     * back to 1 before loading again.
     */
    var page = 1
    /**
     * Written only by updateFloatButton, from the appeal flag of the red-dot response.
     */
    var redDotAppeal = false

    // ── UI 引用 ──────────────────────────────
    var ivTabRed: View? = null
    /**
     * Shown when the red-dot response's complete flag is true; ivTabRed follows the unpass flag
     * instead.
     */
    var ivTabRed1: View? = null
    var btnAppeal: FloatFrameLayout1? = null

    // ── Adapter 持有 ──────────────────────────
    val mTopAdapter: ZB_TopTaskAdapter by lazy {
        // Created on first access, which may be inside the top-task response callback rather than
        // at screen setup.
        ZB_TopTaskAdapter(context, ArrayList())
    }

    /**
     * Cancels requests by URL plus the cache key that loadTaskTabs loads.
     */
    fun cancelTaskList() {
        HttpClient.cancel(ApiUrls.taskListUrl())
        HttpClient.cancel(ApiUrls.topTaskUrl())
        HttpClient.cancel(ApiUrls.redDotUrl())
        HttpClient.cancel(ApiUrls.checkAppUrl())
        CacheLoader.cancel("ZB_TASK_GET_LIST")
    }

    fun refreshRedDots() {
        // This request carries no tag, unlike the page and app-check requests.
        HttpClient.get(ApiUrls.redDotUrl())
                .addHeader("authorization", ConfigManager.getInstance().token)
                .addParam("system_info", DataManager.getInstance().systemInfo())
                .perform(object : ResponseCallback<String?>() {
                    override fun onResponse(response: InstallTimes<String?, String?>) {
                        val json = JSONObject(response.body())
                        val data = json.optJSONObject("data")
                        // If the body has no "data" object, optJSONObject yields null and that
                        // null goes to getPublicFiled.
                        val red = JSONObjectInUtils.getPublicFiled(data, ZbTaskRedDotData::class.java)
                        // For example, unpass true and complete false shows ivTabRed and hides
                        // ivTabRed1.
                        ivTabRed?.visibility = if (red.unpass) View.VISIBLE else View.GONE
                        ivTabRed1?.visibility = if (red.complete) View.VISIBLE else View.GONE
                        btnAppeal?.setNumVisible(red.appeal)
                    }
                })
    }

    // ══════════════════════════════════════════
    // 数据加载
    // ══════════════════════════════════════════

    fun loadTaskTabs(listener: TabsListener) {
        // Only onSuccess is overridden, so the listener hears nothing if loading fails.
        CacheLoader.load("ZB_TASK_GET_LIST")
                .converter(ResponseParser())
                .callback(object : com.fools.predd.annotation_model.callback.Callback<ZbTabsData>() {
                    override fun onSuccess(code: Int, msg: String, data: ZbTabsData) {
                        listener.onfinish(data)
                    }
                })
                .build().start()
    }

    /**
     * Fires two independent requests; only the task list reports to the listener.
     */
    fun loadTaskListPage(isShow: Boolean, listener: PageListener) {
        HttpClient.post(ApiUrls.taskListUrl())
                .tag(ApiUrls.taskListUrl())
                .addHeader("authorization", ConfigManager.getInstance().token)
                .param("page", page)
                .param("id", tabsId)
                .addParam("system_info", DataManager.getInstance().systemInfo())
                .perform(object : ResponseCallback<String?>(context, isShow, "加载中") {
                    override fun onResponse(response: InstallTimes<String?, String?>) {
                        val json = JSONObject(response.body())
                        val impl = ZbTaskInfoImpl(json.optJSONObject("data"))
                        // For example, currentPage 2 of totalPage 5 gives true; 5 of 5 gives
                        // false, signalling the last page.
                        val isHave = impl.currentPage < impl.totalPage
                        listener.onPageLoaded(impl, isHave)
                        // Incremented after the listener returns, so during onPageLoaded page
                        // still holds the number just loaded.
                        page++
                    }

                    // The base onEnd runs first, then the listener's.
                    override fun onEnd() {
                        super.onEnd()
                        listener.onEnd()
                    }
                })
        // 顶部推荐任务
        HttpClient.post(ApiUrls.topTaskUrl())
                .addHeader("authorization", ConfigManager.getInstance().token)
                .addParam("system_info", DataManager.getInstance().systemInfo())
                .perform(object : ResponseCallback<String?>() {
                    override fun onResponse(response: InstallTimes<String?, String?>) {
                        val data = JSONObject(response.body()).optJSONObject("data")
                        // When data is null, the safe call passes null as the array to
                        // getArrayList.
                        val list = JSONObjectInUtils.getArrayList(data?.optJSONArray("tasks"), ZbTaskInfoData::class.java)
                        mTopAdapter.setList(list)
                    }
                })
    }

    /**
     * Same flow as loadTaskListPage against the task info URL, without the top-list request, and
     * it advances the same page counter.
     */
    fun loadTaskInfoPage(isShow: Boolean, listener: PageListener) {
        val url = ApiUrls.taskInfoUrl()
        HttpClient.post(url)
                .tag(url)
                .addHeader("authorization", ConfigManager.getInstance().token)
                .param("page", page)
                .param("id", tabsId)
                .addParam("system_info", DataManager.getInstance().systemInfo())
                .perform(object : ResponseCallback<String?>(context, isShow, "加载中") {
                    override fun onResponse(response: InstallTimes<String?, String?>) {
                        val json = JSONObject(response.body())
                        val impl = ZbTaskInfoImpl(json.optJSONObject("data"))
                        val isHave = impl.currentPage < impl.totalPage
                        listener.onPageLoaded(impl, isHave)
                        page++
                    }

                    override fun onEnd() {
                        super.onEnd()
                        listener.onEnd()
                    }
                })
    }

    /**
     * Sends the package list from AppUtils as app_names and, unlike the other calls, no
     * system_info.
     */
    fun checkInstalledApps(listener: AppCheckListener) {
        HttpClient.post(ApiUrls.checkAppUrl())
                .tag(ApiUrls.checkAppUrl())
                .addHeader("authorization", ConfigManager.getInstance().token)
                .addParam("app_names", AppUtils.getAllAppPackage1(Utils.getAppContext()))
                .perform(object : ResponseCallback<String?>() {
                    override fun onResponse(response: InstallTimes<String?, String?>) {
                        // A parse error, or an exception thrown by onAppsChecked itself, is only
                        // printed; the listener gets no failure callback.
                        try {
                            val data = JSONObjectInUtils.getPublicFiled(
                                    JSONObject(response.body()).optJSONObject("data"),
                                    CheckAppData::class.java)
                            listener.onAppsChecked(data)
                        } catch (e: Exception) { e.printStackTrace() }
                    }

                    override fun onEnd() {
                        super.onEnd()
                        listener.onEnd()
                    }
                })
    }

    /**
     * Makes the same red-dot request as refreshRedDots, but also records the appeal flag and
     * clears the number on the given button.
     */
    fun updateFloatButton(floatButton: FloatFrameLayout) {
        HttpClient.get(ApiUrls.redDotUrl())
                .addHeader("authorization", ConfigManager.getInstance().token)
                .addParam("system_info", DataManager.getInstance().systemInfo())
                .perform(object : ResponseCallback<String?>() {
                    override fun onResponse(response: InstallTimes<String?, String?>) {
                        val json = JSONObject(response.body())
                        val data = json.optJSONObject("data")
                        val red = JSONObjectInUtils.getPublicFiled(data, ZbTaskRedDotData::class.java)
                        redDotAppeal = red.appeal
                        // Always hidden here, whatever the response says; only btnAppeal follows
                        // the appeal flag.
                        floatButton.setNumVisible(false)
                        ivTabRed?.visibility = if (red.unpass) View.VISIBLE else View.GONE
                        ivTabRed1?.visibility = if (red.complete) View.VISIBLE else View.GONE
                        btnAppeal?.setNumVisible(red.appeal)
                    }
                })
    }

    // ══════════════════════════════════════════
    // Listener 接口
    // ══════════════════════════════════════════

    interface TabsListener {
        /**
         * Called once with the parsed tabs when the cached load succeeds.
         */
        fun onfinish(data: ZbTabsData)
    }

    interface PageListener {
        /**
         * isHave is true when the server reports more pages after the current one.
         */
        fun onPageLoaded(data: ZbTaskInfoImpl, isHave: Boolean)
        fun onEnd()
    }

    interface AppCheckListener {
        /**
         * Not called when the response cannot be parsed.
         */
        fun onAppsChecked(data: CheckAppData)
        fun onEnd()
    }
}
