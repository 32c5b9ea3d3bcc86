/*
 * Shows a confirmation screen after a submission, with the expected review-completion time in red
 * and a button that opens the VIP screen and then closes this one. Callers start it through either
 * companion `to` overload, and the lazy properties read back the extras those overloads pack. A
 * ten-minute countdown can relabel the button each second and closes the screen when it ends;
 * onDestroy cancels it.
 */
package com.yj.zbsdk.module.zb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.utils.DateUtils

class ZB_CommitSuccessActivity : BaseActivity() {

    /**
     * Kept so a running countdown can be cancelled on restart and in onDestroy; stays null until
     * startVipCountDown runs.
     */
    var vip_timer: CountDownTimer? = null

    companion object {
        // Opens the screen flagged as a resubmission
        @JvmStatic
        fun to(context: Context, time: String) {
            context.startActivity(Intent(context, ZB_CommitSuccessActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putString("time", time)
                    // Only this overload sets the flag; the other leaves it out, so isReSubmit
                    // reads false there.
                    putBoolean("isReSubmit", true)
                }
                putExtras(bundle)
            })
        }

        // Opens the screen with VIP status and prices
        @JvmStatic
        fun to(
            context: Context,
            time: String,
            isVip: Boolean,
            vipPrice: String,
            oldPrice: String
        ) {
            context.startActivity(Intent(context, ZB_CommitSuccessActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putBoolean("isVip", isVip)
                    putString("time", time)
                    putString("vipPrice", vipPrice)
                    putString("oldPrice", oldPrice)
                }
                putExtras(bundle)
            })
        }
    }

    override fun onBindLayout(): Int = R.layout.zb_activity_commit_success


    /**
     * Each extra is read lazily on first access, once the intent is attached; a missing boolean
     * defaults to false.
     */
    val isVip: Boolean by lazy { intent.getBooleanExtra("isVip", false) }
    val isReSubmit: Boolean by lazy { intent.getBooleanExtra("isReSubmit", false) }
    /**
     * Both `to` overloads put "time", so this non-null assertion holds for screens opened through
     * them.
     */
    val time: String by lazy { intent.getStringExtra("time")!! }
    val vipPrice: String by lazy {
        intent.getStringExtra("vipPrice")!!
    }
    val oldPrice: String by lazy {
        intent.getStringExtra("oldPrice")!!
    }

    override fun initData() {
        // time is parsed with toLong(), so a non-numeric string throws NumberFormatException here.
        findViewById<TextView>(R.id.tvDesc).text = Html.fromHtml(
            "预计<font color='#FC2A2A'>${
                DateUtils.getTime(
                    time.toLong(),
                    DateUtils.FormatType.MM月dd日HH点
                )
            }</font>前审核完成"
        )
    }


    override fun initListener() {
        findViewById<AppCompatButton>(R.id.btn_go).also { btn ->
            btn.setOnClickListener {
                SDKManager.get().openVipAcceptActivity(this)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vip_timer?.cancel()
    }

    fun startVipCountDown() {
        // Cancelling first keeps at most one timer running if this is called again.
        vip_timer?.cancel()
        vip_timer = object : CountDownTimer(10 * 60 * 1000L, 1000) {
            override fun onTick(l: Long) {
                // Remaining milliseconds become whole seconds before formatting, e.g. 599500 gives
                // "599".
                val time = DateUtils.getNumberTime(
                    (l / 1000).toString(), DateUtils.FormatType
                        .HHmmss
                )
                findViewById<AppCompatButton>(R.id.btn_go).also { btn ->
                    btn.text = "去开通 " + time
                }
            }

            override fun onFinish() {
                // Runs once the full 600000 ms have elapsed.
                finish()
            }

        }.start()
    }
}
