/*
 * Shows a paged list of entries for the task whose id arrives in the launching intent, inside a
 * pull-to-refresh layout. Opening the screen triggers a refresh, which resets to page 1 and
 * replaces the adapter's list. Each load-more then fetches the current page and appends it. Both
 * paths call the same URL (base URL plus task id) with the token and page, read the nested "data"
 * object, attach a parsed user object to each entry and compare currentPage with totalPage to
 * decide whether more pages remain.
 */
package com.yj.zbsdk.module.zb

import sdk.impl.core.TaskServerUrls
import sdk.core.base.lib.http.HttpClient
import sdk.core.base.lib.http.callback.HttpResponse
import sdk.core.base.lib.http.callback.ResponseCallback
import sdk.lib.base.core.refresh.api.RefreshLayout as InstallTimes
import sdk.lib.base.core.refresh.listener.LoadMoreListener as OnLoadMoreListener
import sdk.lib.base.core.refresh.listener.RefreshListener as OnRefreshListener
import sdk.lib.base.mvp.presenter.AppealPresenter

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_TaskDetailsCommentAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO
import com.yj.zbsdk.data.zb_taskdetails.UserDTO

import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout

import org.json.JSONObject

/**
 * 更多评论
 */
class ZB_MoreCvaluationActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    val mCommentAdapter by lazy { ZB_TaskDetailsCommentAdapter(this, arrayListOf()) }
    /**
     * Read lazily on the first request, after the intent is available, and reused for every page
     * of the same task.
     */
    val taskId by lazy { intent.getStringExtra("MOBILE_VALUE") }
    val mPresenter = AppealPresenter(this)
    /**
     * Next page to request: set to 1 by a refresh and raised by one only after a successful
     * response, so a failed request retries the same page. After a refresh loads page 1, page is
     * 2, so the first load-more asks for page 2.
     */
    var page = 1
    private val mRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_more_cvaluation
    }

    override fun initView() {
        // Stops load-more from firing when the rows don't fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        mRecyclerView.adapter = mCommentAdapter
    }

    override fun initData() {
        // Starts the refresh indicator and runs onRefresh, so the first page arrives through the
        // same path as a manual pull.
        mRefreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: InstallTimes) {
        HttpClient.get("${TaskServerUrls.baseUrl()}$taskId")
                .param("authorization", ConfigManager.getInstance().token)
                .param("page", page)
                .enqueue(object : ResponseCallback<String>() {
                    override fun onSuccess(response: HttpResponse<String, String>) {
                        val data = response.body().toString()
                        // A failed load is reported to the footer and page is left unchanged.
                        if (!NetVerifyUtils.isSuccess(response)) {
                            mRefreshLayout.finishLoadMore(false)
                            return
                        }
                        val json = JSONObject(data).getJSONObject("data")
                        val cp = json.optInt("currentPage")
                        val tp = json.optInt("totalPage")
                        // Entries are parsed as a list, and their nested "user" objects are then
                        // parsed one by one by matching index i in the same array.
                        val jsonArrayToList = JSONObjectInUtils.getArrayList(json.optJSONArray("data"), DiscussDTO::class.java)
                        for (i in 0 until jsonArrayToList.size) {
                            val zbDiscussDTO = jsonArrayToList[i]
                            val fabuDTO = json.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("user")
                            zbDiscussDTO.user = JSONObjectInUtils.getPublicFiled(fabuDTO, UserDTO::class.java)
                        }
                        this@ZB_MoreCvaluationActivity.mCommentAdapter.addData(jsonArrayToList)
                        // More pages remain only while the current page is below the total. With
                        // currentPage 2 and totalPage 5 the footer stays active; with 5 and 5 it
                        // is marked as having no more data.
                        if (cp < tp) {
                            mRefreshLayout.finishLoadMore(true)//加载完成
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData()//完成加载并标记没有更多数据
                        }
                        page += 1
                    }

                    override fun onError(e: Exception?) {
                        super.onError(e)
                        mRefreshLayout.finishLoadMore(false)
                    }
                })

    }

    override fun onRefresh(refreshLayout: InstallTimes) {

        page = 1
        // Load-more is turned off while page is being reset, so no load-more request can run in
        // the middle of a refresh.
        mRefreshLayout.setEnableLoadMore(false)
        HttpClient.get("${TaskServerUrls.baseUrl()}$taskId")
                .param("authorization", ConfigManager.getInstance().token)
                .param("page", page)
                .enqueue(object : ResponseCallback<String>() {
                    override fun onSuccess(response: HttpResponse<String, String>) {
                        val data = response.body().toString()
                        if (NetVerifyUtils.isSuccess(response)) {
                            val json = JSONObject(data)
                            val jdata = json.getJSONObject("data")//返回的数据
                            val cp = jdata.optInt("currentPage")//当前页
                            val tp = jdata.optInt("totalPage")//总页数
                            val jsonArrayToList = JSONObjectInUtils.getArrayList(jdata.optJSONArray("data"), DiscussDTO::class.java)//列表数据
                            for (i in 0 until jsonArrayToList.size) {
                                val zbDiscussDTO = jsonArrayToList[i]
                                val fabuDTO = jdata.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("user")
                                zbDiscussDTO.user = JSONObjectInUtils.getPublicFiled(fabuDTO, UserDTO::class.java)
                            }
                            // A refresh replaces the whole list instead of appending to it.
                            this@ZB_MoreCvaluationActivity.mCommentAdapter.setList(jsonArrayToList)
                            // If the first response is already the last page, for example
                            // currentPage 1 and totalPage 1, the footer is marked as done so page
                            // 2 is never requested.
                            if (cp >= tp) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData() //完成加载并标记没有更多数据
                            }
                            page += 1
                        }
                        // Load-more is turned back on whether or not the response succeeded, just
                        // as in onError, and then the refresh indicator is closed.
                        mRefreshLayout.setEnableLoadMore(true)
                        mRefreshLayout.finishRefresh()
                    }

                    override fun onError(e: Exception?) {
                        super.onError(e)
                        mRefreshLayout.setEnableLoadMore(true)
                        mRefreshLayout.finishRefresh()
                    }
                })

    }

}
