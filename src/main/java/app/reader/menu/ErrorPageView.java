/*
 * Builds and drives a full-size error overlay for the reader: the constructor inflates the
 * failed-page layout into rootLayout once, adds it hidden to the parent container and caches its
 * buttons. showErrorPage reveals the overlay with only the retry button shown, fires the
 * show-error event and hides the soft keyboard. Callers then re-show the site-change button
 * through showRetryButton or setupActions, and the report button through showReportButton or
 * showChapterError. Site keys in reportedSites decide whether the report button is disabled.
 * showLoading adds a loading indicator lazily into the same overlay, and stopLoading hides it.
 */
package app.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.HashSet;
import java.util.Set;

import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.novel.sdk.reader.callback.ActionCallback;
import app.reader.ui.ReaderController;

public class ErrorPageView {
    /**
     * Root of the overlay, created once by initViews and added to container. Every button and the
     * loading indicator live inside it, so it must be visible for any of them to show.
     */
    public RelativeLayout rootLayout;

    /**
     * The retry, site-change, report and sub-region views are looked up by id from the inflated
     * layout in initViews. The site-change button is a plain View whose label is the separate
     * siteChangeText.
     */
    public TextView retryButton;
    public View siteChangeButton;
    public TextView siteChangeText;
    public TextView reportButton;
    public TextView subRegionButton;

    /**
     * Used for inflation and resources, and, when it is an Activity, for hiding the soft keyboard
     * in showErrorPage.
     */
    public Context appContext;
    /**
     * May be null; it is checked before use, and then no show-error event is sent.
     */
    public ActionCallback eventDispatcher;
    public ViewGroup container;
    /**
     * Keys in the buildSiteKey format, for example "3_a", which updateReportButton reads.
     */
    public Set<String> reportedSites;

    /**
     * Set by showErrorPage and cleared by hideRetryButton, which clears it only when retryButton
     * exists.
     */
    public boolean errorShowing;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param parent  父容器
     */
    public ErrorPageView(Context context, ViewGroup parent) {
        this.appContext = context;
        // The dispatcher is read once from the registry here and not looked up again for each
        // event.
        this.eventDispatcher = CallbackRegistry.sInstance.callback;
        this.container = parent;
        this.reportedSites = new HashSet<>();

        // This must run after appContext and container are assigned, because inflation uses the
        // context and the overlay is added to the container.
        initViews();
    }

