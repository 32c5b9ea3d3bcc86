/*
 * Shows a task's audit steps in a RecyclerView, using each step's id as its view type so
 * screenshot steps (id 1) and text-info steps (id 2) get different layouts. setList, addData and
 * setImgList change the shared datas list and then rebind every row. Binding reads a status string
 * kept in the companion object and set through setApplyTaskStatus; it decides whether the user may
 * upload, edit or type. Taps on a screenshot step's upload or edit controls go to listenr. Because
 * the status lives in the companion, every adapter instance shares it, so it should be set before
 * rows bind.
 */
package com.yj.zbsdk.adapter

import base.core.app.JiliTextData
import base.core.app.util.image.loader.ImageLoader
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.module.ImageViewerActivity1

/**
 * description：审核任务 	列表
 */
class ZB_TaskValidateStepAdapter1(
    var context: Context,
    var datas: MutableList<TaskStepsDTO>
) : RecyclerView.Adapter<ZB_TaskValidateStepAdapter1.MyViewHolder>(){

    /**
     * Appends to the list given at construction, since datas is that same mutable list, then
     * rebinds every row.
     */
    fun addData(datas: List<TaskStepsDTO>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The step id doubles as the view type, so onCreateViewHolder picks the layout from it.
     */
    override fun getItemViewType(position: Int): Int {
        return datas[position].id
    }

    /**
     * Writes the url into content of every screenshot step (id 1), not just the first; rebinding
     * then loads it as that step's sample image.
     */
    fun setImgList(url: String) {
        datas.forEach {
            if (it.id == TASK_STEP_AUDIT_SCREEN_SHOT) {
                it.content = url
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The argument must be a different list from datas: clear runs first, so passing the adapter's
     * own list leaves it empty.
     */
    fun setList(datas: List<TaskStepsDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }


    /**
     * Only view types 1 and 2 inflate a layout; any other step id reaches the thrown exception, so
     * every item's id must be one of the two constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var inflate: View? = null
        if (viewType == TASK_STEP_AUDIT_SCREEN_SHOT) {
            inflate = LayoutInflater.from(context).inflate(
                R.layout.zb_item_zb_task_step_audit_screen_shot,
                parent,
                false
            )
        } else {
            if (viewType == TASK_STEP_AUDIT_INFO) {
                inflate = LayoutInflater.from(context).inflate(
                    R.layout.zb_item_zb_task_step_audit_info,
                    parent,
                    false
                )
            }
        }
        if (inflate != null) {
            return MyViewHolder(inflate)
        }
        throw  NullPointerException()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val top_view = holder.itemView.findViewById<View>(R.id.item_top_view)
        val bottom_view = holder.itemView.findViewById<View>(R.id.item_bottom_view)
        // First row hides the top connector and last row hides the bottom one; with a single row
        // both are hidden.
        top_view.visibility = if (position == 0) View.GONE else View.VISIBLE
        bottom_view.visibility = if (position == datas.size - 1) View.GONE else View.VISIBLE
        val item_desc = holder.itemView.findViewById<TextView>(R.id.item_desc)
        val item_step_num = holder.itemView.findViewById<TextView>(R.id.item_step_num)
        val step_num = position + 1

        // Writes the shown number back into the model, e.g. position 0 gets step "1".
        datas[position].step = step_num.toString()
        item_step_num.text = step_num.toString()
        val id = datas[position].id
        if (id != null && id == TASK_STEP_AUDIT_SCREEN_SHOT) {
            item_desc.text = datas[position].desc
            // relative paths are prefixed with the base address
            val url = if (!datas[position].content.startsWith("http"))  JiliTextData.getBaseUrl() + datas[position].content else datas[position].content
            ImageLoader.getInstance().load(
                url,
                holder.itemView.findViewById<RoundedImageView>(R.id.item_img)
            )

            // The viewer receives the raw content in a one-item list, without the base-address
            // prefix applied above, plus the step description.
            holder.itemView.findViewById<RoundedImageView>(R.id.item_img).setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable("data", arrayListOf(datas[position].content))
                bundle.putSerializable("step_desc", datas[position].desc)
                ActivityStackManager.startActivity(
                    ImageViewerActivity1::class.java,
                    bundle
                )
            }
            // Taken when user_content is empty: nothing uploaded yet, so only the upload button
            // shows.
            if (!(!TextUtils.isEmpty(datas[position].user_content))) {
                holder.itemView.findViewById<TextView>(R.id.btn_edit).visibility = View.GONE
                holder.itemView.findViewById<RoundedImageView>(R.id.item_img_up).visibility =
                    View.GONE
                holder.itemView.findViewById<RoundedImageView>(R.id.btn_up_img).visibility =
                    View.VISIBLE
            } else {
                // An upload exists: show it, and offer the edit button only while the status is
                // "1".
                ImageLoader.getInstance()
                    .load(
                        datas[position].user_content,
                        holder.itemView.findViewById<RoundedImageView>(R.id.item_img_up)
                    )
                if (APPLY_TASK_STATUS == "1")
                    holder.itemView.findViewById<TextView>(R.id.btn_edit).visibility = View.VISIBLE
                else
                    holder.itemView.findViewById<TextView>(R.id.btn_edit).visibility = View.GONE

                holder.itemView.findViewById<RoundedImageView>(R.id.item_img_up).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<RoundedImageView>(R.id.btn_up_img).visibility =
                    View.GONE
            }
            // The status is read when tapped, not when bound, so later setApplyTaskStatus calls
            // affect rows already on screen.
            holder.itemView.findViewById<RoundedImageView>(R.id.btn_up_img)
                .setOnClickListener {
                    if (getApplyTaskStatus() == "1" || getApplyTaskStatus() == "5") {
                        listenr?.onItemAction(datas[position], position)
                    }
                }
            holder.itemView.findViewById<TextView>(R.id.btn_edit)
                .setOnClickListener {
                    if (getApplyTaskStatus() == "1" || getApplyTaskStatus() == "5") {
                        listenr?.onItemAction(datas[position], position)
                    }
                }
        } else if (id != null && id == TASK_STEP_AUDIT_INFO) {
            // Info steps show content as the prompt and collect the reply into upContent.
            item_desc.text = datas[position].content
            holder.itemView.findViewById<EditText>(R.id.et_content)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Each edit copies the whole text into upContent of the step at the position
                    // captured when this row was bound.
                    override fun afterTextChanged(s: Editable?) {
                        datas[position].upContent = s.toString()
                    }
                })

            // Status "1" prefills the field from the upContent draft and makes it editable; any
            // other status shows user_content read-only.
            if (APPLY_TASK_STATUS == "1") {
                holder.itemView.findViewById<EditText>(R.id.et_content).setText(datas[position].upContent)
                holder.itemView.findViewById<EditText>(R.id.et_content).isEnabled = true
            } else {

                holder.itemView.findViewById<EditText>(R.id.et_content).isEnabled = false
                holder.itemView.findViewById<EditText>(R.id.et_content).setText(datas[position].user_content)

            }

        }
    }

    /**
     * Every holder bound through this overload is marked not recyclable; the super call forwards
     * to the two-argument bind.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        holder.isRecyclable = false
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Gets the step and its position on upload or edit taps; while null, taps do nothing.
     */
    var listenr: OnItemActionListener? = null

    interface OnItemActionListener {
        /**
         * From this adapter, data is always a TaskStepsDTO.
         */
        fun <T> onItemAction(data: T, position: Int)
    }

    companion object {
        /**
         * Kept as companion vars and exposed through getters; compared against each step's id in
         * both bind and create.
         */
        private var TASK_STEP_AUDIT_SCREEN_SHOT = 1
        private var TASK_STEP_AUDIT_INFO = 2
        /**
         * The default "-1" is neither "1" nor "5", so until it is set, steps are read-only and
         * taps are ignored.
         */
        private var APPLY_TASK_STATUS = "-1"

        fun getTaskStepAuditScreenShot(): Int {
            return TASK_STEP_AUDIT_SCREEN_SHOT
        }

        /**
         * Shared by all instances; rows already bound keep their old visibility until they are
         * bound again, e.g. after setList.
         */
        fun setApplyTaskStatus(status: String) {
            APPLY_TASK_STATUS = status
        }

        fun getApplyTaskStatus(): String {
            return APPLY_TASK_STATUS
        }

        fun getTaskStepAuditInfo(): Int {
            return TASK_STEP_AUDIT_INFO
        }
    }
}
