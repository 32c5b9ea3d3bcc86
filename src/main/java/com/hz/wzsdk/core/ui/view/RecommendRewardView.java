/*
 * Shows one randomly chosen recommended app from the shared RecommendNodesManager list as a
 * floating card with an icon, a name and a make-money button, and reports exposure, click and
 * close actions back to that manager. Callers set the source and listener, then call
 * refreshContent. That method applies a click cap and an eCPM or flow-policy gate before picking
 * an entry into currentBean. Both click handlers act on currentBean: closing removes that entry
 * from the shared list and refreshes to pick another. The make-money click also bumps the
 * "clickPopopDownload" counter that the cap in refreshContent reads.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;

import java.util.List;
import java.util.Random;

/**
 * 推荐节点的悬浮窗广告（只显示图标、名字、赚钱按钮）
 */
public class RecommendRewardView extends RelativeLayout {

    private RelativeLayout contentLayout;// 内容外框
    private ImageView closeView;// 关闭按钮
    private ImageView appLogoView;// 应用logo
    private TextView appNameView;// 应用名字
    private TextView makeMoneyView;// 赚钱
    private MultipleTextView titleView;// 标题
    /**
     * Entry picked by the last successful refreshContent. It stays null until then, so before the
     * first refresh the make-money button only shows a toast.
     */
    private RecommendNodesBean.ListBean currentBean;// 当前的内容
    /**
     * Position of currentBean at pick time. Close clicks use indexOf instead, because the list may
     * have shrunk since.
     */
    private int randomIndex;
    private int clickedIndex = -1;
    /**
     * Picks which action codes are reported. Any other value, null or empty reports nothing, but
     * the click still opens the app.
     */
    private String source;//领取上报的来源：looklook、game、floatRed
    /**
     * Notified on make-money clicks, and told to hide when refreshContent runs with needCallShow
     * true and hits the cap or finds an empty list.
     */
    private RewardCallback listener;

    private int dialogType = 0;

    public RecommendRewardView(Context context) {
        this(context, null);
    }

