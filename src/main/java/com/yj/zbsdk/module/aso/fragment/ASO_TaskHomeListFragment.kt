/*
 * Shows a paged task list in a RecyclerView inside a pull-to-refresh layout, with pages loaded
 * from SDKManager.getAsoTaskList. Pull-to-refresh and load-more each run a tagged RequestManager
 * request whose callback fetches one page. Refresh resets page to 1 and replaces the adapter's
 * list, while load-more appends to it. The page field is shared by both paths and advances only
 * after a non-null result, so it names the next page to ask for. A home-refresh event and initData
 * both call autoRefresh, which reaches onRefresh through the listener set in initListener.
 */
package com.yj.zbsdk.module.aso.fragment

import sdk.lib.base.core.refresh.api.RefreshLayout
import sdk.lib.base.core.refresh.listener.LoadMoreListener
import sdk.lib.base.core.refresh.listener.RefreshListener
import sdk.lib.base.core.request.RequestManager
import sdk.lib.base.params.ListParams
import sdk.lib.base.params.PageParams
import androidx.recyclerview.widget.RecyclerView
import sdk.lib.base.mvp.presenter.AppealPresenter
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.data.aso_home.AsoTaskInfo

class ASO_TaskHomeListFragment : BaseFragment(), LoadMoreListener, RefreshListener {

    val mPresernter: AppealPresenter by lazy {
        AppealPresenter(activity!!)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ASO_TaskHomeListFragment()
    }

    /**
     * Built on first access with activity!!, so it must not be touched before the fragment is
     * attached; item taps go to TaskClickListener.
     */
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(activity!!, mutableListOf()).apply {
            setListenr(TaskClickListener())
        }
    }
    /**
     * Next page number to request; refresh resets it to 1 and each successful fetch bumps it, so
     * after a refresh it is 2 for the first load-more.
     */
    var page: Int = 1

    // Reload the list whenever the home page broadcasts a refresh request
    private fun register() {
        EventBus.get().register<String>("ZB_HOME_REFRESH_KEY", String()) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        }.bind(this)
    }

    override fun initData() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    override fun initListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).run {
            // Keeps load-more from firing while the list does not fill the screen.
            setEnableLoadMoreWhenContentNotFull(false)
            setOnLoadMoreListener(this@ASO_TaskHomeListFragment)
            setOnRefreshListener(this@ASO_TaskHomeListFragment)
        }
        register()
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun onBindLayout() = R.layout.zb_aso_fragment_home_list

    override fun onDestroy() {
        super.onDestroy()
        // Drops requests still pending under these tags once the fragment is destroyed.
        RequestManager.cancel("ZB_TASK_POST_INFO_HOME_LIST")
        RequestManager.cancel("GET_ASO_TASK_LIST")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        RequestManager.request("ZB_TASK_POST_INFO_HOME_LIST")
            .addParam(ListParams())
            .addParam(PageParams())
            .setCallback<Boolean, Boolean> { element, scene, state, result, success, strategy ->
                refreshLayout.setEnableRefresh(false)
                // Refresh stays disabled until this page arrives, so the two paths do not change
                // page at the same time; it is re-enabled below on both outcomes.
                SDKManager.get().getAsoTaskList(page,"",object : SDKManager.AsoTaskListListener{
                    override fun onLoaded(info: AsoTaskInfo?) {
                        if (info == null) {
                            refreshLayout.finishLoadMore(false)
                        } else {
                            mAdapter.addData(info.zbTaskInfoData.toList())
                            // For example, currentPage 2 of totalPage 3 leaves load-more open,
                            // while 3 of 3 marks that there is no more data.
                            if (info.currentPage < info.totalPage) {
                                refreshLayout.finishLoadMore(true)
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            page++
                        }
                        refreshLayout.setEnableRefresh(true)
                    }
                })

            }
            .build()
            .execute()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        RequestManager.request("ZB_TASK_POST_INFO_HOME_LIST")
            .addParam(ListParams())
            .addParam(PageParams())
            .setCallback<Boolean, Boolean> { element, scene, state, result, success, strategy ->
                page = 1
                // Load-more stays off during the refresh and is switched back on after the
                // callback, whether or not info arrived.
                refreshLayout.setEnableLoadMore(false)

                SDKManager.get().getAsoTaskList(page,"",object : SDKManager.AsoTaskListListener{
                    override fun onLoaded(info: AsoTaskInfo?) {
                        if (info != null) {
                            mAdapter.setList(info.zbTaskInfoData.toList())
                            // If the first page is already the last one, load-more is marked
                            // finished at once.
                            if (info.currentPage >= info.totalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            page++
                        }
                        refreshLayout.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                })

            }
            .build()
            .execute()
    }

    fun getUnit(is_coin: Int): String {
        // An is_coin of 1 selects the coin label; any other value, including 0, selects the
        // currency label.
        return if (is_coin == 1) "金币" else "元"
    }

    interface TypeChangeListener {
        fun onTypeChanged(type: Int)
    }

    override fun isLazyLoad(): Boolean {
        return true
    }
}
