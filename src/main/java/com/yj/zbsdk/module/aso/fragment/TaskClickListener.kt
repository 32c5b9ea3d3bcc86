/*
 * Opens the task-details screen for a tapped list item, casting the item to AsoTaskInfoData and
 * passing its id with the ORDER task-order value to SDKManager.
 */
package com.yj.zbsdk.module.aso.fragment

import sdk.lib.base.constant.TaskOrder
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData

class TaskClickListener : ZB_TaskAllListAdapter.OnItemClickListener {
    override fun <T> onItemClick(data: T, position: Int) {
        SDKManager.get()
            .startAsoTaskDetailsWithUI((data as AsoTaskInfoData).id,TaskOrder.ORDER.value())
    }
}