        public RecommendRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Shares the RecommendedNodesView styleable; the attribute defaults to 0 when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendedNodesView);
        dialogType = typedArray.getInt(R.styleable.RecommendedNodesView_dialogType, 0);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_recommended_reward, this);

        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        closeView = findViewById(R.id.iv_close);
        appLogoView = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        makeMoneyView = findViewById(R.id.tv_make_money);
        titleView = findViewById(R.id.mtv_title);

        // The title comes from the first entry only and is read once at construction, so later
        // list changes do not update it.
        RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;
        if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
            titleView.setText(recommendNodes.getList().get(0).getPopupTitle());
        }

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry picked at the last refreshContent is looked up in the list as it is now.
                // The close report and the removal use its current position.
                RecommendNodesBean recommendNodesBean = RecommendNodesManager.getInstance().recommendNodes;
                clickedIndex = recommendNodesBean != null && recommendNodesBean.getList() != null ? recommendNodesBean.getList().indexOf(currentBean) : -1;
                if (clickedIndex != -1) {
                    //上报点击关闭按钮
                    RecommendNodesManager.getInstance().reportNodeAction(recommendNodesBean.getList().get(clickedIndex).getAppId(), recommendNodesBean.getList().get(clickedIndex).getAppVersionCode(), recommendNodesBean.getList().get(clickedIndex).getAppVersionName(), 1, recommendNodesBean.getList().get(clickedIndex).getPackageName());
                    if (clickedIndex != -1) {
                        // This mutates the manager's shared list, so other views reading it also
                        // see the entry gone.
                        RecommendNodesManager.getInstance().recommendNodes.getList().remove(clickedIndex);
                    }
                }

                // Passing true lets an emptied list or the click cap tell the listener to hide.
                refreshContent(true);
            }
        });

        makeMoneyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBean != null) {
                    String packageName = currentBean.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        // An installed app is opened directly; otherwise the product detail page
                        // is opened with the app id as a string.
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            QuickManager.INSTANCE.startWz(getContext(), "PRODUCT_DETAIL", currentBean.getAppId() + "");
                        }
                    }

                    // The listener call and the source reports run even when the package name is
                    // empty.
                    if (listener != null) {
                        listener.onRewardClicked();
                    }

                    //传了领取来源就上报
                    if (!TextUtils.isEmpty(source)) {
                        // Each source reports its own click code (looklook 12, game 14, floatRed
                        // 8) and increments the counter. For example, a count of 2 becomes 3,
                        // which the next refreshContent compares to the cap.
                        if (TextUtils.equals(source, "looklook")) {
                            RecommendNodesManager.getInstance().reportNodeAction(currentBean.getAppId(), currentBean.getAppVersionCode(), currentBean.getAppVersionName(), 12, currentBean.getPackageName());
                            //今日点击弹窗下载+1
                            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        } else if (TextUtils.equals(source, "game")) {
                            RecommendNodesManager.getInstance().reportNodeAction(currentBean.getAppId(), currentBean.getAppVersionCode(), currentBean.getAppVersionName(), 14, currentBean.getPackageName());
                            //今日点击弹窗下载+1
                            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        } else if (TextUtils.equals(source, "floatRed")) {
                            RecommendNodesManager.getInstance().reportNodeAction(currentBean.getAppId(), currentBean.getAppVersionCode(), currentBean.getAppVersionName(), 8, currentBean.getPackageName());
                            //今日点击弹窗下载+1
                            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        }
                    }
                } else {
                    // Reached when no refresh has picked an entry yet.
                    ToastUtils.toast("暂无推荐应用");
                }
            }
        });
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * needCallShow decides whether hiding for the cap or an empty list is passed on to
     * listener.hide(). Hiding because the eCPM or flow-policy gate fails never calls the listener.
     */
    public void refreshContent(boolean needCallShow) {
        // 判断单日点击数上限
        RecommendNodesCfgBean recommendCfg = RecommendNodesManager.getInstance().recommendCfg;
        // The cap applies only when popupMaxClickNum is positive. For example, with a cap of 5, a
        // config click count of 2 and a counter of 5, the second test hits and the card hides. A
        // cap of 0 disables the check.
        if (recommendCfg != null && recommendCfg.getPopupMaxClickNum() > 0
                && (recommendCfg.getClickNum() >= recommendCfg.getPopupMaxClickNum()
                ||
                // 单日点击下载数
                TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendCfg.getPopupMaxClickNum())
        ) {
            HzLog.debug2("单日推荐点击数大于最大点击上限");
            contentLayout.setVisibility(GONE);
            if (listener != null && needCallShow) {
                listener.hide();
            }
            // Returning here leaves currentBean at its previous pick.
            return;
        }

        RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;
        // nextInt below would throw on an empty list, so the size check must come first.
        if (recommendNodes != null
                && recommendNodes.getList() != null
                && recommendNodes.getList().size() > 0) {

            // 判断激励视频ecpm是否低、流量策略是否显示推荐节点
            if (RecommendNodesManager.getInstance().isRewardEcpmLow() || RecommendNodesManager.getInstance().isFullEcpmLow()
                    || FlowPolicyManager.getInstance().frontEndRec == 1) {

                // The card shows when either eCPM is low or the flow-policy flag equals 1.
                contentLayout.setVisibility(VISIBLE);// 显示
                final List<RecommendNodesBean.ListBean> list = recommendNodes.getList();
                // Uniform pick: with 3 entries the index is 0, 1 or 2, and the same entry can be
                // picked again on the next refresh.
                randomIndex = new Random().nextInt(list.size());
                currentBean = list.get(randomIndex);

                GlideUtils.with(getContext(), currentBean.getAppIcon(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                appNameView.setText(currentBean.getAppName());

                // 按来源上报曝光
                if (!TextUtils.isEmpty(source)) {
                    // Exposure codes by source are looklook 11, game 13 and floatRed 7. Every
                    // refresh that shows an entry reports again.
                    if (TextUtils.equals(source, "looklook")) {
                        RecommendNodesManager.getInstance().reportNodeAction(currentBean.getAppId(), currentBean.getAppVersionCode(), currentBean.getAppVersionName(), 11, currentBean.getPackageName());
                    } else if (TextUtils.equals(source, "game")) {
                        RecommendNodesManager.getInstance().reportNodeAction(currentBean.getAppId(), currentBean.getAppVersionCode(), currentBean.getAppVersionName(), 13, currentBean.getPackageName());
                    } else if (TextUtils.equals(source, "floatRed")) {
                        RecommendNodesManager.getInstance().reportNodeAction(currentBean.getAppId(), currentBean.getAppVersionCode(), currentBean.getAppVersionName(), 7, currentBean.getPackageName());
                    }
                }
            } else {
                // 隐藏推荐节点悬浮窗
                contentLayout.setVisibility(GONE);
            }

        } else {
            contentLayout.setVisibility(GONE);
            if (listener != null && needCallShow) {
                listener.hide();
            }
        }
    }

    public void setListener(RewardCallback listener) {
        this.listener = listener;
    }

    public interface RewardCallback {
        void onRewardClicked();

        void show();

        void hide();
    }
}
