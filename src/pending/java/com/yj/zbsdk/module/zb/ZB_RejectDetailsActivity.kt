/*
 * Shows the details of one rejected task submission, chosen by the user_task_id passed in the
 * starting intent. initView attaches three RecyclerView adapters with empty lists. initData
 * requests the details with the stored token and parses the JSON into Zb_RejectDetailsData. The
 * response callback then fills the header, task and commit-content views, sets the status badge
 * and bottom actions, and hands the lists to the adapters. onClick reads the data and employer
 * fields that the callback stored, so every button depends on a successful response having arrived
 * first.
 */
package com.yj.zbsdk.module.zb

import sdk.base.common.ApiUrls
import sdk.base.common.constant.TaskOrder
import sdk.base.common.lib.http.Http
import sdk.base.common.lib.http.callback.HttpResponse
import sdk.base.common.lib.http.callback.ResponseCallback
import sdk.base.common.lib.image.loader.ImageLoader

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_RejectAuditImgAdapter
import com.yj.zbsdk.adapter.ZB_RejectAuditRecordAdapter
import com.yj.zbsdk.adapter.ZB_RejectAuditTextAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_reject_details.ZbHistoryDTO
import com.yj.zbsdk.data.zb_reject_details.ZbUserCommitContentDTO
import com.yj.zbsdk.data.zb_reject_details.Zb_RejectDetailsData
import com.yj.zbsdk.dialog.LaunchAppealTipsDialog

import org.json.JSONObject

