/*
 * Click handler that the fans screen installs on its attention adapter; each click opens a web
 * view at the attention-detail address followed by the entry's id.
 */
package com.yj.zbsdk.module.zb

import sdk.impl.core.TaskServerUrls

import com.yj.zbsdk.adapter.ZB_MyAttentionAdapter
import com.yj.zbsdk.module.WebViewActivity

// Opens the web page of the clicked attention entry
class AttentionClickListener(private val adapter: ZB_MyAttentionAdapter, private val activity: ZB_MyFansActivity) : ZB_MyAttentionAdapter.OnItemClickListener2 {
    override fun <T> onItemClick(data: T, position: Int) {
        // The generic data argument is unused; the entry is looked up by position in the adapter's
        // current list.
        val attention = adapter.getDatas().get(position)
        WebViewActivity.to(activity, "", TaskServerUrls.attentionDetailUrl() + attention.id)
    }
}
