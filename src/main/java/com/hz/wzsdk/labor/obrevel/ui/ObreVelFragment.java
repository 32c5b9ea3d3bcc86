/*
 * Shows two task lists from the Obrevel SDK and a scrolling banner of other users' rewards.
 * initView initializes the SDK with the configured app id and the user's ext UUID, so it must run
 * before any list request. getData makes two independent calls: the full CPA list and the ongoing
 * tasks. Both use the user's channel UUID and app signature, and both parse the returned data's
 * string form into ObreVelBean lists with Gson. The banner comes separately: DynamicListPresenter
 * loads it and calls back updateDynamic through DynamicListView.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.http.OnResultAdapter;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xui.utils.StatusBarHelper;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.MultiTextBannerView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;
import com.hz.wzsdk.labor.presenter.DynamicListPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the Obrevel CPA task list in the RecyclerView and up to four ongoing tasks in the grid. It
 * also shows the scrolling dynamic banner filled through updateDynamic.
 */
public class ObreVelFragment extends BaseCoreFragment implements DynamicListView {


    private RecyclerView mRecyclerView;

    private ObreVelAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NodeHeadView mNhvView;
    private TextView mTvNoData;
    private TextView mTvMore;
    @Inject
    private DynamicListPresenter mPresenter;
    private LinearLayout mLlDynamic;
    private MultiTextBannerView mTextBannerView;
    /**
     * Time in milliseconds of the last pull-to-refresh that actually reloaded. It starts at 0, so
     * the first pull always reloads.
     */
    private long lastRefreshTime;

    private CustomGridView mGvList;
    private ObreVelItemAdapter mGvAdapter;
    private RelativeLayout mRlMain;


    /**
     * Both requests dereference getMineInfo() with no null check, so user info must already be
     * loaded. Each callback clears the refresh spinner and the loading view itself, because the
     * two calls finish in no fixed order.
     */
    private void getData() {
        ObrevelSdkManager.getListCpa(_mActivity, UserInfoManager.getInstance().getMineInfo().getChUuid(), TokenManager.getAppSignature(), new OnResultAdapter() {
            @Override
            public void onFail(String message) {
                // On failure the main list is hidden and the no-data text is shown; the adapter
                // keeps whatever it held before.
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                mRecyclerView.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                hideLoading();
                Log.i("pgaipcddfun", message);
            }

            @Override
            public void onSuccessObject(Object data) {
                hideLoading(null);
                swipeRefreshLayout.setRefreshing(false);
                Log.i("pgaipcddfun", data.toString());
                // The anonymous TypeToken subclass captures the generic List<ObreVelBean> type,
                // which Gson needs to build typed elements. data.toString() must therefore be JSON
                // array text.
                Type type = new TypeToken<List<ObreVelBean>>() {
                }.getType();
                List<ObreVelBean> obreVelBeans = GsonUtils.fromJson(data.toString(), type);

                Log.e("pgaipcddfun", "ObreVelBean--->" + (obreVelBeans == null ? 0 : obreVelBeans.size()));
                // A null parse result and an empty list are treated alike: the no-data text
                // replaces the list. Otherwise the adapter's whole content is swapped for the new
                // list.
                if (obreVelBeans == null || obreVelBeans.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvNoData.setVisibility(View.GONE);
                    mAdapter.replaceAll(obreVelBeans);
                }
            }
        });

        ObrevelSdkManager.getListCpaOngoing(_mActivity, UserInfoManager.getInstance().getMineInfo().getChUuid(), TokenManager.getAppSignature(), new OnResultAdapter() {
            @Override
            public void onSuccessObject(Object data) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                Log.i("pgaipcddfun", "getListCpaOngoing-->" + data.toString());
                Type type = new TypeToken<List<ObreVelBean>>() {
                }.getType();
                List<ObreVelBean> obreVelBeans = GsonUtils.fromJson(data.toString(), type);

                Log.e("pgaipcddfun", "getListCpaOngoing--->" + (obreVelBeans == null ? 0 : obreVelBeans.size()));

                // With no ongoing tasks, the grid, its container and the "more" link are all
                // hidden together.
                if (obreVelBeans == null || obreVelBeans.size() == 0) {
                    mGvList.setVisibility(View.GONE);
                    mRlMain.setVisibility(View.GONE);
                    mTvMore.setVisibility(View.GONE);
                } else {
                    mRlMain.setVisibility(View.VISIBLE);
                    mGvList.setVisibility(View.VISIBLE);
                    mTvMore.setVisibility(View.VISIBLE);
                    List<ObreVelBean> mData = new ArrayList<>();

                    // The grid is capped at four items. For example, 6 ongoing tasks show the
                    // first 4, and the "more" link opens the full list. The items are copied into
                    // a new list so the adapter does not keep a subList view of obreVelBeans.
                    if (obreVelBeans.size() > 4) {
                        mData.addAll(obreVelBeans.subList(0, 4));
                        mGvAdapter.replaceAll(mData);
                    } else {
                        mGvAdapter.replaceAll(obreVelBeans);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                hideLoading();
                mGvList.setVisibility(View.GONE);
                mRlMain.setVisibility(View.GONE);
                // A failed ongoing-task request hides that whole section but leaves the main list
                // untouched.
                mTvMore.setVisibility(View.GONE);
            }
        });

    }


    public static ObreVelFragment newInstance() {
        Bundle args = new Bundle();
        ObreVelFragment fragment = new ObreVelFragment();
        // The arguments Bundle is empty; the fragment reads all its inputs from global config and
        // user info.
        fragment.addSupportArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obrevel_earn;
    }


    @Override
    protected void initData() {

        getData();
        // Starts loading both the Obrevel lists and the dynamic banner data.
        mPresenter.loadDynamicList();
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ObreVelBean>() {
            @Override
            public void onItemClick(View view, ObreVelBean data, int position) {
                // isFastDoubleClick drops a second tap that arrives too soon, so one gesture
                // cannot open the task detail twice.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }

                ObrevelSdkManager.launchCpaDetail(_mActivity, data.getTask_id());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only if more than 10 * 1000 ms have passed since the last reload. For
                // example, a pull at 12 s after one at 0 s reloads, but a pull at 4 s just stops
                // the spinner.
                if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mTvMore.setOnClickListener(v -> {

            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // The full ongoing-task list opens through QuickManager under the key
            // OPEN_OBREVEL_SDK_GOING, not inside this fragment.
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPEN_OBREVEL_SDK_GOING");

        });

        mGvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // position indexes mGvAdapter's own data, which holds at most the first four
                // ongoing tasks, so it lines up with the grid cells shown.
                ObrevelSdkManager.launchCpaDetail(_mActivity, mGvAdapter.getDatas().get(position).getTask_id());
            }
        });


    }