class ZB_RejectDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key; the same string is also used as the bundle key when this screen starts
         * the resubmit and appeal screens.
         */
        const val USER_TASK_ID = "user_task_id"
    }

    /**
     * Read from the intent on first access and appended as-is to the details URL in initData.
     */
    val user_task_id by lazy {
        intent.getStringExtra(USER_TASK_ID)
    }
    /**
     * Set only inside a successful response; onClick reads it, so a click before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: Zb_RejectDetailsData
    /**
     * Copied from data in the response callback and passed to the chat screen as serializable
     * bundle extras.
     */
    lateinit var employer_id: String
    lateinit var employer_name: String
    lateinit var employer_head_img: String

    /**
     * Each adapter is created with an empty list, attached to its RecyclerView in initView and
     * refilled through setList once the details arrive.
     */
    val mAdapter: ZB_RejectAuditRecordAdapter = ZB_RejectAuditRecordAdapter(this, arrayListOf())//审核记录
    val mImgAdapter: ZB_RejectAuditImgAdapter = ZB_RejectAuditImgAdapter(this, arrayListOf())//图片
    val mTextAdapter: ZB_RejectAuditTextAdapter = ZB_RejectAuditTextAdapter(this, arrayListOf())//文字

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_reject_details
    }

    /**
     * The audit record and text lists scroll vertically, while the image list scrolls horizontally
     * in one row.
     */
    override fun initView() {
        //驳回审核记录
        findViewById<RecyclerView>(R.id.mRvAuditRecord).apply {
            layoutManager = LinearLayoutManager(this@ZB_RejectDetailsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        //审核图片
        findViewById<RecyclerView>(R.id.mImgRv).apply {
            layoutManager = LinearLayoutManager(this@ZB_RejectDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mImgAdapter
        }
        //审核文字
        findViewById<RecyclerView>(R.id.mTvRv).apply {
            layoutManager = LinearLayoutManager(this@ZB_RejectDetailsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mTextAdapter
        }
    }

    /**
     * The HTTP callback is the only place that fills the views; if NetVerifyUtils rejects the
     * response, the screen keeps its layout defaults and the adapters stay empty.
     */
    override fun initData() {
        Http.request(ApiUrls.rejectDetailsUrl() + user_task_id)
                .addHeader("authorization", ConfigManager.getInstance().getToken())
                .execute(object : ResponseCallback<String>() {
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(response: HttpResponse<String, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            val jsonObject = response.body()
                            response.body().toString()
                            // The "data" object supplies the flat fields, and the two arrays
                            // inside it are parsed separately and assigned back onto data.
                            val dataJsonObject = JSONObject(jsonObject).optJSONObject("data")
                            data = JSONObjectInUtils.getPublicFiled(
                                    dataJsonObject,
                                    Zb_RejectDetailsData::class.java
                            ) as Zb_RejectDetailsData
                            // Stored separately so the offer-reward button can forward them
                            // without touching data again.
                            employer_id = data.employ_id
                            employer_name = data.employ_name
                            employer_head_img = data.employ_head_img
                            //审核记录
                            data.history = JSONObjectInUtils.getArrayList(
                                    dataJsonObject.optJSONArray("history"),
                                    ZbHistoryDTO::class.java
                            )
                            //审核内容
                            data.user_commit_content = JSONObjectInUtils.getArrayList(
                                    dataJsonObject.optJSONArray("user_commit_content"),
                                    ZbUserCommitContentDTO::class.java
                            )

                            // the status decides the badge icon and which bottom actions are shown
                            when (data.status) {
                                // Statuses 3 and 5 hide the badge and show the bottom bar, with
                                // ll1 hidden and only btnComplaint2 visible.
                                3, 5 -> {
                                    findViewById<ImageView>(R.id.iv_status).visibility = View.GONE


                                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                                    findViewById<TextView>(R.id.btnComplaint2).visibility = View.VISIBLE
                                }
                                // Statuses 10, 7 and 16/12/13 each show a different badge image
                                // and hide the whole bottom bar, so no action buttons appear.
                                10 -> {
                                    findViewById<ImageView>(R.id.iv_status).apply {
                                        visibility = View.VISIBLE
                                        setImageResource(R.mipmap.zb_chexiao_icon)
                                    }
                                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                                }
                                7 -> {
                                    findViewById<ImageView>(R.id.iv_status).apply {
                                        visibility = View.VISIBLE
                                        setImageResource(R.mipmap.zb_baisu_icon)
                                    }
                                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                                }
                                16, 12, 13 -> {
                                    findViewById<ImageView>(R.id.iv_status).apply {
                                        visibility = View.VISIBLE
                                        setImageResource(R.mipmap.zb_shengsu_icon)
                                    }
                                    findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                                        View.GONE
                                }
                                else -> {
                                    // Any other status hides the badge and shows the bottom bar
                                    // with ll1 visible and btnComplaint2 hidden, the reverse of
                                    // the 3/5 case.
                                    findViewById<ImageView>(R.id.iv_status).visibility = View.GONE

                                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.btnComplaint2).visibility = View.GONE
                                }
                            }

                            //综合信息
                            ImageLoader.getInstance()
                                    .load(data.user_head_img, findViewById<RoundedImageView>(R.id.img_head))

                            findViewById<TextView>(R.id.tv_titlte).text = data.user_name
                            findViewById<TextView>(R.id.tv_commit_time).text = data.last_commit_time

                            //任务信息
                            ImageLoader.getInstance()
                                    .load(data.employ_head_img, findViewById<RoundedImageView>(R.id.img_task))
                            findViewById<TextView>(R.id.tv_task_title).text = data.task_title
                            findViewById<TextView>(R.id.tv_price).text = data.user_amount
                            // The unit follows the is_coin flag: is_coin 1 shows "金币" after the
                            // amount, and any other value, such as 0, shows "元".
                            findViewById<TextView>(R.id.tv_price_unit).text =
                                if (data.is_coin == 1) "金币" else "元"
                            findViewById<TextView>(R.id.item_type_name).text =
                                data.task_type_name
                            findViewById<TextView>(R.id.item_app_name).text = data.task_app_name
                            // Example: task_id "123" is displayed as "编号123".
                            findViewById<TextView>(R.id.tv_no).text = "编号" + data.task_id

                            mAdapter.setList(data.history)

                            //提交内容
                            val imgList: List<ZbUserCommitContentDTO> = data.user_commit_content.filter {
                                it.id == 1
                            }
                            val txtList = data.user_commit_content.filter {
                                it.id == 2
                            }
                            // Each section and its divider view are hidden when its list is empty,
                            // so an empty block never appears.
                            if (imgList.isNotEmpty()) {
                                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_img).visibility = View.VISIBLE
                            } else {
                                findViewById<View>(R.id.view1).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.ll_img).visibility = View.GONE
                            }
                            if (txtList.isNotEmpty()) {
                                findViewById<View>(R.id.view2).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_txt).visibility = View.VISIBLE
                            } else {
                                findViewById<View>(R.id.view2).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.ll_txt).visibility = View.GONE
                            }

                            // toMutableList copies the filtered lists before they are handed to
                            // the adapters.
                            mImgAdapter.setList(imgList.toMutableList())
                            mTextAdapter.setList(txtList.toMutableList())
                        }
                    }
                })

    }

    /**
     * Handles clicks on the action buttons and links, routing by view id; data, employer_id and
     * the related fields must already have been set by initData.
     */
    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        when (view.id) {
            // Opens the chat screen with the three employer values stored from the details
            // response.
            R.id.btnOfferReward -> {
                val bundle = Bundle()
                bundle.putSerializable("employer_id", employer_id)
                bundle.putSerializable("employer_name", employer_name)
                bundle.putSerializable("employer_head_img", employer_head_img)
                ActivityStackManager.startActivity(
                        ZB_ChatOtherActivity::class.java,
                        bundle
                )
            }
            // Opens the task details screen for this user task, in the MYORDER order mode.
            R.id.myTaskDetails -> {
                SDKManager.get().startZBaonTaskDetailsWithUI(data.user_task_id, TaskOrder.MYORDER.value())
            }
            R.id.btnReSubmit -> {
                // Resubmission is refused once commit_count exceeds 2: a count of 2 still opens
                // the resubmit screen, but 3 shows the toast and returns.
                if (data.commit_count > 2) {
                    Toast.makeText(ActivityStackManager.getApplication(), "您已经多次提交失败，无法再次提交，如对任务有疑问，请发起申诉", Toast.LENGTH_SHORT).show()
                    return
                }
                val bundle = Bundle()
                bundle.putSerializable("user_task_id", data.user_task_id)
                ActivityStackManager.startActivity(ZB_ReCommitActivity::class.java, bundle)
            }
            // Both complaint buttons share this path; layout status decides which one is visible.
            R.id.btnComplaint, R.id.btnComplaint2 -> {
                // When doing is true, the appeal chat opens directly; otherwise a tips dialog is
                // shown first, and only its confirm callback opens the appeal-reason screen.
                if (data.doing) {
                    val bundle = Bundle()
                    // Both appeal branches pass the intent's user_task_id, while the resubmit
                    // branch passes data.user_task_id from the response.
                    bundle.putSerializable("user_task_id", user_task_id)
                    ActivityStackManager.startActivity(ZB_AppealChatActivity::class.java, bundle)
                } else {
                    LaunchAppealTipsDialog.builder(this).addConfirmListener(object : LaunchAppealTipsDialog.ConfirmListener{
                        override fun onConfirm() {
                            val bundle = Bundle()
                            bundle.putSerializable("user_task_id", user_task_id)
                            ActivityStackManager.startActivity(ZB_AddAppealReasonActivity::class.java, bundle)
                        }
                    }).show()
                }
            }
        }
    }

}
