/*
 * A Runnable that, when run, posts a full downward scroll to the given NestedScrollView.
 */
package com.yj.zbsdk.adapter

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollToBottomTask(private val scroll: NestedScrollView) : Runnable {

    override fun run() {
        scroll.post {
            // 使用 FOCUS_DOWN 平滑滚动到底部
            scroll.fullScroll(View.FOCUS_DOWN)
        }
    }
}
