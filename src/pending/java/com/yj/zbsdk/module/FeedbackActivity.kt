/*
 * Feedback screen with an image grid capped at 6 items, a reason field with a live character
 * counter, and a commit button that shows a success dialog. Image-pick events from AdEventBus are
 * routed into the grid.
 */
package com.yj.zbsdk.module

import sdk.core.ad.event.bus.AdElementType
import sdk.core.ad.event.bus.AdEventBus
import sdk.core.ad.event.bus.data.AdResultData
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.dialog.SuccessHintDialog
import com.yj.zbsdk.view.NineRecylerView

class FeedbackActivity:BaseActivity() {
    override fun onBindLayout(): Int {
        return R.layout.zb_activity_feedback
    }

    override fun initData() {
        findViewById<NineRecylerView>(R.id.mNineRecylerView).setMaxNum(6)
        findViewById<EditText>(R.id.etReason).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, e.g. 37 characters shows "37/100"; the text length itself
                // is not capped in this code.
                findViewById<TextView>(R.id.tv_tips).text=s.length.toString()+"/100"
            }

        })
        register()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btnCommit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Commit only opens SuccessHintDialog; the reason text and picked images are not
                // read here.
                SuccessHintDialog.builder(this@FeedbackActivity).show()
            }

        })
    }
    /**
     * Called once from initData; subscribes through BaseActivity's addListener so each
     * AdResultData reaches the grid's onResult.
     */
    private fun register() {
        // Forward picked results to the image grid
        addListener(AdEventBus.IMAGE_PICK, object : AdElementType<AdResultData> {
            override fun onEvent(t: AdResultData) {
                findViewById<NineRecylerView>(R.id.mNineRecylerView).onResult(t)
            }
        })
    }
}
