/*
 * Shows one randomly chosen recommended app from RecommendNodesManager's shared list, with a
 * download button, title and subtitle, and reports its exposure and close actions to that manager.
 * The dialogType attribute picks between two layouts and is also handed to the download button and
 * to the exposure code. Construction fills the title from the first entry and runs
 * refreshContent(false) once, which applies the click cap and the eCPM or flow-policy gate before
 * picking shownBean. Closing removes shownBean from the shared list and refreshes with true, so
 * the callback can be told to hide.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;

import java.util.List;
import java.util.Random;

/**
 * 推荐节点广告页
 */
public class RecommendedNodesView extends RelativeLayout {

    private RelativeLayout contentLayout; //内容外框
    private ImageView closeView; //关闭按钮
    private ImageView appLogoView; //应用logo
    private TextView appNameView; //应用名字
    private AppDownloadButton downloadButton;  //赚钱
    private TextView titleView; //标题
    private TextView subtitleView; //副标题
    private int randomIndex;
    /**
     * Entry picked by the last successful refreshContent. The close handler looks it up by
     * equality in the current list.
     */
    private RecommendNodesBean.ListBean shownBean;
    private int clickedIndex = -1;
    private ContentCallback callback;

    private int dialogType = 0;

    public RecommendedNodesView(Context context) {
        this(context, null);
    }

    public RecommendedNodesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Same styleable as RecommendRewardView. dialogType defaults to 0, and any value other
        // than 1 uses the original layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendedNodesView);
        dialogType = typedArray.getInt(R.styleable.RecommendedNodesView_dialogType, 0);
        typedArray.recycle();

        if (dialogType == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_recommended_nodes_new, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_recommended_nodes, this);
        }

        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        closeView = findViewById(R.id.iv_close);
        appLogoView = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        downloadButton = findViewById(R.id.tv_app_download);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);


        RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;
        if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
            // The null checks allow a layout that lacks the title or subtitle view.
            if (titleView != null) {
                titleView.setText(recommendNodes.getList().get(0).getPopupTitle());
            }
            if (subtitleView != null) {
                // The subtitle is parsed as HTML. An empty or null subtitle clears the text
                // instead of keeping the layout's default.
                if (!TextUtils.isEmpty(recommendNodes.getList().get(0).getPopupSubtitle())) {
                    subtitleView.setText(Html.fromHtml(recommendNodes.getList().get(0).getPopupSubtitle()));
                } else {
                    subtitleView.setText("");
                }
            }
        }

        // This runs before the close listener is attached and while callback is still null, so the
        // first pick never reaches a callback.
        refreshContent(false);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry picked at the last refreshContent is looked up in the list as it is now.
                // The close report and the removal use its current position.
                RecommendNodesBean recommendNodesBean = RecommendNodesManager.getInstance().recommendNodes;
                clickedIndex = recommendNodesBean != null && recommendNodesBean.getList() != null ? recommendNodesBean.getList().indexOf(shownBean) : -1;
                if (clickedIndex != -1) {
                    //上报点击关闭按钮
                    RecommendNodesManager.getInstance().reportNodeAction(recommendNodesBean.getList().get(clickedIndex).getAppId(), recommendNodesBean.getList().get(clickedIndex).getAppVersionCode(), recommendNodesBean.getList().get(clickedIndex).getAppVersionName(), 1, recommendNodesBean.getList().get(clickedIndex).getPackageName());
                    if (clickedIndex != -1) {
                        // Removal changes the shared list that RecommendRewardView also reads.
                        RecommendNodesManager.getInstance().recommendNodes.getList().remove(clickedIndex);
                    }

                }

                // Passing true lets a now-empty list or the click cap notify the callback.
                refreshContent(true);
            }
        });

    }

    /**
     * 显示或隐藏推荐内容
     */
    public void setNodesVisible(boolean visible) {
        // Toggles only the container; shownBean is left unchanged and nothing is reported.
        contentLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCallback(ContentCallback callback) {
        this.callback = callback;
    }

    /**
     * On the click cap or an empty list this hides the view and, with needCallShow true, calls
     * callback.hide(). A failed eCPM or flow-policy gate only hides the container.
     */
    public void refreshContent(boolean needCallShow) {
        // 判断单日点击数上限
        RecommendNodesCfgBean recommendCfg = RecommendNodesManager.getInstance().recommendCfg;
        // The counter here is the one RecommendRewardView's make-money click increments. For
        // example, a cap of 3 with a counter of 3 hides this view even if the config click count
        // is 0.
        if (recommendCfg != null && recommendCfg.getPopupMaxClickNum() > 0
                && (recommendCfg.getClickNum() >= recommendCfg.getPopupMaxClickNum()
                ||
                // 单日点击下载数
                TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendCfg.getPopupMaxClickNum())) {
            HzLog.debug2("单日推荐点击数大于最大点击上限");
            contentLayout.setVisibility(GONE);
            if (callback != null && needCallShow) {
                callback.hide();
            }
            return;
        }

        RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;

        // The size check keeps nextInt below from receiving 0.
        if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {

            // 判断激励视频ecpm是否低、流量策略是否显示推荐节点
            if (RecommendNodesManager.getInstance().isRewardEcpmLow() || RecommendNodesManager.getInstance().isFullEcpmLow()
                    || FlowPolicyManager.getInstance().frontEndRec == 1) {

                contentLayout.setVisibility(VISIBLE);// 显示
                final List<RecommendNodesBean.ListBean> list = recommendNodes.getList();
                // Uniform pick over all entries: 4 entries give an index from 0 to 3.
                randomIndex = new Random().nextInt(list.size());
                RecommendNodesBean.ListBean randomBean = list.get(randomIndex);
                shownBean = randomBean;

                GlideUtils.with(getContext(), randomBean.getAppIcon(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                appNameView.setText(randomBean.getAppName());
                // The download button gets the entry's id, package, version code, name, icon,
                // download URL and version name, plus 0 and dialogType.
                downloadButton.setupWithMode(randomBean.getAppId(), randomBean.getPackageName(), randomBean.getAppVersionCode(), randomBean.getAppName(), randomBean.getAppIcon(), randomBean.getAppDownUrl(), 0, dialogType, randomBean.getAppVersionName());

                // 按弹窗类型上报曝光
                if (dialogType == 1) {
                    // Exposure is reported on every refresh that shows an entry: 15 for dialogType
                    // 1, 16 otherwise.
                    RecommendNodesManager.getInstance().reportNodeAction(randomBean.getAppId(), randomBean.getAppVersionCode(), randomBean.getAppVersionName(), 15, randomBean.getPackageName());
                } else {
                    RecommendNodesManager.getInstance().reportNodeAction(randomBean.getAppId(), randomBean.getAppVersionCode(), randomBean.getAppVersionName(), 16, randomBean.getPackageName());
                }

            } else {
                // 隐藏推荐节点悬浮窗
                contentLayout.setVisibility(GONE);
            }
        } else {
            contentLayout.setVisibility(GONE);
            if (callback != null && needCallShow) {
                callback.hide();
            }
        }
    }

    public interface ContentCallback {
        void show();

        void hide();
    }
}
