/*
 * Shows a one-to-one chat with another user, who is identified by extras in the launching intent.
 * onCreate sets the layout and then calls initView, initData and initListener in that order;
 * initView must come first because it fills the lateinit employer_id that every request reads.
 * History is loaded page by page with mNext_id as the cursor: older pages go on top when the user
 * pulls down, while sent and polled messages go at the bottom. Image messages are recorded in the
 * parallel lists imgNum and imgId so that a tap can open a viewer over the collected images. A
 * picked picture is compressed on a worker thread, uploaded, and then sent as an image message.
 */
package com.yj.zbsdk.module.zb

import vendor.common.core.JiliTextData
import vendor.common.core.kit.http.Http
import vendor.common.core.kit.http.Multipart
import vendor.common.core.kit.http.callback.HttpCallback
import vendor.common.core.kit.http.callback.InstallTimes

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_ChatUserToUserAdapter
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.BitmapUtils
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.NetVerifyUtils
import com.yj.zbsdk.core.utils.PathUtils
import com.yj.zbsdk.core.utils.StatusBarUtils
import com.yj.zbsdk.core.utils.Toaster
import com.yj.zbsdk.core.view.MyImageView
import com.yj.zbsdk.data.zb_my_message.Zb_MessageHistoryUserToUserData
import com.yj.zbsdk.data.zb_my_message.Zb_MessageImgData
import com.yj.zbsdk.data.zb_my_message.Zb_MessageNewQuestionUserToUserData
import com.yj.zbsdk.data.zb_taskdetails.UserDTO
import com.yj.zbsdk.decoration.CommonItem1Decoration
import com.yj.zbsdk.module.ImageViewerActivity
import com.yj.zbsdk.utils.DensityUtils
import com.yj.zbsdk.utils.MyTimeAsyncTask1
import com.yj.zbsdk.utils.SoftKeyBoardListener

import java.io.File
import java.util.ArrayList

import org.json.JSONObject

/**
 * 与其他用户的聊天
 */
class ZB_ChatOtherActivity : AppCompatActivity() {
    /**
     * Holds the length of the input text after each change; zero shows the camera button and
     * anything else shows the send button.
     */
    var et_num = 0
    lateinit var employer_id: String
    lateinit var employer_name: String
    lateinit var employer_head_img: String
    /**
     * Paging cursor for history: each history response overwrites it with next_id, and the next
     * request sends it as message_id; once it comes back as 0, pull-to-refresh is switched off.
     */
    var mNext_id = 0
    /**
     * Polling timer; startCountDown cancels the old one before replacing it, and onDestroy cancels
     * it.
     */
    var mTimeAsyncTask: MyTimeAsyncTask1? = null
    /**
     * Request code shared by both picker intents and matched in onActivityResult.
     */
    val imageCode = 1
    /**
     * imgNum and imgId are parallel: position i of each describes the same image message. Their
     * order is kept in step with the adapter, so an index found in imgId is valid in imgNum.
     */
    var imgNum: ArrayList<String> = ArrayList()
    var imgId: ArrayList<String> = ArrayList()
    /**
     * Built with an empty list and filled later by the history, send and poll callbacks. Taps on
     * image items open ImageViewerActivity over the whole imgNum list, starting at the tapped
     * image.
     */
    val mAdapter: ZB_ChatUserToUserAdapter =
        ZB_ChatUserToUserAdapter(this, ArrayList<Zb_MessageNewQuestionUserToUserData>()).also {
            it.setListener2(object : ZB_ChatUserToUserAdapter.OnItemClickListener {
                override fun <T> onItemClick(t: T, position: Int) {
                    if (t is Zb_MessageImgData) {
                        // Stays 0 if the tapped id is not in imgId. Because indexOf returns the
                        // first occurrence, a repeated id always resolves to its first position.
                        // Example: imgId = [a, b, c], tap on b gives index 1, so the viewer opens
                        // on the second image.
                        var index = 0
                        for (dto in imgId) {
                            if (dto == t.id) {
                                index = imgId.indexOf(dto)
                            }
                        }
                        // The viewer receives the full image list under "data", the start position
                        // under "index" and an empty "step_desc".
                        val bundle = Bundle()
                        bundle.putSerializable("data", imgNum)
                        bundle.putSerializable("index", index)
                        bundle.putSerializable("step_desc", "")
                        ActivityStackManager.startActivity(
                            ImageViewerActivity::class.java,
                            bundle
                        )
                    }
                }

            })
        }

