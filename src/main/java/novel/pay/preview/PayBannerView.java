/*
 * Builds and drives the VIP promotion banner in the pay preview from a BannerInfo. The constructor
 * inflates the layout unattached, then initViews finds the icon, container, content and button
 * views, styles them, routes their clicks here and fills the text through updateContent. The text
 * depends on status: 0 and 3 show the banner text, 2 puts a countdown into it, and 1 builds
 * nothing. A click on the button or container opens the cmd page when one is set, hides the buy
 * panel and logs a status-specific tag.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import ad.feed.model.BannerInfo;
import app.novel.offline.HttpResponseHelper;
import app.core.SdkRuntime;
import app.common.util.text.ChapterSourceStrings;
import adapter.novel.bridge.util.view.res.NovelResUtils;

public class PayBannerView implements View.OnClickListener {
    public BannerInfo bannerInfo;
    public ImageView icon;
    public View container;
    public TextView contentView;
    public TextView button;
    public View rootView;
    public ViewGroup parentGroup;
    /**
     * Must be a NovelPayPreviewView when non-null, since onClick casts it to reach its
     * panelListener.
     */
    public PreviewMarker clickListener;

    public PayBannerView(ViewGroup rootView, BannerInfo mBannerInfo, PreviewMarker clickListener) {
        this.bannerInfo = mBannerInfo;
        // status 1: no banner is inflated
        if (mBannerInfo.status == 1) {
            // Returning here leaves rootView and clickListener null, so hideBanner does nothing
            // and there are no views to update.
            return;
        }
        if (rootView != null) {
            // Inflated with attachToRoot false, so the caller has to add rootView to a parent
            // itself; with a null parent rootView stays null and initViews returns at once.
            this.rootView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.novel_pay_pop_activity_vip, rootView, false);
        }
        this.parentGroup = rootView;
        this.clickListener = clickListener;
        initViews();
    }

    public final void initViews() {
        if (bannerInfo == null || rootView == null) {
            return;
        }
        this.icon = (ImageView) rootView.findViewById(R.id.novel_pay_pop_vip_icon);
        this.container = rootView.findViewById(R.id.novel_pay_pop_vip_container);
        this.contentView = (TextView) rootView.findViewById(R.id.novel_pay_pop_vip_content);
        this.button = (TextView) rootView.findViewById(R.id.novel_pay_pop_vip_button);

        applyNovelStyles();

        if (this.button != null) {
            this.button.setOnClickListener(this);
        }
        if (this.container != null) {
            this.container.setOnClickListener(this);
        }

        updateContent();
    }

    public final void updateContent() {
        if (bannerInfo == null) {
            return;
        }
        // The button label is replaced only when bannerBtn is non-empty, otherwise the layout's
        // own text stays.
        if (button != null && !TextUtils.isEmpty(bannerInfo.bannerBtn)) {
            button.setText(bannerInfo.bannerBtn);
        }
        if (contentView != null) {
            // Status 1 and any unlisted status leave the content text untouched.
            switch (bannerInfo.status) {
                case 0:
                case 3: {
                    if (!TextUtils.isEmpty(bannerInfo.bannerText)) {
                        contentView.setText(bannerInfo.bannerText);
                    }
                    break;
                }
                case 2: {
                    // remaining time in seconds, shown in place of the "X" in the banner text
                    long timeRemaining = bannerInfo.remainTime;
                    // A zero or negative remaining time falls back to the plain banner text, as
                    // for statuses 0 and 3.
                    if (timeRemaining > 0) {
                        String timeStr = "";
                        if (bannerInfo != null) {
                            boolean isValid = timeRemaining > 0;
                            if (isValid) {
                                // Over a day shows days and hours, with the hours rounded up:
                                // 90061 gives day 1 with 3661 left, hour 1 by integer division
                                // with 61 left, so hour becomes 2 and the text is 1天2小时.
                                if (timeRemaining > 86400) {
                                    int day = (int) Math.floor(timeRemaining / 86400);
                                    timeRemaining -= day * 86400L;
                                    int hour = (int) Math.ceil(timeRemaining / 3600);
                                    timeRemaining -= hour * 3600;
                                    if (timeRemaining > 0) {
                                        hour++;
                                    }
                                    timeStr = day + "天" + hour + "小时";
                                } else if (timeRemaining > 3600) {
                                    int hour = (int) Math.floor(timeRemaining / 3600);
                                    timeRemaining -= hour * 3600;
                                    int min = (int) Math.ceil(timeRemaining / 60);
                                    timeStr = hour + "小时" + min + "分";
                                } else if (timeRemaining <= 60) {
                                    if (timeRemaining > 0) {
                                        timeStr = ChapterSourceStrings.formatUnit(new StringBuilder(), (int) Math.ceil(timeRemaining), "秒");
                                    } else {
                                        timeStr = "0秒";
                                    }
                                } else {
                                    // Covers 61 to 3600 seconds: 125 gives 2分5秒, and 3600 gives
                                    // 60分0秒.
                                    int min = (int) Math.floor(timeRemaining / 60);
                                    timeRemaining -= min * 60;
                                    int sec = (int) Math.ceil(timeRemaining);
                                    timeStr = min + "分" + sec + "秒";
                                }
                            }
                            // Only the first X in bannerText is replaced, and the result becomes
                            // the content text.
                            timeStr = bannerInfo.bannerText.replaceFirst("X", timeStr);
                        }
                        contentView.setText(timeStr);
                    } else if (!TextUtils.isEmpty(bannerInfo.bannerText)) {
                        contentView.setText(bannerInfo.bannerText);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tracking fires on every banner click, even when cmd is empty and nothing opens.
        if (v == button || v == container) {
            if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.cmd)) {
                SdkRuntime.openPage(v.getContext(), bannerInfo.cmd);
                if (this.clickListener != null) {
                    PayPanelListener panelListener = ((NovelPayPreviewView) this.clickListener).panelListener;
                    // The buy panel is hidden only when a page was opened and the listener is set.
                    if (panelListener != null) {
                        panelListener.hideBuyPanel();
                    }
                }
            }
            EventTracking.trackMultiPurchase("click", getLogTag());
        }
    }

    /**
     * Maps status to the analytics tag: 0 is open, 3 is renew1, 2 is renew2, and any other status
     * or a null bannerInfo gives an empty tag.
     */
    public final String getLogTag() {
        if (bannerInfo == null) {
            return "";
        }
        switch (bannerInfo.status) {
            case 2:
                return "VIP_banner_renew2";
            case 0:
                return "VIP_banner_open";
            case 3:
                return "VIP_banner_renew1";
            default:
                return "";
        }
    }

    public void hideBanner() {
        if (rootView != null) {
            // This only detaches the view; the fields are kept, so updateContent can still refresh
            // it.
            HttpResponseHelper.removeFromParent(rootView);
        }
    }

    public final void applyNovelStyles() {
        ImageView iconView = icon;
        if (iconView != null) {
            iconView.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_pay_pop_activity_vip_icon));
        }
        View containerView = container;
        if (containerView != null) {
            containerView.setBackground(NovelResUtils.getDrawable(R.drawable.novel_pay_pop_activity_vip_background));
        }
        TextView content = contentView;
        if (content != null) {
            content.setTextColor(NovelResUtils.getColor(R.color.NC172));
        }
        TextView buttonView = button;
        if (buttonView != null) {
            buttonView.setBackground(NovelResUtils.getDrawable(R.drawable.novel_pay_pop_activity_vip_button_background));
            button.setTextColor(NovelResUtils.getColor(R.drawable.novel_pay_pop_vip_button_textcolor));
        }
    }
}
