package com.hz.wzsdk.ui.ui.fragments.fission;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionSearchEventBean;
import com.hz.wzsdk.ui.fission.presenter.IncomeListPresenter;
import com.hz.wzsdk.ui.fission.presenter.MyIncomePresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.dialog.FissionsInviteIncomeDialog;
import com.hz.wzsdk.ui.ui.dialog.FissionsInviteSearchDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.IncomeListView;
import com.hz.wzsdk.ui.view.fission.MyIncomeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 多级裂变我的收益：今日/昨日/本月/累计收益，近7天每日收益，收益明细（可按日期和好友ID筛选）。
 */
public class MultiFissionIncomeFragment extends MainHeaderFragment implements MyIncomeView, IncomeListView {

    private static final int PAGE_SIZE = 20;

    @Inject
    private MyIncomePresenter mIncomePresenter;
    @Inject
    private IncomeListPresenter mListPresenter;

    private CustomToolBar toolBar;
    private TextView tvToday;
    private TextView tvTotal;
    private TextView tvExplain;
    private RecyclerView rcvDayStat;
    private TextView tvSearch;
    private RecyclerView rcvDetail;
    private FrameLayout flLoading;
    private AssetsRowAdapter<MultiFissionDayStatBean.DayStatBean> dayAdapter;
    private AssetsRowAdapter<MultiFissionIncomeDetailBean.IncomeDetailBean> detailAdapter;

    public static MultiFissionIncomeFragment newInstance() {
        return new MultiFissionIncomeFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_income;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvToday = findChildViewById(R.id.tv_today);
        tvTotal = findChildViewById(R.id.tv_total);
        tvExplain = findChildViewById(R.id.tv_explain);
        rcvDayStat = findChildViewById(R.id.rcv_day_stat);
        tvSearch = findChildViewById(R.id.tv_search);
        rcvDetail = findChildViewById(R.id.rcv_detail);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_income));
        dayAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getDate(),
                getString(R.string.fission2_income_amount, item.getIncome()),
                getString(R.string.fission2_income_day_row, item.getWithdrawNum())});
        rcvDayStat.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvDayStat.setAdapter(dayAdapter);
        detailAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getNickName(),
                getString(R.string.fission2_income_detail_row, item.getWithdrawAmount()) + "  "
                        + getString(R.string.fission2_income_amount, item.getIncome()),
                item.getCreateTime()});
        rcvDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvDetail.setAdapter(detailAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvExplain.setOnClickListener(v -> new FissionsInviteIncomeDialog(getActivity()).show());
        tvSearch.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        // 每日收益取近7天，与筛选弹窗默认的日期范围一致
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        final String endTime = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        final String startTime = format.format(calendar.getTime());
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mIncomePresenter.loadMyIncome();
                mListPresenter.loadDayStat(startTime, endTime, 1, PAGE_SIZE);
                mListPresenter.loadIncomeDetail("", "", null, 1, PAGE_SIZE);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onSearchClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        new FissionsInviteSearchDialog(getActivity()).show();
    }

    /**
     * 筛选弹窗选定的日期范围和好友ID：重新取收益明细。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(MultiFissionSearchEventBean event) {
        mListPresenter.loadIncomeDetail(event.getStartDate(), event.getEndDate(), event.getUserId(), 1, PAGE_SIZE);
    }

    @Override
    public void multiFissionMyIncome(MultiFissionMyIncomeBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        tvToday.setText(getString(R.string.fission2_income_today, bean.getTodayIncome(), bean.getYesterdayIncome()));
        tvTotal.setText(getString(R.string.fission2_income_total, bean.getMonthIncome(), bean.getTotalIncome()));
    }

    @Override
    public void multiFissionMyIncomeFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }

    @Override
    public void multiFissionIncomeListDayStat(MultiFissionDayStatBean bean) {
        if (bean != null) {
            dayAdapter.replaceAll(bean.getList());
        }
    }

    @Override
    public void multiFissionIncomeListIncomeDetail(MultiFissionIncomeDetailBean bean) {
        if (bean != null) {
            detailAdapter.replaceAll(bean.getList());
        }
    }

    @Override
    public void multiFissionIncomeListDayStatFail(String msg) {
        ToastUtils.toast(msg);
    }
}
