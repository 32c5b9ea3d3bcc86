/*
 * Shows a paged list of attention entries fetched from the fans address, with pull-to-refresh and
 * load-more. initData wires the refresh layout to this activity and starts a refresh. onRefresh
 * fetches without a page header and replaces the list; onLoadMore sends the page held in page and
 * appends its entries. Both keep shown as every loaded entry, advance page after each response,
 * and turn off the other gesture until their response is handled.
 */
package com.yj.zbsdk.module.zb

import sdk.impl.core.TaskServerUrls
import lib.common.base.modules.http.Http
import lib.common.base.modules.http.callback.HttpResponse
import lib.common.base.modules.http.callback.ReadType
import lib.common.base.modules.http.callback.ResponseCallback
import sdk.lib.base.core.refresh.api.RefreshLayout as InstallTimes
import sdk.lib.base.core.refresh.listener.LoadMoreListener as AdElementType
import sdk.lib.base.core.refresh.listener.RefreshListener

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_MyAttentionAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.zb_task.Zb_AttentionData

import org.json.JSONObject

class ZB_MyFansActivity : BaseActivity(), AdElementType, RefreshListener {

    /**
     * Page that the next load-more asks for: reset to 1 by a refresh, 2 once that refresh's
     * response arrives, then one higher after each load-more response.
     */
    var page = 1
    /**
     * All entries loaded since the last refresh, in load order; the adapter is fed from this list.
     */
    private val shown = ArrayList<Zb_AttentionData>()
    /**
     * The click listener receives this adapter itself, so clicked positions resolve against
     * whatever list the adapter currently holds.
     */
    val mAdapter: ZB_MyAttentionAdapter = ZB_MyAttentionAdapter(this, 1, ArrayList()).apply {
        setListenr(AttentionClickListener(this, this@ZB_MyFansActivity))
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_my_fans
    }

    override fun initView() {
        val mRecyclerView: RecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        // Load-more is not offered while the list does not fill the view.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        // The listeners are set first so that the refresh started here reaches onRefresh.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    override fun onLoadMore(refreshLayout: InstallTimes) {
        // Refresh stays off until this response has been handled, and is turned back on after page
        // advances.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        (Http.newRequest(TaskServerUrls.myFansUrl()).addHeader("authorization", ConfigManager.getInstance().getToken()).addHeader("page", page.toString()) as ReadType.RequestApi).perform(object : ResponseCallback<String>() {
            override fun onResponse(response: HttpResponse<String, String>) {
                val data = response.succeed().toString()
                val obj = JSONObject(data)
                // optInt yields 0 for a missing key, so a reply carrying neither count is treated
                // as the last page.
                val currentPage = obj.optInt("currentPage")
                val total = obj.optInt("totalPage")

                val list: ArrayList<Zb_AttentionData> = JSONObjectInUtils.getArrayList(obj.optJSONArray("data"), Zb_AttentionData::class.java)
                shown.addAll(list)
                // The adapter gets a copy of shown, not shown itself.
                mAdapter.setList(ArrayList(shown))

                // Example: currentPage 2 with totalPage 5 ends loading normally and page becomes
                // 3; currentPage 5 marks no more data.
                if (currentPage >= total) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
                }
                page++
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
            }
        })
    }

    override fun onRefresh(refreshLayout: InstallTimes) {
        // The response then advances page to 2, so the first load-more after a refresh asks for
        // page 2.
        page = 1
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        (Http.newRequest(TaskServerUrls.myFansUrl()).addHeader("authorization", ConfigManager.getInstance().getToken()) as ReadType.RequestApi).perform(object : ResponseCallback<String>() {
            override fun onResponse(response: HttpResponse<String, String>) {
                val data = response.succeed().toString()
                val obj = JSONObject(data)
                val currentPage = obj.optInt("currentPage")
                val total = obj.optInt("totalPage")

                val list: ArrayList<Zb_AttentionData> = JSONObjectInUtils.getArrayList(obj.optJSONArray("data"), Zb_AttentionData::class.java)
                // Clearing before adding drops entries from earlier pages rather than appending to
                // them.
                shown.clear()
                shown.addAll(list)
                mAdapter.setList(list)

                if (currentPage >= total) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                }
                page++
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            }
        })
    }
}
