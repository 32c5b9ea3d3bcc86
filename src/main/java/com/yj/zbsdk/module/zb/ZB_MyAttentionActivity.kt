/*
 * Shows the user's attention list as a paged list with pull-to-refresh and load-more. onRefresh
 * replaces mItems and the adapter list with the first response, while onLoadMore sends page as a
 * header and appends the results. Both share page and mItems, and each disables the other gesture
 * until its response arrives.
 */
package com.yj.zbsdk.module.zb

import sdk.impl.core.TaskServerUrls
import sdk.lib.core.module.net.HttpUtils
import sdk.lib.core.module.net.callback.HttpResponse
import sdk.lib.core.module.net.callback.ResponseCallback
import sdk.lib.base.core.refresh.api.RefreshLayout
import sdk.lib.base.core.refresh.listener.LoadMoreListener as AdElementType
import sdk.lib.base.core.refresh.listener.RefreshLoadMoreListener

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_MyAttentionAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.zb_task.Zb_AttentionData


import org.json.JSONObject

class ZB_MyAttentionActivity : BaseActivity(), AdElementType, RefreshLoadMoreListener {

	/**
	 * Item taps are routed to AttentionItemClickHandler, which reads the clicked entry back from
	 * this adapter.
	 */
	val mAdapter: ZB_MyAttentionAdapter = ZB_MyAttentionAdapter(this, 0, ArrayList<Zb_AttentionData>()).apply {
		listenr = AttentionItemClickHandler(this, this@ZB_MyAttentionActivity)
	}
	/**
	 * Next page to request on load-more; it is reset to 1 on refresh and incremented after each
	 * response.
	 */
	var page = 1
	private val mItems = ArrayList<Zb_AttentionData>()
	private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
	private val mRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) }

	override fun onBindLayout() = R.layout.zb_activity_my_attention

	override fun initView() {
		mRecyclerView.adapter = mAdapter
	}

	override fun initData() {
		// Stops load-more from firing when the list does not fill the screen.
		mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
		mRefreshLayout.setOnLoadMoreListener(this)
		mRefreshLayout.setOnRefreshListener(this)
		// Triggers onRefresh to fetch the first page when the screen opens.
		mRefreshLayout.autoRefresh()
	}

	override fun onLoadMore(refreshLayout: RefreshLayout) {
		// Refresh is disabled while loading so it cannot reset page and mItems mid-request; it is
		// re-enabled in the response.
		mRefreshLayout.setEnableRefresh(false)
		HttpUtils.create(TaskServerUrls.myAttentionListUrl())
			.header("authorization", ConfigManager.getInstance().token)
			.header("page", page.toString())
			.enqueue(object : ResponseCallback<String> {
				override fun onResponse(response: HttpResponse<String, String>) {
					val body = response.body()
					val json = body.toString()
					val jsonObject = JSONObject(json)
					val currentPage = jsonObject.optInt("currentPage")
					val totalPage = jsonObject.optInt("totalPage")
					val arrayList = JSONObjectInUtils.getArrayList(jsonObject.optJSONArray("data"), Zb_AttentionData::class.java)
					mItems.addAll(arrayList)
					// A copy is passed so the adapter's list stays separate from mItems.
					mAdapter.setList(ArrayList(mItems))
					// Example: currentPage 2 of totalPage 3 keeps load-more active; 3 of 3, or
					// both keys missing and read by optInt as 0, marks no more data.
					if (currentPage < totalPage) {
						mRefreshLayout.finishLoadMore(true)
					} else {
						mRefreshLayout.finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
					}
					page++
					mRefreshLayout.setEnableRefresh(true)
				}
			})
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		// No page header is sent here; after the response page becomes 2, so the next load-more
		// requests page 2.
		page = 1
		mRefreshLayout.setEnableLoadMore(false)
		HttpUtils.create(TaskServerUrls.myAttentionListUrl())
			.header("authorization", ConfigManager.getInstance().token)
			.enqueue(object : ResponseCallback<String> {
				override fun onResponse(response: HttpResponse<String, String>) {
					val body = response.body()
					val json = body.toString()
					val jsonObject = JSONObject(json)
					val currentPage = jsonObject.optInt("currentPage")
					val totalPage = jsonObject.optInt("totalPage")
					val arrayList = JSONObjectInUtils.getArrayList(jsonObject.optJSONArray("data"), Zb_AttentionData::class.java)
					mItems.clear()
					mItems.addAll(arrayList)
					mAdapter.setList(arrayList)
					if (currentPage >= totalPage) {
						mRefreshLayout.finishLoadMoreWithNoMoreData()
					}
					page++
					mRefreshLayout.setEnableLoadMore(true)
					mRefreshLayout.finishRefresh()
				}
			})
	}
}
