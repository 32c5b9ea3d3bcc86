/*
 * Shows a list of previously viewed tasks. The layout's recycler view gets a lazily built adapter,
 * which is filled from a JSON array cached under "myHistory". Tapping an item opens that task's
 * details through SDKManager.
 */
package com.yj.zbsdk.module.zb

import sdk.lib.base.constant.TaskOrder
import app.appeal.CachePresenter
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.ZbTaskInfoData

class ZB_BrowsingHistoryActivity : BaseActivity() {

    /**
     * Built on first access in initData. The click listener ignores any item that is not
     * ZbTaskInfoData.
     */
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(this, arrayListOf()).apply {
            setListenr(object : ZB_TaskAllListAdapter.OnItemClickListener2 {
                override fun <T> onItemClick(data: T, position: Int) {
                    if (data is ZbTaskInfoData)
                        SDKManager.get().startZBaonTaskDetailsWithUI(data.id,
                            TaskOrder.ORDER.fromCode())
                }
            })
        }
    }

    val mCachePresenter: CachePresenter by lazy {
        CachePresenter()
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_browsing_history
    }
    override fun initData() {
        val mRecyclerView: RecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
        // Restore the locally cached browsing history, if any
        mCachePresenter.getCache().getAsJSONArray("myHistory")?.let { jsonArray ->
            val list = JSONObjectInUtils.getArrayList(jsonArray, ZbTaskInfoData::class.java)

            // Runs only when the cache holds that key. Otherwise the adapter keeps its empty
            // starting list.
            mAdapter.setList(list.toMutableList())

        }
    }

}
