/*
 * Plays an animated demo of turning on a permission switch, then opens the system settings screen
 * and finishes. A main-thread Handler chains timed steps. When the scroll view reaches its end,
 * the highlight step is queued, which shows the tip box and queues the details step. That step
 * slides the details panel in, and its end runs a press animation on a second finger image. The
 * press queues the switch step, which checks the switch, shows a toast and queues the jump.
 */
package com.yj.zbsdk.module.aso

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.utils.AppInfoUtils
import com.yj.zbsdk.core.utils.AppUtils
import com.yj.zbsdk.utils.AnimatorUtils
import com.yj.zbsdk.utils.ScreenUtils
import com.yj.zbsdk.view.CustomScrollView

class ASO_PermissionsTipsActivity : BaseActivity() {
    /**
     * Button animation helper, started in initData and onResume and stopped in onDestroy.
     */
    private val animatUtils = AnimatorUtils()

    /**
     * Message codes for the Handler, listed in the order the steps run: highlight, details,
     * switch, jump.
     */
    private val CODE_TO_HIGHLIGHT = 1
    private val CODE_TO_DETAILS = 2
    private val CODE_TO_SWICH = 3
    private val CODE_TO_JUMP = 4
    override fun onBindLayout(): Int {
        return R.layout.zb_aso_activity_permissions_tips
    }


    /**
     * Bound to the main looper so every step may touch views; returning false lets
     * Handler.handleMessage run too, which is a no-op here. From scroll end to settings: 500 +
     * 1223 + 500 slide + 500 press + 300 + 888 = 3911 ms.
     */
    val mHandler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == CODE_TO_HIGHLIGHT) {
                //打开弹窗
                var boxTips = findViewById<FrameLayout>(R.id.boxTips)
                boxTips.visibility = View.VISIBLE
                commandOpenDetails()
            } else if (msg.what == CODE_TO_DETAILS) {
                openDetails()
                var viewPermistionDetails = findViewById<LinearLayout>(R.id.viewPermistionDetails)
                viewPermistionDetails.visibility = View.VISIBLE
            } else if (msg.what == CODE_TO_SWICH) {
                val imgFinger2 = findViewById<ImageView>(R.id.imgFinger2)
                imgFinger2.visibility=View.INVISIBLE
                findViewById<SwitchCompat>(R.id.btnSwitch).isChecked=true
                Toast.makeText(ActivityStackManager.getApplication(), "找到" + AppInfoUtils.getAppName() + ",开启查看使用权限", Toast.LENGTH_SHORT)
                    .show()
                commandJump()
            } else if (msg.what == CODE_TO_JUMP) {
                // Finishing right after launching settings removes this demo from the back stack.
                AppUtils.startSettingActivity(this@ASO_PermissionsTipsActivity)
                finish()
            }
            return false
        }
    })

    fun commandJump() {
        mHandler.sendEmptyMessageDelayed(CODE_TO_JUMP, 888)
    }

    fun commandOpenDetails() {
        mHandler.sendEmptyMessageDelayed(CODE_TO_DETAILS, 1223)
    }

    /**
     * The scroll listener is attached before start() so any end-of-scroll event raised from then
     * on queues the highlight step.
     */
    override fun initData() {
        animatUtils.buttonAnim(findViewById<ImageView>(R.id.imgFinger))
        // Without a bitmap both icon views keep their layout defaults.
        if (AppInfoUtils.getAppIconBitmap() != null) {
            findViewById<ImageView>(R.id.imgAppIcon).setImageBitmap(AppInfoUtils.getAppIconBitmap())
            findViewById<ImageView>(R.id.imgAppIcon1).setImageBitmap(AppInfoUtils.getAppIconBitmap())
        }
        findViewById<TextView>(R.id.tvAppName).text = AppInfoUtils.getAppName()
        findViewById<TextView>(R.id.tvAppName1).text = AppInfoUtils.getAppName()
        val scrollView = findViewById<CustomScrollView>(R.id.mScrollView)
        scrollView.setOnScrollChangeListener(object : CustomScrollView.OnScrollChangeListener {
            override fun onScrollToEnd() {
                // Every scroll-to-end event queues its own highlight message, and each one runs
                // the whole chain.
                mHandler.sendEmptyMessageDelayed(CODE_TO_HIGHLIGHT, 500);
            }

            override fun onScrollToStart() {
            }
        })
        findViewById<CustomScrollView>(R.id.mScrollView).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        animatUtils.onStopButtonAnim()
        // Drops every pending step, including the settings jump, so none fires after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        animatUtils.onStartButtonAnim()
    }

    /**
     * Fakes a tap by shrinking the view to 80% on both axes together over 500 ms; when the set
     * ends the switch step is queued 300 ms later.
     */
    fun onclickAnim(view: View) {
        val outerAnimatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f)
        val outerAnimatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f)
        outerAnimatorX.duration = 500
        outerAnimatorX.interpolator = AccelerateDecelerateInterpolator()
        outerAnimatorY.duration = 500
        outerAnimatorY.interpolator = AccelerateDecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.play(outerAnimatorY).with(outerAnimatorX)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
             mHandler.sendEmptyMessageDelayed(CODE_TO_SWICH,300)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animatorSet.start()
    }


    fun openDetails() {
        // Starts one screen width to the right of the panel's laid-out position and ends on it
        // after 500 ms; fillAfter holds the end position.
        val translateAnimation = TranslateAnimation(ScreenUtils.getScreenWidth(), 0f, 0f, 0f)
        translateAnimation.duration = 500
        translateAnimation.isFillEnabled = true
        translateAnimation.fillAfter = true
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                onclickAnim(findViewById<ImageView>(R.id.imgFinger2))
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        // The handler makes the panel visible right after this call returns, so the slide is what
        // the user sees first.
        findViewById<LinearLayout>(R.id.viewPermistionDetails).animation = translateAnimation
        translateAnimation.startNow()
    }
}
