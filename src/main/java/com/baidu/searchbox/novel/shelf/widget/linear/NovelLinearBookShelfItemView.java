package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.example.novelaarmerge.R;

import app.novel.base.shelf.widget.list.linear.LinearItemTimer;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.util.AdHelper;

/**
 * 列表模式书架里的一本书：在书行之外显示离线下载的状态、速度和进度；“x 分钟前读过”每分钟按阅读时间刷新一次
 * （LinearItemTimer 按 time 判断是否还是同一次阅读）。
 */
public class NovelLinearBookShelfItemView extends AbsNovelBookShelfItemView {

    /** 刷新“多久前读过”的间隔 */
    public static final long REFRESH_INTERVAL = 60 * 1000L;

    public TextView speedView;
    public ProgressBar progressBar;
    /** 正在按它刷新的阅读时间（秒） */
    public long time;
    public LinearItemTimer timer;

    public NovelLinearBookShelfItemView(Context context) {
        super(context);
        speedView = new TextView(context);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        speedView.setTextColor(Color.parseColor("#FF999999"));
        speedView.setVisibility(GONE);
        textContainer.addView(speedView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        textContainer.addView(progressBar);
    }

    public long getGid() {
        return bookEntry instanceof NovelBookShelfItemInfo ? ((NovelBookShelfItemInfo) bookEntry).mGid : -1L;
    }

    @Override
    public void reset() {
        super.reset();
        speedView.setText(null);
        speedView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        stopTimer();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (!(bookEntry instanceof NovelBookShelfItemInfo)) {
            return;
        }
        NovelBookShelfItemInfo info = (NovelBookShelfItemInfo) bookEntry;
        boolean downloading = info.mDowning;
        progressBar.setVisibility(downloading && info.mDownloadProgress >= 0 ? VISIBLE : GONE);
        if (downloading && info.mDownloadProgress >= 0) {
            progressBar.setProgress(info.mDownloadProgress);
        }
        if (!downloading && info.mReadTime > 0) {
            restartTimer(this, info.mReadTime);
        } else {
            stopTimer();
        }
    }

    /** 离线下载的状态：分段状态 1、2、3 时显示“处理中”，进度到 100 */
    public void updateState(int downloadStatus, int state) {
        if (bookEntry instanceof NovelBookShelfItemInfo) {
            ((NovelBookShelfItemInfo) bookEntry).mDownloadStatus = downloadStatus;
        }
        if (state == 1 || state == 2 || state == 3) {
            setStatusText(getResources().getString(R.string.novel_processing));
            setSpeedText(null);
            setProgress(100);
        }
    }

    public void setStatusText(String text) {
        stateView.setText(text);
        if (bookEntry != null) {
            bookEntry.mItemState = text;
        }
    }

    public void setSpeedText(String text) {
        speedView.setText(text);
        speedView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
        if (bookEntry instanceof NovelBookShelfItemInfo) {
            ((NovelBookShelfItemInfo) bookEntry).mDownloadProgress = progress;
        }
    }

    public void stopTimer() {
        if (timer != null) {
            removeCallbacks(timer);
            timer = null;
        }
    }

    public static long getTime(NovelLinearBookShelfItemView view) {
        return view.time;
    }

    /** delay 毫秒后按 time 再刷新一次 */
    public static void scheduleTimer(NovelLinearBookShelfItemView view, long delay, long time) {
        view.stopTimer();
        view.time = time;
        view.updateReadTimeText();
        view.timer = new LinearItemTimer(view, time);
        view.postDelayed(view.timer, delay);
    }

    /** 从新的阅读时间重新开始每分钟的刷新 */
    public static void restartTimer(NovelLinearBookShelfItemView view, long time) {
        scheduleTimer(view, REFRESH_INTERVAL, time);
    }

    /** 阅读时间（秒）到现在过了多久，写在更新信息一栏 */
    public void updateReadTimeText() {
        if (time > 0) {
            String text = AdHelper.formatTime(getContext(), System.currentTimeMillis() - time * 1000L);
            updateInfoView.setText(text);
            updateInfoView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }
}
