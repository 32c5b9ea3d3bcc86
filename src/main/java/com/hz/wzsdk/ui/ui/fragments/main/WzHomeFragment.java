package com.hz.wzsdk.ui.ui.fragments.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultiTextBannerView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.quick.AdTaskBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.adapter.H5StyleExitAdapter;
import com.hz.wzsdk.ui.BaseView.home.HomeView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.presenter.home.HomePresenter;
import com.hz.wzsdk.ui.ui.adapter.home.HomeBannerAdapter;
import com.hz.wzsdk.ui.ui.adapter.home.HomeTopicAdapter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main fragment of the main screens: the home page. While its view exists it is the fragment the
 * routers start pages from (QuickMainFragment registers it with QuickManager).
 * <p>
 * On open and on pull to refresh it loads, through HomePresenter, the user's gold and cash, the
 * quick function entries, the three picture-entry groups, the banners of positions 1 and 2, the
 * task slots 0 to 2, the playing list, the topics and the discover dynamics. A tap on an entry, a
 * banner, a task or a playing app opens its function through QuickManager.
 */
public class WzHomeFragment extends QuickMainFragment implements HomeView {

    /**
     * Discover dynamics shown per load.
     */
    private static final int DYNAMIC_PAGE_SIZE = 10;

    @Inject
    private HomePresenter mPresenter;

