/*
 * Manages the reader's bottom bar and its read-time text. refreshBottomView fetches the bottom
 * view from the host once, caches it and reattaches it as the container's only child.
 * getReadTimeText adds together a base read time, the current voice-playback time and the host's
 * stored history. It formats the sum as hours and minutes and pushes that text to the danmu bottom
 * label. Its return value is always an empty string, so callers see the result only through the
 * label.
 */
package app.reader.menu;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.cache2.BookReadType;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.state.AdConfig2;
import app.reader.ui.ReaderController;

// 类: 负责更新阅读底部栏的实时阅读时间
public final class ReadTimeBottomBar {
    public ViewGroup container;
    /**
     * Cached after the first non-null host lookup; a null result is looked up again on the next
     * refresh.
     */
    public LinearLayout bottomView;

    // 构造函数，传入容器视图
    public ReadTimeBottomBar(ViewGroup container) {
        this.container = container;
    }

    // 刷新底部视图
    public void refreshBottomView() {
        ReaderHost host = ReaderHelper.getReaderHost();
        if (container == null || host == null) return;
        if (bottomView == null) {
            // 从宿主获取底部视图
            bottomView = (LinearLayout) host.getChildView("get_bottom_view", "");
        }
        // The container is cleared before the null check, so a missing bottom view leaves it
        // empty.
        container.removeAllViews();
        if (bottomView != null) {
            // A view can have only one parent, so it is detached first. Otherwise addView would
            // throw IllegalStateException.
            if (bottomView.getParent() != null) {
                ((ViewGroup) bottomView.getParent()).removeView(bottomView);
            }
            // 设置布局参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            container.addView(bottomView, params);
        }
    }

    // 核心方法：计算阅读时间并更新底部提示文本，始终返回空串
    public String getReadTimeText() {
        // 获取上下文
        ReaderController ctx = ReaderHelper.getReader();
        FBReader fbReader = ReaderHelper.getFBReader();
        if (ctx == null || fbReader == null) return "";

        // 获取宿主
        ReaderHost host = ReaderManager.getInstance(ctx.context).readerHost;
        Book book = ctx.priceContainer;
        // Each of these early returns leaves the danmu label untouched, so any previous text
        // stays.
        if (host == null || !host.isOpened() || book == null || 
            book.getReadType() == BookReadType.LOCAL_TXT) {
            return ""; // 本地TXT不显示时间
        }

        // 基础阅读时间（秒）
        long totalReadTime = AdConfig2.baseReadTime;

        // 如果正在播放语音，累加本次播放时长（最多30分钟）
        if (ctx.voicePlayManager.getMode() == VoicePlayManager.PlayState.PLAYING 
            && VoicePlayManager.playStartTime != 0) {
            // Elapsed milliseconds since playback started, in whole seconds. For example, 2500 s
            // of playback adds only 1800.
            long delta = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000;
            totalReadTime += (delta >= 1800 ? 1800 : delta);
        }

        // 累加宿主记录的阅读历史时间
        JSONObject historyJson = host.getExtraJson();
        // A history value that getLong cannot read is caught and adds nothing, so the total keeps
        // the other parts.
        if (historyJson != null && historyJson.has("history")) {
            try {
                totalReadTime += historyJson.getLong("history");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 计算小时和分钟
        int hours = (int) (totalReadTime / 3600);
        // Worked example: 5000 s gives hours 1, remainingSeconds 1400 and minutes 23, while 150 s
        // gives hours 0 and minutes 2.
        int remainingSeconds = (int) (totalReadTime - hours * 3600);
        int minutes = remainingSeconds / 60;

        // 根据阅读时间更新提示文本
        if (hours > 0) {
            // The hour format receives hours and minutes. The minute-only format is used when
            // hours is 0 and minutes is positive. Under 60 seconds neither branch runs and the
            // label keeps its previous text.
            String text = String.format(
                ctx.context.getResources().getString(R.string.bdreader_real_time_read_flow_str),
                hours, minutes
            );
            ReaderHelper.callDanmuMethod("set_default_bottom_str", text);
        } else if (hours == 0 && minutes > 0) {
            String text = String.format(
                ctx.context.getResources().getString(R.string.bdreader_real_time_read_flow_str2),
                minutes
            );
            ReaderHelper.callDanmuMethod("set_default_bottom_str", text);
        }

        return "";
    }
}
