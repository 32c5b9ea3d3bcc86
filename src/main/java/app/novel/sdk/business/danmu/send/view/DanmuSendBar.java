/*
 * A reader-page bar with two tappable areas: an icon that flips the user's danmu switch, stored as
 * KEY_DANMU_IS_USER_OPEN in the NOVEL_SP_HUDONG preferences, and a text area that opens a comment
 * input for the current page. That stored switch is the shared state. updateSendState reads it to
 * pick the card colour, the icon and whether the text area shows, and it runs from the
 * constructor, from setSelected and after each icon tap. Both click handlers do nothing unless the
 * host callback, cast to ButtonClickCallback, returns true from rootFlag(). The page data they
 * need comes from ReaderManager.getBookInfo().
 */
package app.novel.sdk.business.danmu.send.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.sdk.business.danmu.send.host.ButtonClickCallback;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.jsbridge.NovelSkinUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.support.activity.BaseActivity2;
import app.core.SdkRuntime;
import app.reader.bridge.ReaderManager;
import app.danmaku.send.DanmakuComment;
import app.danmaku.send.DanmakuManager;
import app.danmaku.send.SharedState;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

public class DanmuSendBar extends BaseNovelCustomView {

    public LinearLayout sendLayout;
    public RelativeLayout sendIconLayout;
    public RelativeLayout sendTextLayout;
    public TextView sendText;
    public ImageView sendIcon;
    public View sendTextDivider;

    public RelativeCardView rootLayout;

    public interface Host {
    }

    /**
     * Must also implement ButtonClickCallback, because both click listeners cast it to that type;
     * any other Host throws ClassCastException on a tap, and null makes both taps no-ops.
     */
    public Host hostCallback;


    public DanmuSendBar(Context context, Host hostCallback) {
        super(context, null);
        this.hostCallback = hostCallback;
        // Syncs the views with the stored switch at once, so the views, sendTextLayout above all,
        // must already be bound by this point.
        updateSendState();
    }

