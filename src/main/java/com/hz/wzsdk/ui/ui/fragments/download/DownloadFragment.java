package com.hz.wzsdk.ui.ui.fragments.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.BaseView.DownloadViews.AppDetailView;
import com.hz.wzsdk.ui.BaseView.DownloadViews.DownloadView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.download.presenter.AppDetailPresenter;
import com.hz.wzsdk.ui.download.presenter.DownloadPresenter;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 下载中心 (WZ_DOWNLOAD): the app the download center offers, downloaded and installed (or opened
 * when installed) by its button; with a product id as the parameter, that product's name heads
 * the page.
 */
public class DownloadFragment extends MainHeaderFragment implements DownloadView, AppDetailView {
    private static final String APP_ID_KEY = "app_id";

    @Inject
    private DownloadPresenter mDownloadPresenter;
    @Inject
    private AppDetailPresenter mAppDetailPresenter;

    private WzDownloadBean mDownload;
    private TextView mTvTarget;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvInstall;

    public static DownloadFragment newInstance(String params) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_download);
        bundle.putInt(APP_ID_KEY, TextUtils.isEmpty(params) ? 0 : Integer.parseInt(params.trim()));
        DownloadFragment fragment = new DownloadFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_download;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTarget = findChildViewById(R.id.tv_download_target);
        mIvIcon = findChildViewById(R.id.iv_download_icon);
        mTvName = findChildViewById(R.id.tv_download_name);
        mTvInstall = findChildViewById(R.id.tv_download_install);
        mTvInstall.setOnClickListener(v -> mDownloadPresenter.downloadAndInstall(mDownload));
    }

    @Override
    protected void initData() {
        mDownloadPresenter.loadDownloadInfo();
        int appId = getSupportArguments().getInt(APP_ID_KEY);
        if (appId != 0) {
            mAppDetailPresenter.loadAppDetail(appId);
        }
    }

    @Override
    public void onResult(WzDownloadBean bean) {
        mDownload = bean;
        if (bean == null) {
            mTvName.setText(R.string.hzwz_page_no_data);
            mTvInstall.setVisibility(View.GONE);
            return;
        }
        GlideUtils.with(mContext, bean.getIconUrl(), mIvIcon);
        mTvName.setText(bean.getAppName());
        mTvInstall.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDetailInfo(AppDetailBean bean) {
        if (bean != null) {
            mTvTarget.setText(bean.getAppName());
            mTvTarget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {
        mTvTarget.setText(msg);
        mTvTarget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onToast(String msg) {
        ToastUtils.toast(msg);
    }
}
