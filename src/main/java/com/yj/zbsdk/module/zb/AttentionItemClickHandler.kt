/*
 * Opens a web view for a tapped attention list item, using the detail URL followed by the item's
 * id.
 */
package com.yj.zbsdk.module.zb

import sdk.impl.core.TaskServerUrls

import com.yj.zbsdk.adapter.ZB_MyAttentionAdapter
import com.yj.zbsdk.data.zb_task.Zb_AttentionData
import com.yj.zbsdk.module.WebViewActivity

//关注条目点击，打开对应网页
class AttentionItemClickHandler(val adapter: ZB_MyAttentionAdapter,val activity: ZB_MyAttentionActivity) :
	ZB_MyAttentionAdapter.OnItemClickListener2 {
	override fun <T : Any?> onItemClick(data: T, position: Int) {
		// Reads the item from the adapter's own list by position rather than from data.
		val item = adapter.datas[position] as Zb_AttentionData

		WebViewActivity.to(activity, "", TaskServerUrls.attentionDetailUrl()+item.id)

	}
}