    private SwipeRefreshLayout mSrlHome;
    private NestedScrollView mNsvHome;
    private TextView mTvGold;
    private TextView mTvCash;
    private H5StyleExitAdapter mQuickAdapter;
    private final H5StyleExitAdapter[] mPictureAdapters = new H5StyleExitAdapter[3];
    private final RecyclerView[] mRvPictures = new RecyclerView[3];
    private final HomeBannerAdapter[] mBannerAdapters = new HomeBannerAdapter[2];
    private final RecyclerView[] mRvBanners = new RecyclerView[2];
    private final View[] mTaskViews = new View[3];
    private LinearLayout mLlDynamic;
    private MultiTextBannerView mDynamicBanner;
    private LinearLayout mLlPlaying;
    private ProductListAdapter mPlayingAdapter;
    private LinearLayout mLlTopic;
    private HomeTopicAdapter mTopicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wz_home;
    }

    @Override
    protected void initView() {
        mSrlHome = findViewById(R.id.srl_wz_home);
        mNsvHome = findViewById(R.id.nsv_wz_home);
        mTvGold = findViewById(R.id.tv_wz_home_gold);
        mTvCash = findViewById(R.id.tv_wz_home_cash);

        RecyclerView rvQuick = findViewById(R.id.rv_wz_home_quick);
        rvQuick.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvQuick.setNestedScrollingEnabled(false);
        mQuickAdapter = new H5StyleExitAdapter();
        rvQuick.setAdapter(mQuickAdapter);

        int[] pictureIds = {R.id.rv_wz_home_picture1, R.id.rv_wz_home_picture2, R.id.rv_wz_home_picture3};
        for (int i = 0; i < pictureIds.length; i++) {
            mRvPictures[i] = findViewById(pictureIds[i]);
            mRvPictures[i].setLayoutManager(new GridLayoutManager(mContext, 4));
            mRvPictures[i].setNestedScrollingEnabled(false);
            mPictureAdapters[i] = new H5StyleExitAdapter();
            mRvPictures[i].setAdapter(mPictureAdapters[i]);
        }

        int[] bannerIds = {R.id.rv_wz_home_banner1, R.id.rv_wz_home_banner2};
        for (int i = 0; i < bannerIds.length; i++) {
            mRvBanners[i] = findViewById(bannerIds[i]);
            mRvBanners[i].setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mBannerAdapters[i] = new HomeBannerAdapter();
            mRvBanners[i].setAdapter(mBannerAdapters[i]);
        }

        int[] taskIds = {R.id.ll_wz_home_task0, R.id.ll_wz_home_task1, R.id.ll_wz_home_task2};
        for (int i = 0; i < taskIds.length; i++) {
            mTaskViews[i] = findViewById(taskIds[i]);
        }

        mLlDynamic = findViewById(R.id.ll_wz_home_dynamic);
        mDynamicBanner = findViewById(R.id.mtb_wz_home_dynamic);

        mLlPlaying = findViewById(R.id.ll_wz_home_playing);
        RecyclerView rvPlaying = findViewById(R.id.rv_wz_home_playing);
        rvPlaying.setLayoutManager(new LinearLayoutManager(mContext));
        rvPlaying.setNestedScrollingEnabled(false);
        mPlayingAdapter = new ProductListAdapter(_mActivity, 0, 0);
        rvPlaying.setAdapter(mPlayingAdapter);

        mLlTopic = findViewById(R.id.ll_wz_home_topic);
        RecyclerView rvTopic = findViewById(R.id.rv_wz_home_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(mContext));
        rvTopic.setNestedScrollingEnabled(false);
        mTopicAdapter = new HomeTopicAdapter();
        rvTopic.setAdapter(mTopicAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSrlHome.setOnRefreshListener(this::loadData);

        RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean> entryClick = (view, item, position) ->
                QuickManager.INSTANCE.start(_mActivity, item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
        mQuickAdapter.setOnItemClickListener(entryClick);
        for (H5StyleExitAdapter adapter : mPictureAdapters) {
            adapter.setOnItemClickListener(entryClick);
        }
        for (HomeBannerAdapter adapter : mBannerAdapters) {
            adapter.setOnItemClickListener((view, task, position) -> openTask(task));
        }
        mPlayingAdapter.setOnItemClickListener((view, item, position) -> {
            // An app without a function of its own opens its product detail.
            if (TextUtils.isEmpty(item.getFuncOpt())) {
                QuickManager.INSTANCE.startWithAndroid(_mActivity, RouteKeys.productDetail, String.valueOf(item.getAppId()));
            } else {
                QuickManager.INSTANCE.start(_mActivity, item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
        mTopicAdapter.setOnItemClickListener((view, topic, position) ->
                QuickManager.INSTANCE.startWithAndroid(_mActivity, RouteKeys.topicDetail, String.valueOf(topic.getTopicId())));
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Loads every part of the page; each result arrives on its own.
     */
    private void loadData() {
        mPresenter.loadHomeData();
        mPresenter.requestDynamicDiscover(1, DYNAMIC_PAGE_SIZE);
    }

    private void openTask(AdTaskBean task) {
        QuickManager.INSTANCE.start(_mActivity, task.getFuncType(), task.getFuncOpt(), task.getFuncParam());
    }

    /**
     * Called by the routers, while this fragment is visible, when a function opens no page of its
     * own but names the main fragment's page. The home page is that single page: it goes back to
     * its top and loads again.
     */
    public void toPage(int[] path, String params) {
        if (mNsvHome == null) {
            return;
        }
        mNsvHome.scrollTo(0, 0);
        loadData();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // The user info fetched by loadCullingPageData (or refreshed anywhere) arrives as an event.
        if (event instanceof MineInfo) {
            onCullingPageDataResult((MineInfo) event);
        }
    }

    @Override
    public void onCullingPageDataResult(MineInfo mineInfo) {
        // Null while the info is being fetched: the shown values stay.
        if (mineInfo == null) {
            return;
        }
        mPresenter.updateMineInfo(mineInfo);
        mTvGold.setText(getString(R.string.home_wz_gold, mineInfo.getShowGold()));
        mTvCash.setText(getString(R.string.home_wz_cash, mineInfo.getShowAmount()));
    }

    @Override
    public void updateQuickFuncUi(FuncInletListBean.FuncInletBeanList result) {
        // Every load of the entries ends here, so the refresh spinner stops here.
        mSrlHome.setRefreshing(false);
        mQuickAdapter.replaceAll(result == null ? null : result.getFuncList());
    }

    @Override
    public void updatePictureQuickFuncUi(FuncInletListBean.FuncInletBeanList result, String catKey) {
        int index = pictureIndex(catKey);
        if (index < 0) {
            return;
        }
        List<FuncInletListBean.FuncInletBean> list = result == null ? null : result.getFuncList();
        mPictureAdapters[index].replaceAll(list);
        mRvPictures[index].setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private int pictureIndex(String catKey) {
        if (TextUtils.equals(catKey, ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick1())) {
            return 0;
        } else if (TextUtils.equals(catKey, ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick2())) {
            return 1;
        } else if (TextUtils.equals(catKey, ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick3())) {
            return 2;
        }
        return -1;
    }

    @Override
    public void updateBannerUi(int positionType, List<AdTaskBean> list) {
        // Positions 1 and 2 are the two banners.
        int index = positionType - 1;
        if (index < 0 || index >= mBannerAdapters.length) {
            return;
        }
        mBannerAdapters[index].replaceAll(list);
        mRvBanners[index].setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateTaskSlotData(int slot, AdTaskBean task) {
        if (slot < 0 || slot >= mTaskViews.length || task == null) {
            return;
        }
        View taskView = mTaskViews[slot];
        ImageView iconView = taskView.findViewById(R.id.iv_wz_home_task_icon);
        ((TextView) taskView.findViewById(R.id.tv_wz_home_task_title)).setText(task.getTitle());
        ((TextView) taskView.findViewById(R.id.tv_wz_home_task_desc)).setText(task.getDesc());
        ((TextView) taskView.findViewById(R.id.tv_wz_home_task_reward)).setText(task.getShowReward());
        GlideUtils.with(mContext, task.getIconPath(), iconView);
        taskView.setOnClickListener(v -> openTask(task));
        taskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePlayingUi(PlayListBean result) {
        List<ProductBean> apps = new ArrayList<>();
        if (result != null && result.getList() != null) {
            apps.addAll(result.getList());
        }
        mPlayingAdapter.replaceAll(apps);
        mLlPlaying.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateTopicListUi(TopicListBean result) {
        List<TopicListBean.TopicBean> topics = result == null ? null : result.getList();
        mTopicAdapter.replaceAll(topics);
        mLlTopic.setVisibility(topics == null || topics.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateDynamicUi(DiscoverDynamicRankBean result) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            mLlDynamic.setVisibility(View.GONE);
            mDynamicBanner.stopViewAnimator();
            return;
        }
        List<View> views = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean item : result.getList()) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.layout_item_multiple_dynamic, null);
            MultipleTextView textView = row.findViewById(R.id.tv_dynamic);
            textView.setPrefixText(item.getUserName() + "(ID:" + item.getUserId() + ")");
            textView.setContentText(item.getContent());
            // currencyType 1 is gold; any other value is cash in yuan.
            if (item.getCurrencyType() == 1) {
                textView.setSuffixText(item.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold));
            } else {
                textView.setSuffixText(item.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            }
            views.add(row);
        }
        mDynamicBanner.setDatas(views);
        mLlDynamic.setVisibility(View.VISIBLE);
    }
}