    /**
     * leftMargin and bottomMargin become the retry button's margins. The site-change and report
     * buttons are hidden, so callers must show them again afterwards.
     */
    public void showErrorPage(String message, int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        // Set first, so the flag is true even when the retry button cannot be configured below.
        this.errorShowing = true;
        // The retry button is set up only when a ReaderController host exists; a host of another
        // type makes the cast throw.
        ReaderController readerController = (ReaderController) ReaderHolder.ReaderHost.instance;
        if (this.retryButton != null && readerController != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.retryButton.getLayoutParams();
            // Only the left and bottom margins are kept, and top and right are reset to 0. For
            // example, 24 and 48 give setMargins(24, 0, 0, 48), a 24 px left and a 48 px bottom
            // margin.
            layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);
            this.retryButton.setLayoutParams(layoutParams);
            this.retryButton.setOnClickListener(onClickListener);
            this.retryButton.setVisibility(View.VISIBLE);
        }
        // Sent on every call, including calls that come through showLoading and showReloadError.
        if (this.eventDispatcher != null) {
            this.eventDispatcher.onAction(ReaderEvent.EVENT_SHOW_ERROR_PAGE);
        }
        if (this.siteChangeButton != null) {
            this.siteChangeButton.setVisibility(View.GONE);
        }
        if (this.reportButton != null) {
            this.reportButton.setVisibility(View.GONE);
        }
        hideSubRegionButton();
        // rootLayout exists because the constructor calls initViews; this is the step that
        // actually reveals the overlay.
        this.rootLayout.setVisibility(View.VISIBLE);
        Context context = this.appContext;
        // The keyboard is hidden only when the context is an Activity; other contexts skip this
        // step.
        if (context instanceof Activity) {
            IBinder windowToken = ((Activity) context).getWindow().getDecorView().getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * The button is shown only in fullscreen mode. chapterIndex and chapterUrl identify the site;
     * leftMargin and bottomMargin are its margins.
     */
    public void showReportButton(int chapterIndex, String chapterUrl, int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        // Outside fullscreen mode the button is hidden and none of the arguments are used.
        if (ReaderManager.getInstance(this.appContext).fullscreen) {
            ReaderController readerController = (ReaderController) ReaderHolder.ReaderHost.instance;
            if (this.reportButton != null && readerController != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.reportButton.getLayoutParams();
                layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);
                this.reportButton.setLayoutParams(layoutParams);
                this.reportButton.setOnClickListener(onClickListener);
                // Because the comparison starts from the literal, a null theme name falls to the
                // light branch.
                if ("defaultDark".equals(readerController.getThemeName())) {
                    this.reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
                    this.reportButton.setTextColor(this.appContext.getResources().getColor(R.color.ff76310f));
                } else {
                    this.reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
                    this.reportButton.setTextColor(this.appContext.getResources().getColor(R.color.ee6420));
                }
                // The label and enabled state are set before the button becomes visible.
                updateReportButton(chapterIndex, chapterUrl);
                this.reportButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.reportButton.setVisibility(View.GONE);
        }
    }

    /**
     * Enabled with the normal label unless the site key is already in reportedSites. In that case
     * it is disabled with the success label. For example, chapterIndex=3 and chapterUrl="a" check "3_a".
     */
    public final void updateReportButton(int chapterIndex, String chapterUrl) {
        // The key is built inline in the same format as buildSiteKey, so both must change together
        // for lookups to match.
        if (!this.reportedSites.contains(chapterIndex + "_" + chapterUrl)) {
            this.reportButton.setEnabled(true);
            this.reportButton.setText(this.appContext.getResources().getString(R.string.bdreader_failed_site_report_button_text));
            return;
        }
        this.reportButton.setEnabled(false);
        this.reportButton.setText(this.appContext.getResources().getString(R.string.bdreader_failed_site_report_button_success_text));
    }

    /**
     * Despite its name, this positions, tints and shows the site-change button. leftMargin and
     * bottomMargin are its margins.
     */
    public void showRetryButton(int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        ReaderController readerController = (ReaderController) ReaderHolder.ReaderHost.instance;
        // Nothing happens unless the button, its text view and a ReaderController host are all
        // present.
        if (this.siteChangeButton != null && this.siteChangeText != null && readerController != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.siteChangeButton.getLayoutParams();
            layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);
            this.siteChangeButton.setLayoutParams(layoutParams);
            this.siteChangeButton.setOnClickListener(onClickListener);
            // The same theme rule as the report button applies: only "defaultDark" takes the dark
            // selector and text color, and any other name takes the light ones.
            if ("defaultDark".equals(readerController.getThemeName())) {
                this.siteChangeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
                this.siteChangeText.setTextColor(this.appContext.getResources().getColor(R.color.ff76310f));
            } else {
                this.siteChangeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
                this.siteChangeText.setTextColor(this.appContext.getResources().getColor(R.color.ee6420));
            }
            this.siteChangeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, 12 and "abc" give "12_abc", and a null chapterUrl gives "12_null".
     */
    public static String buildSiteKey(int chapterIndex, String chapterUrl) {
        return chapterIndex + "_" + chapterUrl;
    }

    public void hideRetryButton() {
        // This also clears errorShowing, but rootLayout and the other buttons keep their
        // visibility.
        if (this.retryButton != null) {
            this.retryButton.setVisibility(View.GONE);
            this.errorShowing = false;
        }
    }

    /**
     * Same as showErrorPage with the reload message. leftMargin and bottomMargin are the retry button margins.
     */
    public void showReloadError(int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        showErrorPage(this.appContext.getResources().getString(R.string.bdreader_emptyview_reload), leftMargin, bottomMargin, onClickListener);
    }

    /**
     * 隐藏按钮
     */
    public void hideSiteButtons() {
        // The retry button and the overlay itself are left as they are.
        if (this.siteChangeButton != null) {
            this.siteChangeButton.setVisibility(View.GONE);
        }
        if (this.reportButton != null) {
            this.reportButton.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化view
     */
    public final void initViews() {
        // The guard makes this run once, so a second call neither inflates again nor adds
        // rootLayout to container twice.
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(this.appContext);
            // The overlay covers the whole parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.rootLayout.setLayoutParams(layoutParams);
            // With attachToRoot set to true, the inflated views become children of rootLayout,
            // which is why the lookups below search rootLayout.
            LayoutInflater.from(this.appContext).inflate(R.layout.bdreader_main_failed_retry, this.rootLayout, true);
            this.siteChangeButton = this.rootLayout.findViewById(R.id.bdreader_failed_site_change_button);
            this.siteChangeText = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_site_change_button_text);
            this.reportButton = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_site_report_button);
            this.retryButton = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_site_retry_button);
            this.subRegionButton = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_sub_region_button);
            // errorLayout is the same object as rootLayout, not a separate view.
            this.errorLayout = this.rootLayout;
            this.siteChangeText.setText(this.appContext.getResources().getString(R.string.bdreader_failed_site_change_button_text));
            this.reportButton.setText(this.appContext.getResources().getString(R.string.bdreader_failed_site_report_button_text));
            // Hidden before it is added, so the overlay stays invisible until showErrorPage runs.
            this.rootLayout.setVisibility(View.GONE);
            // Added after the container's existing children, so it is drawn over them when shown.
            this.container.addView(this.rootLayout);
        }
    }

    public void hideSubRegionButton() {
        if (this.subRegionButton != null) {
            this.subRegionButton.setVisibility(View.GONE);
        }
    }

    /** 失败页整体（initViews 里就是 rootLayout），章节错误时阅读页直接把它显示出来。 */
    public View errorLayout;
    /** 正在加载的提示条和它的文字，宽度由阅读页按页宽设置。 */
    public LinearLayout loadingContainer;
    public TextView loadingTextView;
    /** 加载提示已显示；stopLoading 或阅读页显示章节错误时清掉。 */
    public boolean loadingShown;

    /** 载入失败（或网络错误）：重试按钮放在 leftMargin、bottomMargin 的左、下边距处。 */
    public void showRetry(int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        // The loading indicator is hidden before the error page appears, so loadingShown ends up
        // false.
        stopLoading();
        showReloadError(leftMargin, bottomMargin, onClickListener);
    }

    /** 章节错误页的换源按钮，leftMargin、bottomMargin 为它的左、下边距。 */
    public void setupActions(int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        showRetryButton(leftMargin, bottomMargin, onClickListener);
    }

    /** 章节错误页的报错按钮：chapterIndex、chapterUrl 标明章节和站点，leftMargin、bottomMargin 为左、下边距。 */
    public void showChapterError(int chapterIndex, String chapterUrl, int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        showReportButton(chapterIndex, chapterUrl, leftMargin, bottomMargin, onClickListener);
    }

    /**
     * 章节还在载入：显示加载提示（message 为 null 时用布局里的“正在加载…”），并在 leftMargin、bottomMargin 处放刷新按钮。
     */
    public void showLoading(String message, int leftMargin, int bottomMargin, View.OnClickListener onClickListener) {
        // Inflated without a parent on the first call and added, centred, into rootLayout; later
        // calls reuse it.
        if (this.loadingContainer == null) {
            this.loadingContainer = (LinearLayout) LayoutInflater.from(this.appContext).inflate(R.layout.bdreader_main_loading_layout, null, false);
            this.loadingTextView = (TextView) this.loadingContainer.findViewById(R.id.message);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.rootLayout.addView(this.loadingContainer, layoutParams);
        }
        // A null message leaves the current text unchanged: the layout's default on the first
        // call, and otherwise the previous call's message.
        if (message != null) {
            this.loadingTextView.setText(message);
        }
        // The indicator lives inside rootLayout, so the overlay must be shown. This call also
        // positions the retry button and sends the show-error event.
        showErrorPage(message, leftMargin, bottomMargin, onClickListener);
        this.loadingTextView.setVisibility(View.VISIBLE);
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.loadingShown = true;
    }

    /** 收起加载提示。 */
    public void stopLoading() {
        // Only the indicator is hidden; the overlay and the retry button stay visible.
        if (this.loadingContainer != null) {
            this.loadingContainer.setVisibility(View.GONE);
        }
        this.loadingShown = false;
    }
}