    @Override
    public void findViews() {
        rootLayout = findViewById(R.id.root_layout);
        sendLayout = findViewById(R.id.ll_send_layout);
        sendIconLayout = findViewById(R.id.rl_send_icon_layout);
        sendTextLayout = findViewById(R.id.rl_send_text_layout);
        sendIcon = findViewById(R.id.iv_send_icon);
        sendText = findViewById(R.id.tv_send_text);
        sendTextDivider = findViewById(R.id.v_send_text_divider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_danmu_send;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void initLayoutTransition() {
        // Layout changes in sendLayout animate over 200 ms instead of snapping; nothing is set up
        // if findViews found no sendLayout.
        ViewGroup viewGroup = sendLayout;
        if (viewGroup != null) {
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.setDuration(200);
            viewGroup.setLayoutTransition(layoutTransition);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The selected value is ignored and not passed to the superclass; being selected only
        // re-reads the stored switch and restyles the bar.
        updateSendState();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void initListeners() {
        if (sendIconLayout != null) {
            sendIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostCallback != null) {
                        // rootFlag() gates the whole toggle, including the refresh and the click
                        // report at the end.
                        if (((ButtonClickCallback) hostCallback).rootFlag()) {
                            // Toggle the user's danmu switch
                            SharedPreferences preferences = NovelSpHelper.getPrefs("NOVEL_SP_HUDONG").preferences;
                            // A missing preferences file counts as switched on, matching the
                            // default true given to getBoolean, so with no stored value the first
                            // tap switches off.
                            boolean isUserOpen = preferences == null ? true
                                    : preferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                            if (isUserOpen) {
                                // Switching off stores false first, then hides the danmu at
                                // once, as the host's switch-off does.
                                NovelSpHelper.getPrefs("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", false);
                                NovelUtils.showToast("\u5f39\u5e55\u5df2\u5173\u95ed");
                                DanmakuManager.getInstance(NovelSkinUtils.getAppContext()).show(false, "", 0, 0);
                            } else {
                                // Switching on does not show danmu by itself: it is shown only
                                // when KEY_DANMU_ONLINE is also true, and that flag defaults to
                                // false.
                                NovelSpHelper.getPrefs("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", true);
                                NovelUtils.showToast("\u5f39\u5e55\u5df2\u5f00\u542f");
                                SharedPreferences onlinePreferences = NovelSpHelper.getPrefs("NOVEL_SP_HUDONG").preferences;
                                boolean isOnline = onlinePreferences != null
                                        ? onlinePreferences.getBoolean("KEY_DANMU_ONLINE", false) : false;
                                if (isOnline) {
                                    SharedPreferences openPreferences = NovelSpHelper.getPrefs("NOVEL_SP_HUDONG").preferences;
                                    if (openPreferences != null ? openPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true) : true) {
                                        // The reader state is reset before showing, and the page's
                                        // clearDanmu flag, cid and si/ei range are passed on; if
                                        // getBookInfo returns null, nothing is shown.
                                        ReaderManager.getInstance(NovelSkinUtils.getAppContext()).resetReaderState();
                                        JSONObject pageInfo = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).getBookInfo();
                                        if (pageInfo != null) {
                                            DanmakuManager.getInstance(NovelSkinUtils.getAppContext()).show(pageInfo.optBoolean("clearDanmu"),
                                                    pageInfo.optString("cid"),
                                                    pageInfo.optInt("si"),
                                                    pageInfo.optInt("ei"));
                                        }
                                    }
                                }
                            }
                            // Runs on both branches, so the icon, card colour and text area match
                            // the value just written before the click is reported.
                            updateSendState();
                            NovelShelfUtils.reportGidCid("novel", "click", "readpage", "barrage", "fsbarrage");
                        }
                    }

                }
            });
        }

        if (sendTextLayout != null) {
            sendTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostCallback != null) {
                        if (((ButtonClickCallback) hostCallback).rootFlag()) {
                            JSONObject pageInfo = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).getBookInfo();
                            if (pageInfo != null) {
                                int si = pageInfo.optInt("si");
                                int ei = pageInfo.optInt("ei");

                                // An empty or inverted range leaves nothing to comment on. For
                                // example, si=12 and ei=12 return here, which also skips the click
                                // report at the end.
                                if (si >= ei) {
                                    return;
                                }
                                // Only one input can be open at a time. The flag is set here and
                                // is cleared in this method only when the input is not shown.
                                if (!SharedState.isSending) {
                                    SharedState.isSending = true;
                                    String gid = pageInfo.optString("gid");
                                    String cid = pageInfo.optString("cid");
                                    si = pageInfo.optInt("si");
                                    ei = pageInfo.optInt("ei");
                                    // The comment model and the input view point at each other:
                                    // DanmakuComment gets the view in its constructor, and the
                                    // view gets the model through its comment field.
                                    final SearchBar commentView = new SearchBar();
                                    DanmakuComment boxSendComment = new DanmakuComment(pageInfo, gid, cid, si, ei, commentView);
                                    commentView.comment = boxSendComment;
                                    try {
                                        Activity context = SdkRuntime.getCurrentActivity();

                                        // The input is anchored only in a live BaseActivity2,
                                        // through its getDanmakuAnchor(); in any other case the
                                        // flag is reset so a later tap can try again.
                                        if (context != null && context instanceof BaseActivity2 &&
                                                !context.isFinishing()) {
                                            BaseActivity2 currentActivity = (BaseActivity2) context;
                                            commentView.show(currentActivity.getDanmakuAnchor(), "");
                                            new WeakReference<>(commentView);
                                        } else {
                                            SharedState.isSending = false;
                                        }
                                    } catch (Exception e) {
                                        // An exception while opening the input also releases the
                                        // flag, so a failed open does not block later taps.
                                        SharedState.isSending = false;
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Reported whenever rootFlag() passes and the range check did not
                            // return, even when there is no book info or an input is already open.
                            NovelShelfUtils.reportGidCid("novel", "click", "readpage", "barrage", "fsbarrage");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateSendState() {
        // As in the click handler, missing preferences count as switched on. Switched on gives
        // card NC224, the enabled icon and a visible text area with NC1 text and an NC228 divider.
        // Switched off gives card NC160, the disabled icon and a gone text area, and the text and
        // divider colours stay as they were.
        SharedPreferences preferences = NovelSpHelper.getPrefs("NOVEL_SP_HUDONG").preferences;
        boolean isUserOpen = true;
        if (preferences != null)
            isUserOpen = preferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
        if (rootLayout != null)
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(isUserOpen ? R.color.NC224 : R.color.NC160));
        if (sendIcon != null)
            sendIcon.setImageDrawable(NovelUtils.getDrawable(isUserOpen ? R.drawable.novel_danmu_send_icon_enabled : R.drawable.novel_danmu_send_icon_disabled));
        // Unlike the other views, sendTextLayout is used here without a null check, so findViews
        // must have bound it before this is called.
        sendTextLayout.setVisibility(isUserOpen ? View.VISIBLE : View.GONE);
        if (isUserOpen) {
            if (sendText != null)
                sendText.setTextColor(NovelUtils.getColor(R.color.NC1));
            if (sendTextDivider != null)
                sendTextDivider.setBackgroundColor(NovelUtils.getColor(R.color.NC228));
        }
    }
}
