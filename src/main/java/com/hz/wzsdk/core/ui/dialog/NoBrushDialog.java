/*
 * Shows a non-cancelable dialog telling the user their account is flagged for brushing. It shows
 * either the time the flag lifts or a contact-service hint, the user's login id, and one
 * recommendation area. initView fills the texts and decides whether that area shows the
 * recommended-nodes view or one randomly picked app entry from the tips bean, storing that entry
 * in currentConfig. initData then wires the buttons, and the make-money button acts on
 * currentConfig. Node data, ban flags and click counters are read from shared singleton managers,
 * and the solution button hands the tip reason to a follow-up dialog.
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
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;

import java.util.Random;

public class NoBrushDialog extends AdDialog {
    /**
     * 提示文案
     */
    private TextView tipsText;
    /**
     * 联系客服
     */
    private ImageView contactServiceView;
    /**
     * 关闭
     */
    private ImageView closeButton;
    /**
     * 节点容器
     */
    private RecommendedNodesView nodesView;
    /**
     * 解决方案
     */
    private TextView solutionText;
    /**
     * 推荐广告
     */
    private RelativeLayout recommendLayout;
    /**
     * 应用名称
     */
    private TextView appNameText;
    /**
     * 立即赚钱
     */
    private TextView makeMoneyText;
    private ImageView appIconView;
    private TextView loginIdText;
    private View recommendGroup;
    /**
     * Entry chosen by showRandomConfig; it stays null when the node view is shown or no entry
     * exists, and then the make-money button does nothing.
     */
    private AdTipsBean.EnterConfigBean currentConfig;
    private AdTipsBean tipsBean;

    private MultipleTextView brushTipView;
    private Activity activity;

    /**
     * Stores the tips bean, which initView and the solution button read later; both cancel and
     * outside-touch cancel are turned off here.
     */
    public NoBrushDialog(Activity activity, AdTipsBean tipsBean) {
        super(activity);
        this.tipsBean = tipsBean;
        this.activity = activity;
        
        // 设置不可取消
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        // 设置窗口样式
        setWindowParams(
            Gravity.CENTER,
            0.85f  // width
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_brush;
    }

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
     * Reads makeMoneyText and the other views, so it relies on initView having assigned them
     * first, or the listener calls would hit null fields.
     */
    @Override
    protected void initData() {
        makeMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils reports as a fast repeat is ignored, so one tap opens only
                // one target.
                if (ClickUtils.isFastDoubleClick(v)) return;
                if (currentConfig != null) {
                    String packageName = currentConfig.getAppPackageName();
                    // The dialog is dismissed before navigating, so it does not stay over the
                    // launched app or page.
                    dismiss();
                    // A non-empty package name marks an app entry: launch it if installed,
                    // otherwise open its product detail page by app id. Without a package name,
                    // the entry's function option and parameter choose the target.
                    if (!TextUtils.isEmpty(packageName)) {
                        //有包名的跳转APP下载或者启动APP
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            //跳转APP下载详情
                            QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", currentConfig.getAppId());
                        }
                    } else {
                        //没有包名的按功能配置跳转
                        QuickManager.INSTANCE.startWz(activityRef.get(),
                                currentConfig.getFuncOpt(), currentConfig.getFuncParam());
                    }
                }
            }
        });
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                ContactServiceManager.getInstance().openCustomerService();
                // The stat event is recorded after the service is opened, and only for taps that
                // pass the double-click guard.
                DelayPutStatHelper.getInstance().putStat("Group_EnterCustomerService",
                        "防刷弹窗(进入 [链接地址])");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        nodesView.setCallback(new RecommendedNodesView.ContentCallback() {
            @Override
            public void hide() {
                // When the nodes view reports it has nothing to show, the whole recommend group is
                // hidden, not just the nodes view.
                recommendGroup.setVisibility(View.GONE);
            }

            @Override
            public void show() {

            }
        });
        solutionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only when the tip reason is non-empty, so tipsBean is
                // non-null whenever this runs. The current dialog closes before the solution
                // dialog opens.
                dismiss();
                SolutionTipsDialog solutionTipsDialog = new SolutionTipsDialog(activityRef.get(), tipsBean.getBrushTipReason());
                solutionTipsDialog.show();
            }
        });
    }

    @Override
    protected void initView() {
        loginIdText = findViewById(R.id.tv_id);
        tipsText = findViewById(R.id.tv_tips);
        brushTipView = findViewById(R.id.tv_tips2);
        contactServiceView = findViewById(R.id.tv_contact_service);

        closeButton = findViewById(R.id.iv_close);
        nodesView = findViewById(R.id.rnv_nodes);
        recommendGroup = findViewById(R.id.ll_recommend);
        solutionText = findViewById(R.id.tv_solution);
        recommendLayout = findViewById(R.id.rl_recommend_risk_brush);
        appIconView = recommendLayout.findViewById(R.id.iv_app_logo);
        appNameText = recommendLayout.findViewById(R.id.tv_app_name);
        makeMoneyText = recommendLayout.findViewById(R.id.tv_make_money);

        if (tipsBean != null && !TextUtils.isEmpty(tipsBean.getBrushTipReason())) {
            solutionText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
        }
        // Chooses the id line. A mobile that is set and not "0" gives the two-value format with
        // device id and member id. Otherwise, a device id that is set and not "0" gives the
        // one-value format. Otherwise the line shows "-". Example: mobile "0" and devId "123" give
        // the one-value line with 123.
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            if (!TextUtils.isEmpty(mineInfo.getMobile()) && !mineInfo.getMobile().equals("0")) {
                loginIdText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id2), mineInfo.getDevId(), mineInfo.getMemberId()));
            } else {
                if (!TextUtils.isEmpty(mineInfo.getDevId()) && !mineInfo.getDevId().equals("0")) {
                    loginIdText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), mineInfo.getDevId()));
                } else {
                    loginIdText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                }
            }
        } else {
            loginIdText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
        }
        //展示提示文案
        if (tipsBean != null && !TextUtils.isEmpty(tipsBean.getTipWord())) {
            tipsText.setText(tipsBean.getTipWord());
        }

        // A positive lift time in milliseconds is formatted to the minute and followed by the
        // auto-lift suffix. Otherwise the contact hint shows, and the suffix is set empty so no
        // old suffix remains.
        if (tipsBean != null && tipsBean.getBrushRelieveTime() > 0) {
            brushTipView.setContentText(DateUtils.millis2String(tipsBean.getBrushRelieveTime(), "yyyy-MM-dd HH:mm"));
            brushTipView.setSuffixText("后自动解除风险");
        } else {
            brushTipView.setContentText("如有疑问，请联系客服！");
            brushTipView.setSuffixText("");
        }
        // A cap of 0 or less skips this check. Otherwise the cap is reached when either the
        // config's click count or today's local "clickPopopDownload" counter meets it. Example:
        // cap 3, click count 1, today's counter 3 goes to the random entry.
        RecommendNodesCfgBean recommendCfg = RecommendNodesManager.getInstance().recommendCfg;
        //添加判断 如果大于用户点击上限 显示广告推荐
        if (recommendCfg != null
                && recommendCfg.getPopupMaxClickNum() > 0
                && (recommendCfg.getClickNum() >= recommendCfg.getPopupMaxClickNum()
                || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendCfg.getPopupMaxClickNum())) {
            HzLog.debug2("单日推荐点击数大于最大点击上限");
            showRandomConfig();
            return;
        }
        RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;
        // Any non-zero ad, video or withdraw ban flag blocks the node view and sends the dialog to
        // the random app entry.
        boolean isBan = QuickManager.INSTANCE.banAd != 0 || QuickManager.INSTANCE.banVideo != 0 || QuickManager.INSTANCE.banWithdraw != 0;
        if (!isBan && recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
            //满足任一条件时展示推荐节点
            if (RecommendNodesManager.getInstance().isRewardEcpmLow() ||
                    RecommendNodesManager.getInstance().isFullEcpmLow() ||
                    FlowPolicyManager.getInstance().frontEndRec == 1
            ) {
                nodesView.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                return;
            }
        }

        // Every path that does not show the node view ends here.
        showRandomConfig();
    }

    /**
     * Picks one entry uniformly with nextInt(size), for example index 0, 1 or 2 for a size of 3.
     * It shows that entry's icon and title and hides the node view. A 7dp value converted to
     * pixels is passed along with the icon.
     */
    private void showRandomConfig() {
        if (tipsBean != null && tipsBean.getList() != null && tipsBean.getList().size() > 0) {
            nodesView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
            int positon = new Random().nextInt(tipsBean.getList().size());
            currentConfig = tipsBean.getList().get(positon);
            GlideUtils.with(activity, currentConfig.getIconPath(), appIconView,
                    ScreenUtils.dp2px(getContext(), 7));
            appNameText.setText(currentConfig.getTitle());
            return;
        }
        // A null or empty entry list hides the whole recommend group and leaves currentConfig
        // unset.
        recommendGroup.setVisibility(View.GONE);
    }
}
