package com.hz.wzsdk.labor.obrevel.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xui.utils.StatusBarHelper;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.http.OnResultAdapter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * All ongoing Obrevel CPA tasks (the "more" page of ObreVelFragment's grid). Opened by its own key
 * too, so it sets the SDK up the way ObreVelFragment does.
 */
public class ObreVelGoingFragment extends BaseCoreFragment {

    private RecyclerView mRecyclerView;
    private ObreVelAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NodeHeadView mNhvView;
    private TextView mTvNoData;
    private long lastRefreshTime;

    public static ObreVelGoingFragment newInstance() {
        Bundle args = new Bundle();
        ObreVelGoingFragment fragment = new ObreVelGoingFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obrevel_going;
    }

    private void getData() {
        ObrevelSdkManager.getListCpaOngoing(_mActivity, UserInfoManager.getInstance().getMineInfo().getChUuid(), TokenManager.getAppSignature(), new OnResultAdapter() {
            @Override
            public void onSuccessObject(Object data) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                Type type = new TypeToken<List<ObreVelBean>>() {
                }.getType();
                List<ObreVelBean> obreVelBeans = GsonUtils.fromJson(data.toString(), type);
                if (obreVelBeans == null || obreVelBeans.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvNoData.setVisibility(View.GONE);
                    mAdapter.replaceAll(obreVelBeans);
                }
            }

            @Override
            public void onFail(String message) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                mRecyclerView.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                Log.i("pgaipcddfun", message);
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarHelper.setupStatusBar(_mActivity);
        ObrevelSdkManager.init(_mActivity.getApplication(), ContentConfig.mBaseFinalBean.getObrevel_earn_appid());
        ObrevelSdkManager.setExtraParam(UserInfoManager.getInstance().getMineInfo().getExtUuid());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiper);
        mRecyclerView = findViewById(R.id.rcv);
        mTvNoData = findViewById(R.id.tv_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ObreVelAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mNhvView = (NodeHeadView) findViewById(R.id.nhv_head);
        mNhvView.setupWithSource("OPEN_OBREVEL_SDK_GOING", getActivity(), R.drawable.icon_obrevel_earn_icon, "进行中", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String msg) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ObreVelBean>() {
            @Override
            public void onItemClick(View view, ObreVelBean data, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                ObrevelSdkManager.launchCpaDetail(_mActivity, data.getTask_id());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        if (null != mNhvView) {
            mNhvView.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        StatusBarHelper.releaseStatusBar(_mActivity);
        super.onDestroy();
    }
}
