package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import ad.feed.model.WelfareInfo;
import ad.feed.model.WelfareUserInfo;
import app.net.callback.NovelActivityUtils;
import app.novel.jsbridge.NovelSkinUtils;
import app.shelf.list.RecyclerPullRefresh;
import app.shelf.list.ScrollOffsetTask;

/**
 * 书架列表的头部：签到福利一行（今日阅读时长、第二行说明、签到按钮）和活动入口一行，点按钮或活动打开它们的指令；
 * 书架顶部背景图的高度随头部位置伸到签到一行（anchorView），下拉时跟着下拉距离伸长。
 */
public class NovelShelfListHeadView extends LinearLayout implements View.OnClickListener {

    /** 书架页接收头部的回调 */
    public interface HeadListener {
    }

    public NovelContainerImageView backgroundImage;
    public RecyclerPullRefresh pullRefresh;
    public String pageSource;
    public HeadListener listener;

    /** 签到一行：背景图伸到它所在的位置 */
    public LinearLayout anchorView;
    public TextView readTimeView;
    public TextView secondInfoView;
    public TextView signButton;
    public TextView actView;

    public WelfareInfo welfareInfo;
    /** 签到一行在屏幕上出现过的最低位置（减去下拉距离） */
    public int maxTop;
    public int headOffset;

    public NovelShelfListHeadView(Context context, NovelContainerImageView backgroundImage,
                                  RecyclerPullRefresh pullRefresh, String pageSource) {
        super(context);
        this.backgroundImage = backgroundImage;
        this.pullRefresh = pullRefresh;
        this.pageSource = pageSource;
        init(context);
    }

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        anchorView = new LinearLayout(context);
        anchorView.setOrientation(HORIZONTAL);
        anchorView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        readTimeView = text(context, 16);
        secondInfoView = text(context, 12);
        texts.addView(readTimeView);
        texts.addView(secondInfoView);
        anchorView.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        signButton = text(context, 14);
        signButton.setPadding(pad, dp(6), pad, dp(6));
        signButton.setOnClickListener(this);
        anchorView.addView(signButton);
        addView(anchorView);

        actView = text(context, 13);
        actView.setOnClickListener(this);
        actView.setVisibility(GONE);
        addView(actView);
        setVisibility(GONE);
        applyTheme();
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setListener(HeadListener listener) {
        this.listener = listener;
    }

    /** 签到福利：有用户福利或活动时显示头部，否则收起 */
    public void bindWelfare(WelfareInfo info, boolean log) {
        this.welfareInfo = info;
        WelfareUserInfo user = info != null ? info.welfareUserInfo : null;
        if (user != null) {
            readTimeView.setText(TextUtils.concat(nonNull(user.firstInfoTime), nonNull(user.firstInfoSuffix)));
            secondInfoView.setText(user.secondInfo);
            signButton.setText(TextUtils.isEmpty(user.buttonText) ? (user.isSign ? "已签到" : "签到") : user.buttonText);
            anchorView.setVisibility(VISIBLE);
        } else {
            anchorView.setVisibility(GONE);
        }
        if (info != null && info.actData != null && !TextUtils.isEmpty(info.actData.name)) {
            actView.setText(info.actData.name);
            actView.setVisibility(VISIBLE);
        } else {
            actView.setVisibility(GONE);
        }
        setVisibility(anchorView.getVisibility() == VISIBLE || actView.getVisibility() == VISIBLE ? VISIBLE : GONE);
        if (log && NovelSkinUtils.DEBUG) {
            Log.d("NovelShelfListHeadView", "bindWelfare " + pageSource + " visible " + (getVisibility() == VISIBLE));
        }
        updateHead(this);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** 日夜间的文字颜色 */
    public void applyTheme() {
        boolean night = NovelSkinUtils.isNightMode();
        int main = night ? Color.parseColor("#FF666666") : Color.parseColor("#FF1F1F1F");
        int sub = night ? Color.parseColor("#FF555555") : Color.parseColor("#FF999999");
        readTimeView.setTextColor(main);
        secondInfoView.setTextColor(sub);
        actView.setTextColor(sub);
        signButton.setTextColor(night ? Color.parseColor("#FF8C3A2A") : Color.parseColor("#FFFF5A3C"));
    }

    @Override
    public void onClick(View v) {
        WelfareInfo info = welfareInfo;
        if (info == null) {
            return;
        }
        String command = null;
        if (v == signButton && info.welfareUserInfo != null) {
            command = info.welfareUserInfo.welfareCommand;
        } else if (v == actView) {
            command = info.getActCommand();
        }
        if (!TextUtils.isEmpty(command)) {
            NovelActivityUtils.openInsideUri(getContext(), Uri.parse(command));
        }
    }

    /** 列表下拉 offset 像素时背景图跟着伸长 */
    public void setHeaderOffset(int offset) {
        new ScrollOffsetTask(this, offset).run();
    }

    public static View getAnchorView(NovelShelfListHeadView view) {
        return view.anchorView != null && view.anchorView.getVisibility() == VISIBLE ? view.anchorView : null;
    }

    public static int getMaxTop(NovelShelfListHeadView view) {
        return view.maxTop;
    }

    public static void setMaxTop(NovelShelfListHeadView view, int maxTop) {
        view.maxTop = maxTop;
    }

    /** 背景图的高度伸到 offset */
    public static void setHeadOffset(NovelShelfListHeadView view, int offset) {
        view.headOffset = offset;
        NovelContainerImageView image = view.backgroundImage;
        if (image != null && offset > 0) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            if (params != null && params.height != offset) {
                params.height = offset;
                image.setLayoutParams(params);
            }
        }
    }

    /** 布局变化后按签到一行的新位置重算背景高度 */
    public static void updateHead(NovelShelfListHeadView view) {
        view.post(new ScrollOffsetTask(view, 0));
    }
}
