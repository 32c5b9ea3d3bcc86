/*
 * Shows a paged, pull-to-refresh list of task entries filtered by the status string given at
 * creation. Refresh reloads page one and replaces the adapter's list, while load-more appends the
 * next page. Both fetch through SDKManager.getZbMyTaskList and share the page counter, which each
 * non-null response advances. Tapping an item opens a detail screen chosen by its task_kind. The
 * give-up button confirms, calls MyTaskPresenter, stores a value and reloads. Reloads also happen
 * on first setup, on later visibility and on an EventBus event.
 */
package com.yj.zbsdk.module.zb

import sdk.impl.core.TaskServerUrls
import sdk.impl.core.support.net.RequestTags
import sdk.lib.base.core.refresh.api.RefreshLayout as InstallTimes
import sdk.lib.base.core.refresh.listener.RefreshLoadMoreListener as AdElementType
import sdk.impl.core.support.refresh.listener.TaskDetailView
import sdk.impl.core.support.event.ListenerRegistry
import sdk.lib.base.constant.TaskOrder
import sdk.impl.core.mvp.presenter.MyTaskPresenter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter1
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.sp.SPUtils
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo
import com.yj.zbsdk.dialog.NoticeDialog

/**
 * Acts as the SmartRefreshLayout's refresh and load-more listener, so the layout calls back
 * onRefresh and onLoadMore below.
 */
class ZB_MyOrderReceivingFragment1 : BaseFragment(), AdElementType , TaskDetailView {

    companion object {
        @JvmStatic
        fun newInstance(status : String): ZB_MyOrderReceivingFragment1 {
            return create(status)
        }

        @JvmStatic
        fun create(status : String): ZB_MyOrderReceivingFragment1 {
            val fragment = ZB_MyOrderReceivingFragment1()
            val bundle = Bundle()
            bundle.putString("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read from arguments on first access; it is null if the fragment was built without create.
     */
    val status by lazy {
        arguments?.getString("status")
    }

    /**
     * Next page to request. For example, a refresh asks for 1 and leaves 2, then load-more asks
     * for 2 and leaves 3. A null response leaves it unchanged.
     */
    var page = 1

    /**
     * Counts onVisible calls, so only the first one can be told apart from later ones.
     */
    var num: Int = 0

    val mPresenter by lazy { MyTaskPresenter(activity) }

    val mAdapter by lazy {
        // activity!! throws if the adapter is first touched while the fragment is detached;
        // initData is its first use.
        ZB_MyTaskListAdapter1(activity!!, java.util.ArrayList<ZbMyTaskData>()).apply {
            setListener(object : ZB_MyTaskListAdapter1.OnItemClickListener {
                override fun <T : Any?> onChildClick(view: View, obj: T, position: Int) {
                    val bean = obj as ZbMyTaskData
                    when (view.id) {
                        R.id.btnGiveUp -> {

                            // Nothing is sent until the user confirms in this dialog.
                            NoticeDialog.builder(context)
                                    .addTitle("温馨提示")
                                    .addDesc("确认放弃该任务么？")
                                    .addConfirmListener("确定", object : NoticeDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            mPresenter.giveUpTask(bean.id, object :
                                                MyTaskPresenter.GiveUpCallback {
                                                override fun onSuccess() {
                                                    // Writes -1 under a key built from task_id, so
                                                    // task_id 7 gives "aso_install_time_7".
                                                    SPUtils.getInstance().put(
                                                        "aso_install_time_" +
                                                                bean.task_id,
                                                        -1L
                                                    )
                                                    // Reloads from page one so the given-up entry leaves
                                                    // the list.
                                                    onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout))
                                                }
                                            })
                                        }
                                    })
                                    .show()
                        }
                        else -> {
                            // Each task_kind from "1" to "4" opens its own detail screen, all
                            // passing the MYORDER order value. Any other value opens nothing.
                            if (bean.task_kind == "1") {
                                SDKManager.get().startZBaonTaskDetailsWithUI(bean.id,TaskOrder.MYORDER.order)
                            }
                            if (bean.task_kind == "2") {
                                SDKManager.get().startAsoTaskDetailsWithUI(bean.id,TaskOrder.MYORDER.order)
                            }
                            if (bean.task_kind == "3") {
                                SDKManager.get().startCpaTaskDetailsWithUI(bean.id,TaskOrder.MYORDER.order)
                            }
                            if (bean.task_kind == "4") {
                                SDKManager.get().startCplTaskDetailsWithUI(bean.id,TaskOrder.MYORDER.order)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_zb_my_order_receiving
    }

    override fun initData() {
        // Load-more cannot fire while the list is shorter than the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        // Runs only after the listeners and adapter are set, because the refresh it starts calls
        // onRefresh, which fills mAdapter.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()

        register()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener under this key and cancels pending requests with this tag, so no
        // callback reaches a destroyed view.
        ListenerRegistry.remove("GET_ZB_MY_TASK_LIST")
        RequestTags.cancel(TaskServerUrls.requestTag())
    }

    override fun onVisible() {
        super.onVisible()
        // The first visit is already refreshed by initData
        if (num != 0) {
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        }
        num++
    }

    override fun onLoadMore(refreshLayout: InstallTimes) {
        // Blocks pull-to-refresh while a page loads, so a refresh cannot reset page mid-request.
        // It is re-enabled in every callback outcome.
        refreshLayout.setEnableRefresh(false)
        SDKManager.get().getZbMyTaskList(page, status, object : SDKManager.ZbMyTaskListListener {
            override fun onLoaded(info: ZbMyTaskInfo?) {
                if (info == null) {
                    refreshLayout.finishLoadMore(false)
                } else {
                    mAdapter.addData(info.zbMyTaskData)
                    // Example: currentPage 2 of totalPage 3 allows another load, while 3 of 3
                    // marks the list as finished.
                    if (info.getCurrentPage() < info.totalPage) {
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

    override fun onRefresh(refreshLayout: InstallTimes) {
        // A refresh restarts paging regardless of how far load-more got.
        page = 1
        refreshLayout.setEnableLoadMore(false)
        SDKManager.get().getZbMyTaskList(page, status, object : SDKManager.ZbMyTaskListListener {
            override fun onLoaded(info: ZbMyTaskInfo?) {
                if (info != null) {
                    mAdapter.setList(info.zbMyTaskData)
                    // Only the last-page case is signalled here; otherwise load-more simply stays
                    // available.
                    if (info.getCurrentPage() >= info.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page++
                }
                // Re-enabled and finished even on a null response, so the layout never stays stuck
                // in its refreshing state.
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }
        })


    }

    fun register() {
        // bind(this) ties the subscription to this fragment. Any "ZB_LIST_REFRESH_KEY" event
        // reloads the list from page one.
        EventBus.get().register("ZB_LIST_REFRESH_KEY","", object :
            EventBus.Callback<String> {
            override fun invoke(t: String) {
                onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout))
            }
        }).bind(this)
    }
}
