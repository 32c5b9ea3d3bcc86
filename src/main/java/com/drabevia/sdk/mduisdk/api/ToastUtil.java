/*
 * Shows toast messages from any thread by posting the work to a Handler on the main looper, where
 * each toast is built and displayed. showToast reuses the static toast field, which initToast
 * replaces with a new SimpleToast on every call. The other methods create their own SimpleToast or
 * RewardToast for each message. In the guarded methods a null context returns without posting, and
 * exceptions thrown while posting are printed and logged rather than propagated.
 */
package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ToastUtil {
    /**
     * Shared by showToast and initToast and replaced on every initToast call, so it holds only the
     * most recently built toast.
     */
    private static SimpleToast toast;

    /**
     * The class lock is held only while the Runnable is posted, not while it runs on the main
     * thread, so it does not serialize use of the static toast.
     */
    public static synchronized void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread; the message is shown only if initToast built a
                    // toast without an exception.
                    boolean toastInitResult = initToast(context);
                    if (toastInitResult) {
                        toast.showText(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("devlog","ToastUtil show Exception:"+e.getMessage());
        }
    }

    public static synchronized void showSimpleToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    SimpleToast stoast = new SimpleToast(context);
                    stoast.showText(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("devlog","ToastUtil show Exception:"+e.getMessage());
        }
    }

    /**
     * @function 初始化Toast
     */
    public static boolean initToast(Context context) {
        // Returns false on a null context or when the SimpleToast constructor throws; in the
        // second case the field keeps its previous value because the assignment never happens.
        if (context == null) {
            return false;
        }
        try {
            toast = new SimpleToast(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static synchronized void showTitledToast(final Context context, final String reward, final String unit){
        if (context == null) {
            return;
        }
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    RewardToast stoast = new RewardToast(context);
                    stoast.showReward(reward, unit);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("devlog","ToastUtil show Exception:"+e.getMessage());
        }
    }

    public static synchronized void showZeroDurationToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    SimpleToast stoast = new SimpleToast(context);
                    stoast.setZeroDuration();
                    stoast.showText(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("devlog","ToastUtil show Exception:"+e.getMessage());
        }
    }

    /**
     * Builds the colored spans on the calling thread and posts only the display to the main
     * thread.
     */
    public static void showHighlightedToast(final Context context, String message) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        // Two separate span objects are needed, because setting the same object again would move
        // its span instead of adding a second one.
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.YELLOW);
        ForegroundColorSpan yellowSpan2 = new ForegroundColorSpan(Color.YELLOW);


        int index = message.indexOf("[");
        int indexEnd = message.indexOf("]");

        // Colors from the first '[' through the first ']' inclusive, so 'got [10] coins' with '['
        // at 4 and ']' at 7 gets span 4..8. A missing bracket, or a ']' before the '[', leaves the
        // text uncolored.
        if (index >= 0 && indexEnd > index && indexEnd < message.length()) {
            spannable.setSpan(yellowSpan, index, indexEnd + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        index = message.indexOf("分钟");
        // Colors the character before the first '分钟' plus both of its characters: in '5分钟后' the
        // index is 1, so the span is 0..3. At least one character must follow '分钟', so '剩余5分钟'
        // (index 3, length 5) gets no span, nor does a message that starts with it or lacks it.
        if (index - 1 >= 0 && index < message.length() - 2) {
            spannable.setSpan(yellowSpan2, index - 1, index + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                SimpleToast stoast = new SimpleToast(context);
                stoast.showSpannableText(spannable);
            }
        });
    }
}
