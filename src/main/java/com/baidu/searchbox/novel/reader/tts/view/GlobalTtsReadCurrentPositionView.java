/*
 * Shows a themed banner that animates into view by scrolling its content from an offset of its own
 * width back to zero, and hides it by scrolling the other way and then setting it GONE. Callers
 * use showAt, scheduleDelayed, showTemporarily, showWithTimeout or show, and every one of these
 * ends in showWithTimeout, either directly or through a delayed message. PositionHandler carries
 * delayed shows and auto-hide timeouts. The width, the scroller and the handler are shared state,
 * so the view must be measured once before any animation has a distance to cover.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class GlobalTtsReadCurrentPositionView extends BaseNovelCustomView implements View.OnClickListener {

    public Scroller scroller;

    /**
     * Stays true until the first measure pass with a positive width, which records viewWidth;
     * until then viewWidth is 0 and both slide animations move nothing.
     */
    public boolean initialMeasure = true;
    public int viewWidth;

    public View rootView;
    public TextView titleText;
    public ImageView rightIcon;
    public View closeView;
    public ImageView closeIcon;
    public TextView subText;

    /**
     * External listener stored by the overridden setOnClickListener, because the view itself is
     * registered as the platform click listener.
     */
    public OnClickListener clickListener;

    public PositionHandler handler;

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_tts_reader_current_position_view;
    }

    @Override
    public void parseAttributes(AttributeSet attributeSet) {

    }

    @Override
    public void initViews() {
        // Registers this view through the superclass because the override below only stores the
        // listener; clicks on the whole view then reach onClick.
        super.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
        scroller = new Scroller(getContext());
        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
        handler = new PositionHandler(this);

        titleText = (TextView) findViewById(R.id.title);
        subText = (TextView) findViewById(R.id.sub_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        closeIcon = (ImageView) findViewById(R.id.close_view_icon);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void applyTheme() {
        Drawable drawable = rootView.getBackground();
        int color = NovelUtils.getColor(R.color.NC223);
        // A GradientDrawable background keeps its shape and only changes fill color; any other
        // background is replaced by a plain color.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else {
            rootView.setBackgroundColor(color);
        }

        if (rightIcon != null) {
            rightIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_global_tts_read_current_position_icon));
        }

        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_global_tts_read_current_position_close));
        }

        if (titleText != null) {
            titleText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }

        if (subText != null) {
            subText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
    }

    /**
     * Uses timeout 0, so an immediate show with auto-hide falls back to the 5000 ms default.
     */
    public void showAt(int delayMillis, boolean autoHide) {
        scheduleDelayed(delayMillis, autoHide, 0);
    }

    /**
     * Shows the view after the given delay, or right away when the delay is not positive.
     *
     * @param delayMillis   delay before showing
     * @param autoHide      whether the view slides out again after a timeout
     * @param timeoutMillis auto-hide timeout; a non-positive value means the default
     */
    public void scheduleDelayed(int delayMillis, boolean autoHide, int timeoutMillis) {
        // A non-positive delay shows at once, using timeoutMillis or the 5000 ms default.
        if (delayMillis <= 0) {
            showWithTimeout(autoHide, timeoutMillis > 0 ? timeoutMillis : 5000L);
            return;
        }
        int msgId;
        // A delayed show without auto-hide ends in show(), which ignores the timeout carried in
        // message.obj.
        msgId = autoHide ? PositionHandler.MSG_SHOW_AUTO_HIDE : PositionHandler.MSG_SHOW;
        Message message = handler.obtainMessage(msgId);
        // The int is boxed to Integer, which the handler checks for before reading it.
        message.obj = timeoutMillis;
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void showTemporarily(boolean autoHide) {
        showWithTimeout(autoHide, 5000L);
    }

    public void showWithTimeout(boolean autoHide, long timeoutMillis) {
        // Pending slide-out messages are cleared so an earlier timeout cannot hide this showing.
        handler.removeMessages(PositionHandler.MSG_SLIDE_OUT);
        if (autoHide) {
            handler.sendEmptyMessageDelayed(PositionHandler.MSG_SLIDE_OUT, timeoutMillis);
        }
        // Goes through the superclass because this class's setVisibility does nothing.
        if (super.getVisibility() != View.VISIBLE) {
            super.setVisibility(View.VISIBLE);
        }

        // Aborting first lets a new show restart cleanly from the full offset even in the middle
        // of a slide-out.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Scrolls from viewWidth to 0 over 500 ms; with a width of 300, scrollX moves from 300
        // down to 0.
        scroller.startScroll(viewWidth, 0, -viewWidth, 0, 500);
        invalidate();
    }

    public void show() {
        // A show with no auto-hide, so the banner stays until slideOut or the close view.
        showTemporarily(false);
    }

    public void slideOut() {
        // Drops any pending auto-hide so that it cannot start a second slide-out.
        handler.removeMessages(PositionHandler.MSG_SLIDE_OUT);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        // Scrolls from 0 to viewWidth over 500 ms, the reverse of the show animation.
        scroller.startScroll(0, 0, viewWidth, 0, 500);
        invalidate();
    }

    public void setSubText(String text) {
        if (subText != null) {
            subText.setText(text);
        }
    }

    public void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current position and invalidates again until the
        // animation finishes.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate(); // Keep on drawing until the animation has
                // finished.
            }
        } else {
            int x = getScrollX();
            // Hides the view only when it has come to rest fully scrolled out; a finished show
            // rests at 0 and stays visible.
            if (x == viewWidth) {
                super.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Records the width only once and starts the view hidden, so later layout passes cannot
        // change the slide distance.
        if (initialMeasure && width > 0) {
            initialMeasure = false;
            viewWidth = width;
            super.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The close view slides the banner out; any other click is passed to the external
        // listener.
        if (v == closeView) {
            slideOut();
        } else {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void setVisibility(int v) {
        // avoid outer set this view visible;
    }

    /**
     * Runs delayed shows and auto-hide timeouts on the looper of the thread that created it, and
     * holds the view for those calls.
     */
    private static final class PositionHandler extends Handler {

        private static final int MSG_SHOW = 1;
        private static final int MSG_SHOW_AUTO_HIDE = 2;
        private static final int MSG_SLIDE_OUT = 3;

        public GlobalTtsReadCurrentPositionView view;

        public PositionHandler(GlobalTtsReadCurrentPositionView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW:
                    view.show();
                    break;
                case MSG_SHOW_AUTO_HIDE:
                    // A missing or non-positive timeout becomes 5000 ms; for example, an obj of 0
                    // gives 5000 and an obj of 3000 stays 3000.
                    int timeout = 0;
                    Object obj = msg.obj;
                    if (obj instanceof Integer) {
                        timeout = (Integer) obj;
                    }
                    if (timeout <= 0) {
                        timeout = 5000;
                    }
                    view.showWithTimeout(true, timeout);
                    break;
                case MSG_SLIDE_OUT:
                    view.slideOut();
                default:
                    break;
            }
        }
    }
}
