/*
 * Builds property animations for views. It has a looping pulse for a start button, a shake for a
 * list of boxes, and a multi-step reveal: a box jumps onto an old box, grows, shakes, flashes a
 * halo and then shows a result layout. Each step is wired to the next with AnimatorSet ordering or
 * end listeners that change visibility. The pulse is the only shared state: one lazily created set
 * plus a loop flag that the start and stop methods toggle.
 */
package com.yj.zbsdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import com.yj.zbsdk.core.utils.Utils
import sdk.shared.core.util.SystemUtil

class AnimatorUtils {

    /**
     * Read by the pulse set's end listener; while true, every finished cycle restarts the set, so
     * the flag alone decides whether the loop continues.
     */
    private var isStartButtonAnimLoop: Boolean = true

    /**
     * One set is shared by buttonAnim, onStartButtonAnim and onStopButtonAnim, so stopping or
     * restarting affects the same running pulse.
     */
    private val mStartBtnAnimatorSet by lazy {
        AnimatorSet()
    }

    /**
     * Scales the view to double size over 888 ms and moves it toward screen centre. For example,
     * on a 1080x1920 screen a 300x200 view ends at translationX 540-100=440 and translationY
     * 960-100=860, starting from its current on-screen coordinates.
     */
    private fun scaleAnimatorView(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f)
        val oldLoc = IntArray(2)
        view.getLocationOnScreen(oldLoc)

