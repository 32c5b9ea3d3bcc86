/*
 * Drives the task home screen: a paged task list, a banner of recent reward news, a pending-task
 * count button, shortcut buttons that open routes through QuickManager, and a side tag or pop-up
 * that launches or downloads the external task app. Results from the injected HomePresenter arrive
 * in showYad, yadError, showDynamic, showFloatBtn and hideFloatBtn, while the field page tracks
 * the last requested page across refresh, load-more and errors. The side tag is a small state
 * machine shared by hideTag, doHideAnima, doShowAnima and the visibility callbacks: isShowed tells
 * whether it is fully in place, start and end hold its slide positions, and taskDis holds the
 * pending hide timer. A recommendation dialog is requested from RecommendPresenter and delivered
 * through onGetRec.
 */
package com.hz.task.sdk.ui.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.TaskRunner.Task;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskAnimUtils;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.taskhall.TaskHallAdapter;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.ui.dialog.TaskRecommendDialog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskHomeFragment extends TaskBaseRcvPagingFragment<YadListBean.ListDTO> implements TaskHomeContract.TaskHomeView, RecommendCallback {

    private View search,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8, pendingBtn;
    private ImageView task_tag, close_btn;
    private TextView earn_money_btn;
    private ViewGroup task_tag_pup;
    private ViewGroup back;
    private TextBannerView tbvDynamic;
    private TextView pendingTv;
    private TextView tvMore;
    private LinearLayout llDynamic;
    private FrameLayout frameLayout;
    @Inject
    private HomePresenter mPresenter;
    @Inject
    private RecommendPresenter taskRecommendPresenterImp;
    /**
     * 1-based index of the last requested list page. Load-more increments it before asking,
     * refresh resets it to 1, and a failed load-more steps it back so the same page is asked for
     * again.
     */
    private int page = 1;
    /**
     * Static, so it lasts across instances of this fragment in the process; once a recommendation
     * has been shown, later instances skip the request in initView.
     */
    private static boolean isOpen;
    /**
     * Subscription of the latest hide timer; each hideTag call overwrites it, and clearDis
     * disposes it.
     */
    private Disposable taskDis;
    private TextView task_tag_pup_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.framengt_homepage;
    }

    private CustomRecyclerView mRecycle;

    @Override
    protected void initData() {

    }

    @Override
    public void getData() {

    }


    @Override
    protected void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecycle.setLayoutManager(manager);
        // Pull-to-refresh restarts from page 1, and load-more asks for the next page. Example:
        // with page at 2, load-more requests page 3; if that fails, yadError sets it back to 2, so
        // the next load-more asks for 3 again.
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                page++;
                mPresenter.loadPage(page);
            }
        });

    }

    /**
     * Launches the task app when its package is installed; otherwise sends a view intent to its
     * download address. The pop-up, the earn-money button and a tap on the fully shown tag all
     * lead here.
     */
    public void download() {
        boolean installed = AppInfo.isInstalled("com.hzappwz.task", getActivity());
        if (installed) {
            startTask();
        }else {
            try {
                // The address is built from the configured admin domain plus the cached app key.
                // The activity is started only when some app resolves the intent, and any
                // exception is only printed.
                Uri uri = Uri.parse(ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain() + "/app/api/wz/app/download/10012/" + TokenManager.getCachedAppKey() + ".apk");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the countdown that slides the tag partly off screen. It does nothing when the tag is
     * null or GONE, as it is inside the task app itself or while the pop-up is showing.
     */
    public void hideTag() {
        if (task_tag == null || task_tag.getVisibility() == View.GONE) {
            return;
        }
        // Emits once after hide_time seconds and then completes; only onComplete triggers the
        // slide-out, while onNext just logs.
        Observable.timer(hide_time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so clearDis can cancel the pending slide-out when the fragment
                        // becomes invisible, or visible again.
                        taskDis = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        HzLog.error4("1232", "计时");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        HzLog.error4("1232", "计时onError" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        HzLog.error4("1232", "计时onComplete");
                        doHideAnima();
                    }
                });
    }

    /**
     * Cancels the latest hide timer so that its onComplete never reaches doHideAnima.
     */
    private void clearDis() {
        if (taskDis != null) {
            taskDis.dispose();
        }
    }

    /**
     * Slides the tag right and fades it from alpha 1.0 to 0.7, storing the positions that
     * doShowAnima later reverses.
     */
    private void doHideAnima() {
        if (task_tag == null || task_tag.getVisibility() == View.GONE) {
            return;
        }
        start = task_tag.getX();
        // Example: tag x of 900 and a drawable 200 px wide give end = 900 + 200 / 2 = 1000, so the
        // tag moves 100 px right over 800 ms.
        end = start + getResources().getDrawable(R.drawable.task_tag).getIntrinsicWidth()*1 / 2;
        // If either value is 0, the method returns before clearing isShowed, so the tag still
        // counts as fully shown.
        if (start == 0 || end == 0) {
            return;
        }
        isShowed = false;
        ObjectAnimator animation = new ObjectAnimator();
        animation.setDuration(800);
        animation.setTarget(task_tag);
        animation.setFloatValues(start, end);
        animation.setPropertyName("x");
        animation.start();
        TaskAnimUtils.AlphaAnimator.animateAlpha(task_tag, 1.0f, 0.7f, 1000);

    }

    /**
     * Reverses the last slide-out, moving from end back to start and restoring alpha from 0.7 to
     * 1.0. Before any hide has run, both positions are 0, so it returns without marking the tag
     * shown.
     */
    private void doShowAnima() {
        if (task_tag == null || task_tag.getVisibility() == View.GONE) {
            return;
        }
        if (start == 0 || end == 0) {
            return;
        }
        isShowed = true;
        ObjectAnimator animation = new ObjectAnimator();
        animation.setDuration(800);
        animation.setTarget(task_tag);
        animation.setFloatValues(end, start);
        animation.setPropertyName("x");
        animation.start();
        TaskAnimUtils.AlphaAnimator.animateAlpha(task_tag, 0.7f, 1.0f, 1000);

    }

    /**
     * Slide endpoints set by doHideAnima: start is the tag's resting x, and end is that x plus
     * half the drawable width.
     */
    private float start, end;
    /**
     * Seconds the fully shown tag waits before sliding out.
     */
    private int hide_time=30;
    /**
     * True while the tag is fully in place. A tap then downloads or launches the app; a tap on the
     * tucked tag only brings it back.
     */
    private boolean isShowed;

    @Override
    protected void initView() {
        task_tag = (ImageView) findViewById(R.id.task_tag);
        task_tag_pup = (ViewGroup) findViewById(R.id.task_tag_pup);
        close_btn = (ImageView) findViewById(R.id.close_btn);
        earn_money_btn = (TextView) findViewById(R.id.earn_money_btn);
        tbvDynamic = (TextBannerView) findViewById(R.id.tbv_dynamic);
        llDynamic = (LinearLayout) findViewById(R.id.ll_dynamic);
        frameLayout = (FrameLayout) findViewById(R.id.task_hall_rv_c);
        back = (ViewGroup) findViewById(R.id.rl_back);
        pendingBtn = findViewById(R.id.task_home_pending);
        pendingTv = (TextView) findViewById(R.id.pending_num_tv);
        tvMore = (TextView) findViewById(R.id.hall_tv_more);
        task_tag_pup_tv = (TextView) findViewById(R.id.task_tag_pup_tv);
        HzLog.error4("12312",""+isBasic());
        if (!isBasic()) {
            back.setVisibility(View.VISIBLE);
        }else {
            back.setVisibility(View.GONE);
        }
        search = findViewById(R.id.view_search);
        btn1 = findViewById(R.id.hall_btn1);
        btn2 = findViewById(R.id.hall_btn2);
        btn3 = findViewById(R.id.hall_btn3);
        btn4 = findViewById(R.id.hall_btn4);
        btn5 = findViewById(R.id.hall_btn5);
        btn6 = findViewById(R.id.hall_btn6);
        btn7 = findViewById(R.id.hall_btn7);
        btn8 = findViewById(R.id.hall_btn8);
        mRecycle = (CustomRecyclerView) findViewById(R.id.rcv);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        initAdapter();
        mRecycle.setAdapter(mAdapter);
        // Each new instance asks for a recommendation until one onGetRec call receives non-null
        // data. After that, no later instance in the process asks.
        if (!isOpen) {
            taskRecommendPresenterImp.loadRecommendTask();
        }
        initLayoutManager();
        close_btn.setOnClickListener(view -> onCloseTagClick(view));
        task_tag_pup.setOnClickListener(view -> onTagPopClick(view));
        earn_money_btn.setOnClickListener(view -> onEarnMoneyClick(view));
        // The tag image and pop-up text depend on whether the task app package is installed;
        // download() uses the same check to choose between launching and downloading.
        boolean installed = AppInfo.isInstalled("com.hzappwz.task", getActivity());
        if (!installed) {
            task_tag.setImageResource(R.drawable.task_tag_d);
            task_tag_pup_tv.setText("下载玩赚任务App,赚钱更轻松");
        }else {
            task_tag.setImageResource(R.drawable.task_tag);
            task_tag_pup_tv.setText("打开玩赚任务App,赚钱更轻松");

        }
        // Inside the task app itself, neither the tag nor the pop-up is shown. Elsewhere, the
        // tucked tag appears only if ShowTaskTag is from today and CloseTaskTag is stored as 1;
        // otherwise the pop-up shows. Example: after the pop-up is closed, reopening the same day
        // shows the tag and starts its 30-second timer, while the first open on a new day shows
        // the pop-up, because ShowTaskTag still holds an earlier day.
        if (!"com.hzappwz.task".equals(AppUtils.getAppPackageName())) {

            long showTaskTag = ConfigStore.getInstance().getLong("ShowTaskTag", 0L);
            int closeTask = ConfigStore.getInstance().getInt("CloseTaskTag", 0);
            if (DateUtils.isToday(showTaskTag)) {
                if (closeTask == 1) {
                    task_tag.setVisibility(View.VISIBLE);
                    isShowed = true;
                    task_tag_pup.setVisibility(View.GONE);
                    hideTag();
                }else {
                    task_tag.setVisibility(View.GONE);
                    task_tag_pup.setVisibility(View.VISIBLE);
                }
            }else {
                task_tag.setVisibility(View.GONE);
                task_tag_pup.setVisibility(View.VISIBLE);
            }
        }else {
            task_tag.setVisibility(View.GONE);
            task_tag_pup.setVisibility(View.GONE);
        }
        // Whenever the tag is shown, the pop-up ends hidden here.
        if (task_tag.getVisibility() == View.VISIBLE) task_tag_pup.setVisibility(View.GONE);
        // Written on every initView, after the check above, so the next open on the same day
        // passes the isToday test.
        ConfigStore.getInstance().putLong("ShowTaskTag", System.currentTimeMillis());

        task_tag.setOnClickListener(view -> onTaskTagClick(view));

        setAdaptation();
    }

    /**
     * A tap on the fully shown tag acts like the pop-up. A tap on the tucked tag slides it back
     * and restarts the countdown, so a second tap within 30 seconds downloads or launches the app.
     */
    private void onTaskTagClick(View view) {
        if (isShowed) {
            download();
        } else {
            doShowAnima();
            hideTag();
        }
    }

    private void onTagPopClick(View view) {
        download();
    }

    private void onEarnMoneyClick(View view) {
        download();
    }

    /**
     * Swaps the pop-up for the tag, starts its countdown and stores CloseTaskTag as 1, so later
     * opens on a day already marked by ShowTaskTag show the tag instead of the pop-up.
     */
    private void onCloseTagClick(View view) {
        task_tag_pup.setVisibility(View.GONE);
        task_tag.setVisibility(View.VISIBLE);
        isShowed = true;
        hideTag();
        ConfigStore.getInstance().putInt("CloseTaskTag", 1);
    }

    /**
     * SDK type 2 hides the spacer view; any other type shows it.
     */
    private void setAdaptation() {
        View spaceView = findViewById(R.id.ic_space);
        if (ContentConfig.getWz_sdk_type() == 2) {
            spaceView.setVisibility(View.GONE);
        } else {
            spaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fragment itself receives these clicks and dispatches them by view id in onClick; banner
     * items instead open the discover-dynamic route.
     */
    @Override
    protected void initListener() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        search.setOnClickListener(this);
        pendingBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");

            }
        });
    }

    /**
     * init rv adapter
     */
    @Override
    protected void initAdapter() {
        mAdapter = new TaskHallAdapter(getActivity());
        mAdapter.setOnItemClickListener((view, dto, i) -> onTaskItemClick(view, dto, i));
    }

    /**
     * Records the item id with the play-list menu index for stats, then opens the details route
     * with the same id as a string.
     */
    private void onTaskItemClick(View view, YadListBean.ListDTO dto, int position) {
        PutStatHelper.getInstance().setAdId(dto.getId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_PLAYLIST.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", dto.getId() + "");
    }

    /**
     * The presenter loads run on the TaskRunner executor, while the loading indicator appears at
     * once on the calling thread; the dynamic banner is requested before the first list page.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        TaskRunner.AppExecutors.getInstance().execute(new Task() {

            @Override
            public void work(Object... args) {
                //动态
                mPresenter.loadDynamic();
                mPresenter.loadPage(page);
            }
        });
        showLoading(frameLayout);
    }

    /**
     * An empty adapter means a first page, from the initial load or after refresh cleared it, so
     * the data replaces the list and the refresh ends; otherwise the page is appended and the
     * load-more ends. A null bean shows the empty view when nothing is listed, or otherwise marks
     * the list as having no more pages.
     */
    @Override
    public void showYad(YadListBean bean) {
        hideLoading(frameLayout);
        hideErrorView(frameLayout);
        hideEmptyView(frameLayout);
        if (bean != null) {
            if (mAdapter.getDataSize() == 0) {
                mAdapter.replaceAll(bean.getList());
                mRecycle.refreshComplete();
            } else {
                mAdapter.addAll(bean.getList());
                mRecycle.loadMoreComplete();
            }
        } else {
            if (mAdapter.getDataSize() == 0) {
                showEmptyView(frameLayout);
            } else {
                mRecycle.hasNoMore();
            }
        }
    }

    /**
     * With no items, only the refresh is finished under the error view. With items, the page
     * number of the failed load-more is stepped back so the next attempt requests that page again.
     */
    @Override
    public void yadError(String msg) {
        showErrorView(frameLayout);
        hideLoading(frameLayout);
        hideEmptyView(frameLayout);
        if (mAdapter.getDataSize() == 0) {
            mRecycle.refreshComplete();
        } else {
            page--;
            mRecycle.loadMoreComplete();
        }
    }


    @Override
    public void showFloatBtn(int count) {
        pendingBtn.setVisibility(View.VISIBLE);
        pendingTv.setText(count + "");
    }

    /**
     * A null bean hides the banner row. Otherwise the banner is stopped, refilled with one line
     * per rank entry and restarted. Each line joins the hzwz_text_gongxi string, the user name,
     * "(ID:" id ")" and the content, then the reward unless groupType is 4: showGold plus the gold
     * label when currencyType is 1, or showAmount plus the yuan label otherwise. Example: name A,
     * id 7, content x, currencyType 1 and showGold 50 give the prefix + "A(ID:7)x50" + the gold
     * label.
     */
    @Override
    public void showDynamic(DiscoverDynamicRankBean bean) {
        if (bean == null) {
            llDynamic.setVisibility(View.GONE);
            return;
        }
        tbvDynamic.stopViewAnimator();
        llDynamic.setVisibility(View.VISIBLE);
        List<String> dataList = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean bean1 : bean.getList()) {
            StringBuilder builder = new StringBuilder();
            builder.append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_gongxi));
            builder
                    .append(bean1.getUserName())
                    .append("(ID:")
                    .append(bean1.getUserId())
                    .append(")")
                    .append(bean1.getContent());
            if (bean1.getGroupType() != 4) {
                builder.append(bean1.getCurrencyType() == 1 ? bean1.getShowGold() + ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_gold) : bean1.getShowAmount() + ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_yuan));
            }
            dataList.add(builder.toString());
        }
        tbvDynamic.setDatas(dataList);
        tbvDynamic.startViewAnimator();
    }

    @Override
    public void hideFloatBtn() {
        pendingBtn.setVisibility(View.GONE);
    }

    /**
     * Each of the eight hall buttons reports its own delayed stat key and then opens its route.
     * Search, the pending button and "more" only open a route, and back pops this fragment. The
     * checks are separate ifs, so an id that matches none gets only super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.hall_btn1) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_POP.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_HOT_LIST");
        }
        if (v.getId() == R.id.hall_btn2) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_HIGH_REWARD.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_HIGH_REWARD");
        }
        if (v.getId() == R.id.hall_btn3) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_RICH.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_RANK");
        }
        if (v.getId() == R.id.hall_btn4) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_REWARD_INFO.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_ACOUNT");
        }
        if (v.getId() == R.id.hall_btn5) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_ORDER.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
        }
        if (v.getId() == R.id.hall_btn6) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_TO_GAME.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MISSION_HALL");
        }
        if (v.getId() == R.id.hall_btn7) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_SHARE.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
        }
        if (v.getId() == R.id.hall_btn8) {
            DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_COLLECT.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_COLLECTION");
        }
        if (v.getId() == R.id.view_search) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_SEARCH");
        }
        if (v.getId() == R.id.task_home_pending) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
        }
        if (v.getId() == R.id.rl_back) {
            pop();
        }
        if (v.getId()==R.id.hall_tv_more){
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_TASK");
        }

    }

    /**
     * Resets to page 1 and clears the adapter first, so showYad treats the next result as a fresh
     * first page; the dynamic banner reloads too.
     */
    private void refresh() {
        page = 1;
        mAdapter.clear();
        showLoading(frameLayout);
        mPresenter.loadPage(page);
        mPresenter.loadDynamic();
    }
    /**
     * Lets the list adapter tear down its ads once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAdapter)
            ((TaskHallAdapter) mAdapter).destroyAd();
    }

    /**
     * Cancels the pending slide-out so it cannot run while the fragment is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        clearDis();
    }

    /**
     * On every return after the first, the list and banner reload, and the pending count refreshes
     * each time. Any old timer is cancelled, a tucked tag slides back, and hideTag starts a fresh
     * countdown, so the tag stays fully shown for 30 seconds after each return.
     */
    @Override
    public void onSupportVisible(boolean first) {
        super.onSupportVisible(first);
        if(!first){
            refresh();
        }
        mPresenter.refreshFloatBtn();
        clearDis();
        if (!isShowed) {
            doShowAnima();
        }
        hideTag();
    }

    /**
     * A non-null recommendation sets the static isOpen, so later instances skip the request, and
     * opens the dialog with the ad id as a string, the name, the reward and the icon path.
     */
    @Override
    public void onGetRec(RecBean bean) {
        if(bean!=null){
            isOpen = true;
            TaskRecommendDialog recommendDialog = new TaskRecommendDialog(getActivity());
            recommendDialog.bindData(String.valueOf(bean.getAdId()), bean.getAdName(), bean.getReward(), bean.getIconPath());
            recommendDialog.show();
        }
    }


    /**
     * Opens the installed task app by package name; download() calls it when that package is
     * present.
     */
    public void startTask() {

        AppUtils.launchApp("com.hzappwz.task");
    }
}
