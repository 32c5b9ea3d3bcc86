/*
 * Fills a RecyclerView with chat history, one row per HistoryDTO, drawn as a right-hand bubble
 * when user_type is 1 and as a left-hand bubble otherwise. A row's timestamp is hidden when it is
 * close to the previous row's. A message's images appear in a nested vertical RecyclerView whose
 * ZB_AppealChatImgAdapter receives full image URLs, the shared imgList and the number of images in
 * all earlier rows. setList swaps both lists in place, refreshes, then schedules a
 * ScrollToBottomTask one second later on the main looper; addData only appends and refreshes, with
 * no scrolling.
 */
package com.yj.zbsdk.adapter

import sdk.core.app.SdkConfig
import sdk.core.app.image.loader.impl.ImageLoader
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.utils.DateUtils
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_apply.HistoryDTO
import com.yj.zbsdk.data.zb_reject_details.ZbUserAppealChatImgDTO
import com.yj.zbsdk.decoration.CommonItemDecoration
import com.yj.zbsdk.utils.DensityUtils

/**
 * 聊天记录
 */
class ZB_AppealChatAdapter(
    var context: Context,
    var datas: MutableList<HistoryDTO>,
    var imgList: MutableList<String>
) : RecyclerView.Adapter<ZB_AppealChatAdapter.MyViewHolder>() {


    /**
     * Appends after the current rows and redraws everything; imgList is left untouched, so it is
     * not extended with the new rows' images.
     */
    fun addData(datas: MutableList<HistoryDTO>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Both lists are cleared and refilled rather than reassigned, so image adapters created in
     * earlier binds, which hold this same imgList object, see the new contents.
     */
    fun setList(
        datas: MutableList<HistoryDTO>,
        imgList: MutableList<String>,
        scroll: NestedScrollView
    ) {
        this.datas.clear()
        this.datas.addAll(datas)
        this.imgList.clear()
        this.imgList.addAll(imgList)
        notifyDataSetChanged()
        // The scroll runs on the main thread one second after the refresh, so it acts on the
        // rebuilt rows rather than the old content height; ScrollToBottomTask then posts once more
        // to the scroll view itself.
        Handler(Looper.getMainLooper()).postDelayed(ScrollToBottomTask(scroll), 1000) // 延迟1秒执行

    }


    /**
     * Row count comes only from datas; imgList has no effect on it.
     */
    override fun getItemCount(): Int {
        return datas.size
    }

    //用来放置我们的item的外层view
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Every row uses the same layout, which holds both the left and right bubbles, and binding
     * decides which one is visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.zb_item_appeal_chat, parent, false)
        )
    }

    /**
     * Rows are recycled, so each branch below sets visibility explicitly for the time label, both
     * bubbles and the nested image lists.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = datas[position].created_at
        if (position == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
        } else {
            // Compares this row's created_at with the previous row's. Any result other than -1
            // that is at most 5 hides the time, so 3 hides it, while 10 or -1 shows it.
            if (DateUtils.getTimesSeconds(
                    datas[position].created_at,
                    datas[position - 1].created_at
                ) != -1 && DateUtils.getTimesSeconds(
                    datas[position].created_at,
                    datas[position - 1].created_at
                ) <= 5
            ) {
                holder.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            }
        }
        // Any user_type other than 1 falls through to the left-hand branch.
        if (datas[position].user_type == 1) {//用户自己发的
            holder.itemView.findViewById<LinearLayout>(R.id.ll_left).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_right).visibility = View.VISIBLE
            ImageLoader.getInstance().loadImage(
                datas[position].head_img,
                holder.itemView.findViewById<RoundedImageView>(R.id.iv_right_head)
            )
            holder.itemView.findViewById<TextView>(R.id.tv_right_content).text =
                datas[position].content
            // With no images the nested list is only hidden; an adapter attached in an earlier
            // bind stays on it.
            if (datas[position].img == null || datas[position].img.isEmpty()) {//没有图片
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).visibility =
                    View.GONE
            } else {//有图片
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).visibility =
                    View.VISIBLE
                // Each stored path is prefixed with SdkConfig.getImageHost() to form the URL the
                // image adapter shows.
                val listBean: MutableList<ZbUserAppealChatImgDTO> =
                    mutableListOf()
                for (i in 0 until datas[position].img.size) {
                    val imgDTO = ZbUserAppealChatImgDTO()
                    imgDTO.content = "${SdkConfig.getImageHost()}${datas[position].img[i]}"
                    imgDTO.isLeft = false
                    imgDTO.head_url = datas[position].head_img
                    listBean.add(imgDTO)
                }
                // Adds up the images in every earlier row, with a null img counted as 0. For
                // example, if rows 0 and 1 have 2 and 0 images, row 2 gets 2. This walk runs on
                // every bind of a row with images.
                var usedPosition = 0
                if (position != 0) {
                    for (i in 0 until position) {
                        usedPosition += datas[i].img?.size ?: 0
                    }
                } else {
                    usedPosition = 0
                }
                // A new adapter is built on every bind and replaces the recycled view's previous
                // one.
                val mAdapter = ZB_AppealChatImgAdapter(
                    context,
                    listBean,
                    imgList,
                    usedPosition
                )
                // 复用的 item 已经带有间距，不再重复添加
                if (holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).itemDecorationCount == 0) {
                    // The gap is 8dp converted to pixels.
                    holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).addItemDecoration(
                        CommonItemDecoration(
                            DensityUtils.dp2px(8f)
                        )
                    )
                }
                // A fresh vertical manager is set on every bind, replacing any from the recycled
                // view.
                val layoutManager: LinearLayoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL, false
                )
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).layoutManager =
                    layoutManager
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).adapter =
                    mAdapter

            }
        } else {//对面发的
            // Mirrors the right-hand branch, using the left-side views.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_left).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_right).visibility = View.GONE
            ImageLoader.getInstance().loadImage(
                datas[position].head_img,
                holder.itemView.findViewById<RoundedImageView>(R.id.iv_left_head)
            )
            holder.itemView.findViewById<TextView>(R.id.tv_left_content).text =
                datas[position].content
            if (datas[position].img == null || datas[position].img.isEmpty()) {//没有图片
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).visibility =
                    View.GONE
            } else {//有图片
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).visibility =
                    View.VISIBLE
                val listBean: MutableList<ZbUserAppealChatImgDTO> =
                    mutableListOf()
                for (i in 0 until datas[position].img.size) {
                    val imgDTO = ZbUserAppealChatImgDTO()
                    imgDTO.content = "${SdkConfig.getImageHost()}${datas[position].img[i]}"
                    // isLeft true marks these images as belonging to the other party's bubble.
                    imgDTO.isLeft = true
                    imgDTO.head_url = datas[position].head_img
                    listBean.add(imgDTO)
                }
                // Same running image count as the right-hand branch, so the offset does not depend
                // on which side the row is drawn on.
                var usedPosition = 0
                if (position != 0) {
                    for (i in 0 until position) {
                        usedPosition += datas[i].img?.size ?: 0
                    }
                } else {
                    usedPosition = 0
                }
                val mAdapter = ZB_AppealChatImgAdapter(
                    context,
                    listBean,
                    imgList,
                    usedPosition
                )
                // 复用的 item 已经带有间距，不再重复添加
                if (holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).itemDecorationCount == 0) {
                    // Only the first bind of this nested list adds spacing.
                    holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).addItemDecoration(
                        CommonItemDecoration(
                            DensityUtils.dp2px(8f)
                        )
                    )
                }
                val layoutManager: LinearLayoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL, false
                )
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).layoutManager =
                    layoutManager
                // The new adapter receives the shared imgList together with this row's offset.
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).adapter =
                    mAdapter

            }
        }
    }

}
