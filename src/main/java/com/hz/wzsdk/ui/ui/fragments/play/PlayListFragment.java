package com.hz.wzsdk.ui.ui.fragments.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.presenter.play.PlayListPresenter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.play.PlayListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在玩列表：全部 / 游戏（appType 1）/ 应用（appType 2）；点应用打开它的功能或产品详情。
 */
public class PlayListFragment extends MainHeaderFragment implements PlayListView {

    private static final String KEY_APP_TYPE = "appType";

    @Inject
    private PlayListPresenter mPresenter;

    private CustomToolBar toolBar;
    private RecyclerView rcvPlaying;
    private FrameLayout flLoading;
    private ProductListAdapter playingAdapter;

    /**
     * @param appType 0 全部，1 游戏，2 应用
     */
    public static PlayListFragment newInstance(int appType) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_APP_TYPE, appType);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    private int appType() {
        return getSupportArguments().getInt(KEY_APP_TYPE);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_play_list;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        rcvPlaying = findChildViewById(R.id.rcv_playing);
        flLoading = findChildViewById(R.id.fl_loading);
        int type = appType();
        toolBar.setTitle(getString(type == 1 ? R.string.fission2_title_playing_game
                : type == 2 ? R.string.fission2_title_playing_app : R.string.fission2_title_playing));
        playingAdapter = new ProductListAdapter(getActivity(), type, 0);
        playingAdapter.setOnItemClickListener((view, item, position) -> {
            // 没有自身功能的应用打开产品详情
            if (TextUtils.isEmpty(item.getFuncOpt())) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), RouteKeys.productDetail, String.valueOf(item.getAppId()));
            } else {
                QuickManager.INSTANCE.start(getContext(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
        rcvPlaying.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvPlaying.setAdapter(playingAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        final int type = appType();
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadPlayList(type);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void onPlayResult(PlayListBean playList) {
        hideLoading(flLoading);
        List<ProductBean> apps = new ArrayList<>();
        if (playList != null && playList.getList() != null) {
            apps.addAll(playList.getList());
        }
        if (apps.isEmpty()) {
            showEmptyView(flLoading);
        } else {
            hideErrorView(flLoading);
        }
        playingAdapter.replaceAll(apps);
    }
}