    @Override
    protected void initView() {
        StatusBarHelper.setupStatusBar(_mActivity);

        // The SDK must be initialized and given the ext UUID before getData runs in initData. Like
        // getData, this dereferences getMineInfo() directly.
        ObrevelSdkManager.init(_mActivity.getApplication(), ContentConfig.mBaseFinalBean.getObrevel_earn_appid());
        ObrevelSdkManager.setExtraParam(UserInfoManager.getInstance().getMineInfo().getExtUuid());

        Log.e("pgaipcddfun", "extuuid--->" + UserInfoManager.getInstance().getMineInfo().getExtUuid());
        Log.e("pgaipcddfun", "chuuid--->" + UserInfoManager.getInstance().getMineInfo().getChUuid());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiper);

        mTvMore = findViewById(R.id.tv_obrevel_more);
        mLlDynamic = findViewById(R.id.ll_dynamic);
        mTextBannerView = findViewById(R.id.text_banner);
        mRlMain = findViewById(R.id.rl_dd_fun_going_main);
        mGvList = findViewById(R.id.gv_dd_fun_going_list);
        mGvAdapter = new ObreVelItemAdapter(getContext());
        mGvList.setAdapter(mGvAdapter);

        mRecyclerView = findViewById(R.id.rcv);
        mTvNoData = findViewById(R.id.tv_no_data);

        //布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        mRecyclerView.setLayoutManager(layoutManager);
        //Adapter
        mAdapter = new ObreVelAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);

        //header
        mNhvView = (NodeHeadView) findViewById(R.id.nhv_head);
        // Sets up the header for the OPEN_OBREVEL_SDK source. Only onClose acts, popping this
        // fragment; the result and error callbacks are left empty.
        mNhvView.setupWithSource("OPEN_OBREVEL_SDK", getActivity(), R.drawable.icon_obrevel_earn_icon, "答题赚", new NodeHeadView.ActionListener() {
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
    public boolean onBackPressedSupport() {

        // Once initView has created the header, Back always shows its exit dialog and consumes the
        // event. The superclass handling runs only before the view exists.
        if (null != mNhvView) {
            mNhvView.showExitDialog();
            return true;
        }

        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroy() {
        // The status bar is released before super.onDestroy. The grid adapter is torn down
        // afterwards, behind a null guard in case initView never ran.
        StatusBarHelper.releaseStatusBar(_mActivity);
        super.onDestroy();
        if(mGvAdapter!=null){
            mGvAdapter.onDestory();
        }

    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // getData runs whatever isVisible is, so both lists are requested again on every
        // visibility change, becoming hidden included.
        getData();
    }

    @Override
    public void updateDynamic(DiscoverDynamicRankBean bean) {
        // A null bean, a null list or an empty list hides the banner and stops its animation, then
        // returns before any views are built.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            updateDynamicList(false);
            return;
        } else {
            updateDynamicList(true);
        }

        List<View> views = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean rankListBean : bean.getList()) {
            // One banner row is inflated per rank entry with no parent, so layout params come from
            // the banner view when it adds the row.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_multiple_dynamic, null);
            MultipleTextView viewById = inflate.findViewById(R.id.tv_dynamic);

            viewById.setPrefixText(rankListBean.getUserName() + "(ID:" + rankListBean.getUserId() + ")");
            viewById.setContentText(rankListBean.getContent());
            String suffix = "";
            // currencyType 1 shows gold: showGold 100 yields "100" followed by the gold label. Any
            // other type shows showAmount followed by the yuan label.
            if (rankListBean.getCurrencyType() == 1) {
                suffix = rankListBean.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold);
            } else {
                suffix = rankListBean.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan);
            }
            viewById.setSuffixText(suffix);
            views.add(inflate);
        }

        // The banner's rows are replaced by the rows built on this call.
        mTextBannerView.setDatas(views);
    }

    /**
     * Shows or hides the banner container. Hiding also stops the text animator, so a hidden banner
     * does not keep cycling.
     */
    private void updateDynamicList(boolean isDataUpdate) {
        if (isDataUpdate) {
            mLlDynamic.setVisibility(View.VISIBLE);
        } else {
            mLlDynamic.setVisibility(View.GONE);
            mTextBannerView.stopViewAnimator();

        }

    }
}
