/*
 * Shows a centered, non-cancelable notice with a tip text, picks one app or feature entry to
 * promote under it, and opens that entry when the make-money button is tapped. initView fills the
 * views and chooses the entry from AdRiskManager flags. A disabled withdrawal hides the promo row.
 * Any listed ad limit draws a random entry from the tip bean's list. Otherwise a random
 * recommended node is used, unless today's click cap is hit, in which case showEnterConfigList
 * takes the first allowed tip entry. The choice is kept in enterConfig or recommendItem, which the
 * click listener set in initData reads to decide where to go.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdToastDialog extends AdDialog {

    private AdTipsBean tipsBean;
    private int rewardType;
    private boolean contactVisible = true;
    private TextView tipText;
    private TextView earnTypeText;
    private View lineView;
    private ImageView contactButton;
    private RelativeLayout recommendLayout;
    private ImageView iconView;
    private TextView appNameText;
    private TextView makeMoneyText;

    /**
     * Each path through initView sets at most one of these two; when both stay null, the
     * make-money button only shows an error toast.
     */
    private AdTipsBean.EnterConfigBean enterConfig;
    private RecommendNodesBean.ListBean recommendItem;

    public AdToastDialog(Activity activity, AdTipsBean tipsBean, int rewardType, boolean contactVisible) {
        super(activity);
        this.tipsBean = tipsBean;
        this.rewardType = rewardType;
        this.contactVisible = contactVisible;
        // Outside taps and the standard cancel path are turned off, so closing relies on explicit
        // dismiss calls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_toast;
    }

    @Override
    protected void initView() {

        tipText = findViewById(R.id.tv_tips);
        earnTypeText = findViewById(R.id.tv_earn_type);
        lineView = findViewById(R.id.line);
        contactButton = findViewById(R.id.tv_contact_service);
        recommendLayout = findViewById(R.id.rl_recommend_risk);
        iconView = recommendLayout.findViewById(R.id.iv_app_logo);
        appNameText = recommendLayout.findViewById(R.id.tv_app_name);
        makeMoneyText = recommendLayout.findViewById(R.id.tv_make_money);

        // The layout's default tip text is replaced only by a non-empty tip word; a null bean or
        // empty word keeps it.
        if (tipsBean != null) {
            if (!TextUtils.isEmpty(tipsBean.getTipWord())) {
                tipText.setText(tipsBean.getTipWord());
            }
        }

        // Only rewardType 1 picks the "other ways" wording; every other value gets the "other
        // apps, keep watching ads" wording.
        if (rewardType == 1) {
            earnTypeText.setText("您可继续通过以下方式赚钱");
        } else {
            earnTypeText.setText("您可通过以下软件继续看广告赚钱");
        }
        // INVISIBLE, unlike GONE, still reserves the button's space in the layout.
        if (contactVisible) {
            contactButton.setVisibility(View.VISIBLE);
        } else {
            contactButton.setVisibility(View.INVISIBLE);
        }

        // The checks run in order, so a disabled withdrawal wins over every ad limit: the promo
        // row is hidden and no entry is chosen.
        if (AdRiskManager.getInstance().isWithdrawDisabled()) {
            lineView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        } else if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isInterstitialVideoDisabled() || AdRiskManager.getInstance().isPlatformDayVideoReached() ||
                AdRiskManager.getInstance().isPlatformLifeVideoReached() ||
                AdRiskManager.getInstance().isPlatformLifeEcpmReached() ||
                AdRiskManager.getInstance().isPlatformDayEcpmReached()) {
            // With an ad limit reached, only the tip bean's own entries are offered; a missing or
            // empty list hides the row.
            if (tipsBean == null || tipsBean.getList() == null || tipsBean.getList().isEmpty()) {
                lineView.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
            } else {
                // An entry is kept only if it has a non-empty funcOpt and hasAppTag reports no tag
                // for that funcOpt.
                List<AdTipsBean.EnterConfigBean> mList = new ArrayList<>();
                for (int i = 0; i < tipsBean.getList().size(); i++) {
                    // This local shadows the enterConfig field; the field is set only after the
                    // filtering, from the chosen candidate.
                    AdTipsBean.EnterConfigBean enterConfig = tipsBean.getList().get(i);
                    if (!TextUtils.isEmpty(enterConfig.getFuncOpt()) && !AdRiskManager.getInstance().hasAppTag(enterConfig.getFuncOpt())) {
                        mList.add(enterConfig);
                    }
                }
                if (mList.size() > 0) {
                    lineView.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    // nextInt(size) yields 0..size-1 and size is above zero here, e.g. 3
                    // candidates give index 0, 1 or 2.
                    enterConfig = mList.get(new Random().nextInt(mList.size()));
                    GlideUtils.with(activityRef.get(), enterConfig.getIconPath(), iconView, ScreenUtils.dp2px(getContext(), 7));
                    appNameText.setText(enterConfig.getTitle());
                } else {
                    lineView.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        } else {
            RecommendNodesCfgBean recommendCfg = RecommendNodesManager.getInstance().recommendCfg;
            // The cap is active only when popupMaxClickNum is above 0; it is hit if either the
            // config's click count or today's stored count reaches it, e.g. max 3, clickNum 1,
            // stored 3 falls back to the tip list.
            if (recommendCfg != null && recommendCfg.getPopupMaxClickNum() > 0 && (recommendCfg.getClickNum() >= recommendCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendCfg.getPopupMaxClickNum())) {//单日的点击数大于等于点击上限
                HzLog.debug2("单日推荐点击数大于最大点击上限");
                showEnterConfigList();
                // Returning here skips the recommended-node branch, so recommendItem stays null
                // and the button uses enterConfig.
                return;
            }

            RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;
            // A recommended node is picked at random only when the node list exists and is
            // non-empty; otherwise the tip entries are tried.
            if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
                lineView.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.VISIBLE);
                List<RecommendNodesBean.ListBean> mList = recommendNodes.getList();
                recommendItem = mList.get(new Random().nextInt(mList.size()));
                GlideUtils.with(activityRef.get(), recommendItem.getAppIcon(), iconView, ScreenUtils.dp2px(getContext(), 7));
                appNameText.setText(recommendItem.getAppName());
            } else {
                showEnterConfigList();
            }
        }
    }

    /**
     * Fallback used when no recommended node can be shown: it takes the first allowed tip entry in
     * list order, not a random one, and hides the row when none qualifies.
     */
    private void showEnterConfigList() {

        if (tipsBean == null || tipsBean.getList() == null || tipsBean.getList().isEmpty()) {
            lineView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        } else {
            List<AdTipsBean.EnterConfigBean> mList = new ArrayList<>();

            for (int i = 0; i < tipsBean.getList().size(); i++) {
                AdTipsBean.EnterConfigBean enterConfig = tipsBean.getList().get(i);
                // Unlike the ad-limit branch, entries here are filtered by a non-empty appId that
                // hasAppTag does not report.
                if (!TextUtils.isEmpty(enterConfig.getAppId()) && !AdRiskManager.getInstance().hasAppTag(enterConfig.getAppId())) {
                    mList.add(enterConfig);
                }
            }
            if (mList.size() > 0) {
                lineView.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.VISIBLE);
                enterConfig = mList.get(0);
                GlideUtils.with(activityRef.get(), enterConfig.getIconPath(), iconView, ScreenUtils.dp2px(getContext(), 7));
                appNameText.setText(enterConfig.getTitle());
            } else {
                lineView.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        makeMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fast repeated taps are dropped, so the target is opened once.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // The dialog is dismissed before anything is opened, on every non-ignored tap,
                // including the error-toast case.
                dismiss();

                // enterConfig takes precedence over recommendItem.
                if (enterConfig != null) {
                    openEnterConfig(enterConfig);
                } else if (recommendItem != null) {
                    String pkg = recommendItem.getPackageName();
                    // A node with an empty package name opens nothing; the tap only closes the
                    // dialog.
                    if (!TextUtils.isEmpty(pkg)) {
                        if (AppUtils.isInstallApp(pkg)) {
                            AppUtils.launchApp(pkg);
                        } else {
                            // An installed app is launched directly; otherwise the product detail
                            // page opens, with the id turned into a String by concatenation.
                            QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", recommendItem.getAppId() + "");
                        }
                    }
                } else {
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });

        // The contact button leaves the dialog open; it opens customer service and then records a
        // statistics event.
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                ContactServiceManager.getInstance().openCustomerService();

                DelayPutStatHelper.getInstance().putStat("Group_EnterCustomerService", "风控弹窗(进入 [链接地址])");
            }
        });
    }

    /**
     * Base-class hooks: a close control, back-key handling and animation are all enabled for this
     * dialog.
     */
    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    /**
     * With a package name, the app is launched if installed, or else its detail page is opened by
     * appId; without one, funcOpt and funcParam go to startWz unchanged.
     */
    private void openEnterConfig(AdTipsBean.EnterConfigBean enterConfig) {
        String pkg = enterConfig.getAppPackageName();
        if (!TextUtils.isEmpty(pkg)) {
            if (AppUtils.isInstallApp(pkg)) {
                AppUtils.launchApp(pkg);
            } else {
                QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", enterConfig.getAppId());
            }
        } else {
            QuickManager.INSTANCE.startWz(activityRef.get(), enterConfig.getFuncOpt(), enterConfig.getFuncParam());
        }
    }
}