        val translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", oldLoc[0].toFloat(), (SystemUtil.getScreenWidth( Utils.getApplication())) / 2f - view.width / 3f)
        val translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", oldLoc[1].toFloat(), (SystemUtil.getScreenHeight( Utils.getApplication())) / 2f - view.height / 2f)
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator)
        animatorSet.duration = 888
        return animatorSet
    }


    /**
     * 新盒子先移到旧盒子的位置，再放大并移回原位
     */
    private fun translationAnimatorView(box_new: View, oldViews: List<View>, newViews: List<View>, locs: List<IntArray>): AnimatorSet {
        // Plays a 10 ms jump, then a 666 ms grow-and-return. Index i of newViews pairs with index
        // i of oldViews and locs, so both lists must be at least as long as newViews.
        val animatorSet = AnimatorSet()
        // Screen positions are read once, when the set is built, not when it plays; layout changes
        // after this call are not reflected.
        val oldLoc: MutableList<IntArray> = mutableListOf()
        for (item in oldViews) {
            val loc = IntArray(2)
            item.getLocationOnScreen(loc)
            oldLoc.add(loc)
        }

        val animatorSet1 = AnimatorSet()
        val animatorAdays = mutableListOf<Animator>()
        for (i in 0 until newViews.size) {
            // The offset moves the new view onto its old counterpart. For example, old box at
            // (100,400) and locs entry (300,900) gives translationX 0 to -200 and translationY 0
            // to -500.
            val translationXAnimator = ObjectAnimator.ofFloat(newViews[i], "translationX", 0f, oldLoc[i][0].toFloat() - locs[i][0])
            val translationYAnimator = ObjectAnimator.ofFloat(newViews[i], "translationY", 0f, oldLoc[i][1].toFloat() - locs[i][1])
            animatorAdays.add(translationXAnimator)
            animatorAdays.add(translationYAnimator)
        }

        animatorSet1.duration = 10
        // The swap happens only after the jump ends, so the new box appears already sitting where
        // the old boxes were, and then the old boxes are hidden.
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                box_new.visibility = View.VISIBLE
                for (item in oldViews) {
                    item.visibility = View.INVISIBLE
                }
            }
        })
        animatorSet1.playTogether(animatorAdays)

        val animatorSet3 = AnimatorSet()
        val animatorFs = mutableListOf<Animator>()
        for (i in 0 until newViews.size) {
            val scaleXAnimator = ObjectAnimator.ofFloat(newViews[i], "scaleX", 1f, 1.3f)
            val scaleYAnimator = ObjectAnimator.ofFloat(newViews[i], "scaleY", 1f, 1.3f)
            // Runs the jump offsets in reverse back to 0 while scaling to 1.3, so each new view
            // returns to its own layout position.
            val translationXAnimator = ObjectAnimator.ofFloat(newViews[i], "translationX", oldLoc[i][0].toFloat() - locs[i][0], 0f)
            val translationYAnimator = ObjectAnimator.ofFloat(newViews[i], "translationY", oldLoc[i][1].toFloat() - locs[i][1], 0f)

            animatorFs.add(scaleXAnimator)
            animatorFs.add(scaleYAnimator)
            animatorFs.add(translationXAnimator)
            animatorFs.add(translationYAnimator)
        }

        animatorSet3.duration = 666
        animatorSet3.playTogether(animatorFs)
        // The outer set has no duration of its own. Each child keeps its duration, and the grow
        // step waits for the jump to finish.
        animatorSet.play(animatorSet1).before(animatorSet3)
        return animatorSet
    }


    /**
     * 开始按钮动画
     */
    fun buttonAnim(view: View): AnimatorSet {
        // One pulse cycle lasts 600 ms: X and Y scale up together from 1 to 1.2 in 300 ms, then
        // back to 1 in 300 ms, because the second pair is ordered after animator1.
        var animator1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f)
        var animator2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f)

        animator1.duration = 300
        animator1.interpolator = AccelerateDecelerateInterpolator()

        animator2.duration = 300
        animator2.interpolator = AccelerateDecelerateInterpolator()

        var animator3 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.2f, 1f)
        var animator4 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.2f, 1f)

        animator3.duration = 300
        animator3.interpolator = AccelerateDecelerateInterpolator()

        animator4.duration = 300
        animator4.interpolator = AccelerateDecelerateInterpolator()

        mStartBtnAnimatorSet.play(animator2).with(animator1)
        mStartBtnAnimatorSet.play(animator4).with(animator3).after(animator1)
        // The set never repeats on its own; looping comes only from this listener restarting it
        // when the flag is set.
        mStartBtnAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (isStartButtonAnimLoop) {
                    mStartBtnAnimatorSet.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        mStartBtnAnimatorSet.start()
        return mStartBtnAnimatorSet
    }

    /**
     * The flag starts true, so this restarts the pulse only after onStopButtonAnim has cleared it.
     */
    fun onStartButtonAnim() {
        if (!isStartButtonAnimLoop) {
            isStartButtonAnimLoop = true
            mStartBtnAnimatorSet.start()
        }
    }

    fun onStopButtonAnim() {
        // The flag must be cleared before cancel(). An AnimatorSet cancel also delivers
        // onAnimationEnd, and a still-true flag would make the listener start the set again.
        isStartButtonAnimLoop = false

        mStartBtnAnimatorSet.cancel()
    }


    /**
     * 盒子抖动的动画
     */
    fun rockAnim(list: List<View>) {
        val animators: ArrayList<ObjectAnimator> = ArrayList()
        for (i in list.indices) {
            // The view swings 0 to -8 to 0 to 8 to 0 degrees. repeatCount 2 plays that three
            // times, so each view shakes for 600 ms after a 100 ms delay.
            val animator = ObjectAnimator.ofFloat(list[i], "rotation", 0f, -8f, 0f, 8f, 0f)
            animator.repeatCount = 2
            animator.startDelay = 100L

            animator.duration = 200
            animator.interpolator = AnticipateOvershootInterpolator()
            animators.add(animator)
        }
        // The animators are started one by one rather than through a set, and each runs on its own
        // timing.
        for (item in animators) {
            item.start()
        }
    }

    /**
     * 多个盒子的一系列动画
     */
    fun startBoxAnimation(box_new: View, oldViews: MutableList<View>, newViews: MutableList<View>, locs: MutableList<IntArray>, view_halo: View, layout_result: View) {
        val animatorSet = AnimatorSet()

        /**
         * 盒子移动
         */
        val translationAnimatorView = translationAnimatorView(box_new, oldViews, newViews, locs)
        // Delays the whole move phase by 100 ms before the jump starts.
        translationAnimatorView.startDelay = 100

        /**
         * 盒子连续抖动
         */
        val animatorSet2 = AnimatorSet()
        val animators = mutableListOf<Animator>()
        for (view in newViews) {
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, -10f, 0f, 10f, 0f)
            // Eight 110 ms swings, the first run plus 7 repeats, give 880 ms of shaking, played
            // together on all new views.
            animator.repeatCount = 7
            animator.duration = 110
            animators.add(animator)
        }

        // The halo begins only after the shake set ends. It grows 15x over 666 ms after 123 ms,
        // then hides itself and reveals layout_result.
        animatorSet2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view_halo.visibility = View.VISIBLE
                /**
                 * 光圈
                 */
                val animatorSetHalo = AnimatorSet()
                val scaleXAnimatorHalo = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
                val scaleYAnimatorHalo = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)

                animatorSetHalo.startDelay = 123
                animatorSetHalo.duration = 666

                animatorSetHalo.playTogether(scaleXAnimatorHalo, scaleYAnimatorHalo)
                animatorSetHalo.start()
                animatorSetHalo.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view_halo.visibility = View.GONE
                        layout_result.visibility = View.VISIBLE
                    }
                })
            }
        })

        animatorSet2.playTogether(animators)
        // Order is move phase, then shake, then (through the listener) halo and result.
        animatorSet.play(translationAnimatorView).before(animatorSet2)
        animatorSet.start()
    }

    /**
     * 单个盒子的一系列动画
     */
    fun startBoxAnimation(view: View, oldBox: View, view_halo: View, layout_result: View) {
        // Single-box version: jump onto oldBox, grow toward centre, shake seven times, then the
        // halo.
        val animatorSet = AnimatorSet()
        /**
         * 盒子移动
         */
        val translationAnimatorView = translationAnimatorView(view, oldBox)
        translationAnimatorView.startDelay = 100

        /**
         * 盒子连续抖动
         */
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, -10f, 0f, 10f, 0f)
        // Seven 110 ms swings (first run plus 6 repeats) make 770 ms.
        animator.repeatCount = 6
        animator.duration = 110


        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view_halo.visibility = View.VISIBLE
                /**
                 * 光圈
                 */
                val animatorSetHalo = AnimatorSet()
                val scaleXAnimatorHalo = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
                val scaleYAnimatorHalo = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)


                // The halo waits 150 ms and grows to 15x in 500 ms, a shorter flash than the
                // multi-box one.
                animatorSetHalo.startDelay = 150
                animatorSetHalo.duration = 500

                animatorSetHalo.playTogether(scaleXAnimatorHalo, scaleYAnimatorHalo)
                animatorSetHalo.start()
                animatorSetHalo.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view_halo.visibility = View.GONE
                        layout_result.visibility = View.VISIBLE
                    }
                })
            }
        })

        animatorSet.play(translationAnimatorView).before(animator)
        animatorSet.start()
    }


    /*盒子移动*/
    private fun translationAnimatorView(view: View, view1: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        // The view is hidden as soon as the set is built, even before it starts, and stays hidden
        // until the 10 ms jump ends.
        view.visibility = View.INVISIBLE
        val newLoc = IntArray(2)
        view1.getLocationOnScreen(newLoc)
        val animatorSet1 = AnimatorSet()
        // oldBox's screen coordinates are used directly as translation values. The view lands on
        // oldBox only if its own layout position is the screen origin.
        val translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", 1f, newLoc[0].toFloat())
        val translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", 1f, newLoc[1].toFloat())
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
                // Once the jump ends, the moving box takes the place of oldBox on screen.
                view1.visibility = View.INVISIBLE

            }
        })

        animatorSet1.duration = 10
        animatorSet1.playTogether(translationXAnimator, translationYAnimator)

        /**
         * 扩大
         */
        val animatorSet3 = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f)

        // Same target as scaleAnimatorView: screen centre minus a third of oldBox's width and half
        // its height, but starting from oldBox's position while doubling in size over 666 ms.
        val translationXAnimator1 = ObjectAnimator.ofFloat(view, "translationX", newLoc[0].toFloat(), (SystemUtil.getScreenWidth( Utils.getApplication())) / 2f - view1.width / 3f)
        val translationYAnimator1 = ObjectAnimator.ofFloat(view, "translationY", newLoc[1].toFloat(), (SystemUtil.getScreenHeight( Utils.getApplication())) / 2f - view1.height / 2f)

        animatorSet3.duration = 666
        animatorSet3.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator1, translationYAnimator1)
        animatorSet.play(animatorSet1).before(animatorSet3)
        return animatorSet
    }

}