    /**
     * 读取相册
     */
    private fun pickPicture() {
        // ACTION_GET_CONTENT is tried first; if starting it throws, for example because no app
        // handles it, ACTION_PICK is used instead. Both use imageCode, so onActivityResult treats
        // them alike.
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(
                intent,
                imageCode
            )
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(
                intent,
                imageCode
            )
        }
    }

    /**
     * 拉取聊天记录
     */
    private fun refreshData(isFirst: Boolean) {
        // isFirst true loads the newest page and replaces the list; false loads the page before
        // mNext_id and prepends it. The two branches differ only in is_first, in how they merge
        // images and rows, and in onFinish.
        if (isFirst) {
            Http.post(JiliTextData.getHistoryUrl())
                .put("is_first", 1)
                .put("message_id", mNext_id)
                .add("user_id", employer_id)
                .put("authorization", ConfigManager.getInstance().token)
                .enqueue(object : HttpCallback<String>() {
                    override fun onSuccess(response: InstallTimes<String, String>) {
                        // The data object is mapped once for next_id, and its rows array is mapped
                        // separately into message objects.
                        val jo = JSONObject(response.body().toString())
                        val inUtils = JSONObjectInUtils.getPublicFiled(
                            jo.optJSONObject("data"),
                            Zb_MessageHistoryUserToUserData::class.java
                        )
                        mNext_id = inUtils.next_id

                        val inUtils1 = JSONObjectInUtils.getArrayList(
                            jo.optJSONObject("data")?.optJSONArray("rows"),
                            Zb_MessageNewQuestionUserToUserData::class.java
                        )
                        inUtils.rows = inUtils1
                        // Each parsed message gets the user object taken from the raw rows array
                        // at the same position i.
                        for (i in inUtils1.indices) {
                            val zbMessageNewQuestionUserToUserData =
                                inUtils1[i] as Zb_MessageNewQuestionUserToUserData
                            // This inUtils shadows the outer one inside the loop only; the outer
                            // history object is still used after the loop.
                            val inUtils = JSONObjectInUtils.getPublicFiled(
                                jo.optJSONObject("data")?.optJSONArray("rows")?.optJSONObject(i)
                                    ?.optJSONObject("user"),
                                UserDTO::class.java
                            )
                            zbMessageNewQuestionUserToUserData.user = inUtils
                        }

                        // An empty page leaves the adapter and image lists untouched.
                        if (inUtils.rows.isNotEmpty()) {

                            //找到所有的图片地址用于查看原图
                            for (dto in inUtils.rows) {
                                if (dto.img.isNotEmpty()) {
                                    imgNum.add(dto.img)
                                    imgId.add(dto.id)
                                }
                            }
                            // setList replaces the adapter contents with this newest page.
                            mAdapter.setList(inUtils.rows.toMutableList(), findViewById(R.id.scroll))
                        }

                        // A next_id of 0 disables pull-to-refresh, so no request for older history
                        // can follow.
                        if (mNext_id == 0) {
                            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(
                                false
                            )
                        }
                    }

                    // Nothing to stop here, since no pull started this load.
                    override fun onFinish() {
                    }
                })
        } else {
            // Older page, triggered by the pull-to-refresh listener set in initView.
            Http.post(JiliTextData.getHistoryUrl())
                .put("is_first", 0)
                .put("message_id", mNext_id)
                .add("user_id", employer_id)
                .put("authorization", ConfigManager.getInstance().token)
                .enqueue(object : HttpCallback<String>() {
                    override fun onSuccess(response: InstallTimes<String, String>) {
                        val jo = JSONObject(response.body().toString())
                        val inUtils = JSONObjectInUtils.getPublicFiled(
                            jo.optJSONObject("data"),
                            Zb_MessageHistoryUserToUserData::class.java
                        )
                        mNext_id = inUtils.next_id

                        val inUtils1 = JSONObjectInUtils.getArrayList(
                            jo.optJSONObject("data")?.optJSONArray("rows"),
                            Zb_MessageNewQuestionUserToUserData::class.java
                        )
                        inUtils.rows = inUtils1
                        for (i in inUtils1.indices) {
                            val zbMessageNewQuestionUserToUserData =
                                inUtils1[i] as Zb_MessageNewQuestionUserToUserData
                            val inUtils = JSONObjectInUtils.getPublicFiled(
                                jo.optJSONObject("data")?.optJSONArray("rows")?.optJSONObject(i)
                                    ?.optJSONObject("user"),
                                UserDTO::class.java
                            )
                            zbMessageNewQuestionUserToUserData.user = inUtils
                        }

                        if (inUtils.rows.isNotEmpty()) {
                            //找到所有的图片地址用于查看原图
                            val imgName = ArrayList<String>()
                            val imgID = ArrayList<String>()
                            for (dto in inUtils.rows) {
                                if (dto.img.isNotEmpty()) {
                                    imgName.add(dto.img)
                                    imgID.add(dto.id)
                                }
                            }
                            imgNum.addAll(0, imgName)
                            imgId.addAll(0, imgID)
                            mAdapter.addData(inUtils.rows.toMutableList(), findViewById(R.id.scroll), 0)
                        }

                        if (mNext_id == 0) {
                            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(
                                false
                            )
                        }
                    }

                    // Ends the pull indicator that the user's pull started.
                    override fun onFinish() {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                    }
                })
        }
    }

    /**
     * 发送消息
     */
    private fun sendMessage(message: String, img: String) {
        // Text messages are sent with img "" and image messages with message "". The response's
        // data array holds the new messages, which are appended at the bottom.
        Http.post(JiliTextData.getSendUrl())
            .add("message", message)
            .add("img", img)
            .add("user_id", employer_id)
            .put("authorization", ConfigManager.getInstance().token)
            .enqueue(object : HttpCallback<String>() {
                override fun onSuccess(response: InstallTimes<String, String>) {
                    val jo = JSONObject(response.body().toString())
                    val inUtils = JSONObjectInUtils.getArrayList(
                        jo.optJSONArray("data"),
                        Zb_MessageNewQuestionUserToUserData::class.java
                    )
                    // Same pairing of each message with its user object by position as in
                    // refreshData.
                    for (i in inUtils.indices) {
                        val zbMessageNewQuestionUserToUserData =
                            inUtils[i] as Zb_MessageNewQuestionUserToUserData
                        val inUtils = JSONObjectInUtils.getPublicFiled(
                            jo.optJSONArray("data")?.optJSONObject(i)?.optJSONObject("user"),
                            UserDTO::class.java
                        )
                        zbMessageNewQuestionUserToUserData.user = inUtils
                    }
                    // New image messages go at the end of imgNum and imgId, matching the append at
                    // the end of the adapter.
                    if (inUtils.isNotEmpty()) {

                        //找到所有的图片地址用于查看原图
                        for (dto in inUtils) {
                            if (dto.img.isNotEmpty()) {
                                imgNum.add(dto.img)
                                imgId.add(dto.id)
                            }
                        }
                        // This call also passes the input field to the adapter, which the history
                        // and poll paths do not.
                        mAdapter.addData(
                            inUtils.toMutableList(),
                            findViewById(R.id.scroll),
                            findViewById(R.id.et)
                        )
                    }
                    // The input is cleared after every successful response, even when data is
                    // empty.
                    findViewById<EditText>(R.id.et).setText(null)
                }

                override fun onFinish() {}
            })
    }

    /**
     * Clears imgNum before the first page fills it. The first page is requested before polling
     * starts, and polling then begins with a time of 1.
     */
    fun initData() {
        imgNum.clear()
        refreshData(true)
        startCountDown(1)
    }

    fun initListener() {
        // Back simply finishes the activity.
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_camera).setOnClickListener {
            pickPicture()
        }
        // Sends the current input text. afterTextChanged makes this button visible only while the
        // text is non-empty.
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            sendMessage(findViewById<EditText>(R.id.et).text.toString(), "")
        }
        findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The send and camera buttons swap visibility, so exactly one of them shows at a time.
            override fun afterTextChanged(s: Editable?) {
                et_num = s?.length ?: 0
                if (et_num == 0) {
                    findViewById<TextView>(R.id.tv_send).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_camera).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_send).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_camera).visibility = View.GONE
                }
            }
        })

        // When the keyboard shows or hides, the scroll view jumps to the bottom so the latest
        // messages stay visible. On show, focus is also returned to the input.
        SoftKeyBoardListener(this)
            .setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    findViewById<NestedScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
                    findViewById<EditText>(R.id.et).requestFocus()
                }

                override fun keyBoardHide(height: Int) {
                    findViewById<NestedScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        // A missing extra becomes an empty string, so all three lateinit fields are set before
        // refreshData or sendMessage read them.
        employer_id = intent.getStringExtra("employer_id") ?: ""
        employer_name = intent.getStringExtra("employer_name") ?: ""
        employer_head_img = intent.getStringExtra("employer_head_img") ?: ""
        findViewById<RecyclerView>(R.id.recycle).addItemDecoration(
            CommonItem1Decoration(
                DensityUtils.dp2px(
                    0f
                )
            )
        )
        findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle).adapter = mAdapter

        findViewById<TextView>(R.id.tv_nickname).text = employer_name
        findViewById<TextView>(R.id.tv_id).text = "【ID：$employer_id】"

        // Pulling down is the only paging gesture, and it loads older history through
        // refreshData(false); load-more is off.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            refreshData(false)
        }
    }

    /**
     * Only successful results that carry data and use imageCode are handled; anything else is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                when (requestCode) {
                    imageCode -> {
                        // Resolves the picked content Uri to a file path b.
                        val b = PathUtils.getPath(Uri.parse(intent.data.toString()), this@ZB_ChatOtherActivity)

                        Thread(Runnable {
                            // The compressed copy is written under the app's files directory, with
                            // a name built from appId, userId and b.
                            var s = ActivityStackManager.getApplicationContext().filesDir.path + "/" + ConfigManager.getInstance().appId +"_"+ConfigManager.getInstance().userId+"_" + b + "_message.jpg"
                            // If compressFile returns false, the original file b is uploaded
                            // instead, and a debug toast is shown.
                            if (!BitmapUtils.compressFile(b, 480, 800, 80, s)){
                                s = b
                                Toaster.getInstance().toastInDebug("压缩失败")
                            }
                            val mUpPath = s
                            // Compression runs on the worker thread; the upload request is then
                            // posted back to the main looper to be started.
                            Handler(Looper.getMainLooper()).post(Runnable {
                                Http.post(JiliTextData.getUploadUrl())
                                    .body(
                                        Multipart.create()
                                            .add("file", File(mUpPath)).build()
                                    )
                                    .enqueue(object : HttpCallback<String>() {
                                        override fun onSuccess(response: InstallTimes<String, String>) {
                                            // Only a response that isImgSuccess accepts is used:
                                            // its "Path" value is sent as an image message with
                                            // empty text.
                                            if (NetVerifyUtils.isImgSuccess(response)) {
                                                val Path = NetVerifyUtils.getDataString(
                                                    response.body().toString(),
                                                    "Path"
                                                )
                                                sendMessage("", Path)
                                            }
                                        }

                                        // Upload errors are reported only through a debug toast,
                                        // and nothing is retried.
                                        override fun onError(e: Exception?) {
                                            Toaster.getInstance()
                                                .toastInDebug("上传失败，请重新上传")
                                        }
                                    })
                            })
                        }).start()
                    }
                }
            }
        }
    }

    /**
     * The order matters: initView sets employer_id and the adapter before initData sends the first
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zb_activity_chat_other)
        StatusBarUtils.transparencyBar(this,true)

        initView()
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling timer so it issues no more requests after the screen is gone.
        mTimeAsyncTask?.cancel(true)
    }

    /**
     * Cancels any running timer first, so only one poller exists at a time.
     */
    fun startCountDown(time: Int) {
        mTimeAsyncTask?.cancel(true)
        mTimeAsyncTask = MyTimeAsyncTask1(time, object : MyTimeAsyncTask1.onProgressListener {
            override fun onProgress(progress: Int) {
                // Polls only on progress values that are multiples of 3. Example: 3, 6 and 9 send
                // a request, while 4 and 5 do not.
                if (progress % 3 == 0) {
                    Http.post(JiliTextData.getUserHistoryUrl())
                        .add("user_id", employer_id)
                        .put("authorization", ConfigManager.getInstance().token)
                        .enqueue(object : HttpCallback<String>() {
                            override fun onSuccess(response: InstallTimes<String, String>) {
                                val jo = JSONObject(response.body().toString())
                                val inUtils = JSONObjectInUtils.getArrayList(
                                    jo.optJSONArray("data"),
                                    Zb_MessageNewQuestionUserToUserData::class.java
                                )
                                // Pairs each new message with its user object by position, as in
                                // sendMessage.
                                for (i in inUtils.indices) {
                                    val zbMessageNewQuestionUserToUserData =
                                        inUtils[i] as Zb_MessageNewQuestionUserToUserData
                                    val inUtils = JSONObjectInUtils.getPublicFiled(
                                        jo.optJSONArray("data")?.optJSONObject(i)
                                            ?.optJSONObject("user"),
                                        UserDTO::class.java
                                    )
                                    zbMessageNewQuestionUserToUserData.user = inUtils
                                }
                                if (inUtils.isNotEmpty()) {
                                    //找到所有的图片地址用于查看原图
                                    for (dto in inUtils) {
                                        // This is the only path that checks img with
                                        // isNullOrEmpty.
                                        if (!dto.img.isNullOrEmpty()) {
                                            imgNum.add(dto.img)
                                            imgId.add(dto.id)
                                        }
                                    }

                                    // Polled messages are appended at the bottom, in step with the
                                    // image lists above.
                                    mAdapter.addData(
                                        inUtils.toMutableList(),
                                        findViewById(R.id.scroll)
                                    )
                                }
                            }

                            override fun onFinish() {

                            }
                        })
                }
            }

            // Nothing restarts polling when the timer ends.
            override fun onEnd() {
            }
        })
        mTimeAsyncTask?.execute()
    }
}
