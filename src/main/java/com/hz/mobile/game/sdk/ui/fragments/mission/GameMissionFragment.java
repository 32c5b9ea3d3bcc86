/*
 * Runs the game mission hall screen: a search bar, shortcut buttons, a scrolling banner of recent
 * reward entries, a grid of game types and a pager holding one GameMissionListFragment that lists
 * missions for the chosen type. On first load a background task asks the injected
 * MissionTypePresenter for dynamic entries and types, and the view callbacks below fill the banner
 * and the grid. Picking a type stores typeId and passes it to the list fragment. A slogan strip
 * can be closed for the day, after which its side image slides partly off screen after a delay and
 * slides back when tapped or when the screen returns. The Handler messages, shared start and end
 * positions and the isShrink flag link those slide steps.
 */
package com.hz.mobile.game.sdk.ui.fragments.mission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.view.xad.XadView;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.presenter.mission.MissionTypePresenter;
import com.hz.mobile.game.sdk.ad.reward.AnotherXadPresenter;
import com.hz.mobile.game.sdk.view.mission.MissionTypeView;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.mobile.game.sdk.ui.adapter.mission.GameMissionGameTypeAdapter;
import com.hz.mobile.game.sdk.ui.dialog.GameRecommendDialog;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.task.sdk.TaskAnimUtils.AlphaAnimator;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameMissionFragment extends BaseCoreFragment implements MissionTypeView, XadView {
    private TextView tvSearch;
    private ImageView ivPlay;
    private ColourTextView ctvPlay;
    private ImageView ivRecord;
    private ColourTextView ctvRecord;
    private ImageView ivCollect;
    private ColourTextView ctvCollect;
    private ImageView ivRank;
    private ColourTextView ctvRank;
    private ImageView ivInvite;
    private ColourTextView ctvInvite;
    private LinearLayout llDynamic;
    private RelativeLayout rlForHide;
    private TextBannerView tbvDynamic;
    private CustomGridView cgvProduct;
    private ImageView ivBack;
    private LinearLayout llSlogan;
    private ImageView ivSloganSide;
    private TextView tvDownloadHit;
    private ImageView ivSloganClose;

    private GameMissionGameTypeAdapter mGameTypeAdapter;

    @Inject private MissionTypePresenter mPresenter;

    /**
     * Id of the selected type; 0 is the prepended all-types entry set by onTypeResult.
     */
    private int typeId;
    /**
     * Full sorted type list with the all-types entry at index 0; the grid shows either its first 8
     * entries or all of them.
     */
    private GameMissionTypeListBean typeListBean;
    private boolean isDownloadNow;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_mission_hall;
    }

    @Override
    protected void initView() {
        tvSearch = this.findViewById(R.id.tv_search);
        ivPlay = this.findViewById(R.id.iv_play);
        ctvPlay = this.findViewById(R.id.ctv_play);
        ivRecord = this.findViewById(R.id.iv_record);
        ctvRecord = this.findViewById(R.id.ctv_record);
        ivCollect = this.findViewById(R.id.iv_collect);
        ctvCollect = this.findViewById(R.id.ctv_collect);
        ivRank = this.findViewById(R.id.iv_rank);
        ctvRank = this.findViewById(R.id.ctv_rank);
        ivInvite = this.findViewById(R.id.iv_invite);
        ctvInvite = this.findViewById(R.id.ctv_invite);
        llDynamic = this.findViewById(R.id.ll_dynamic);
        rlForHide = this.findViewById(R.id.rl_for_hide);
        tbvDynamic = this.findViewById(R.id.tbv_dynamic);
        cgvProduct = this.findViewById(R.id.cgv_product);
        ivBack = this.findViewById(R.id.iv_back);
        llSlogan = this.findViewById(R.id.ll_slogan);
        ivSloganSide = this.findViewById(R.id.iv_slogan_side);
        tvDownloadHit = this.findViewById(R.id.tv_download_hit);
        ivSloganClose = this.findViewById(R.id.iv_slogan_close);
        // Any banner item, whatever its position, opens the same HOME_DISCOVER_DYNAMIC route.
        tbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String content, int position) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
            }
        });
        mGameTypeAdapter = new GameMissionGameTypeAdapter(getActivity());
        cgvProduct.setAdapter(mGameTypeAdapter);
        // The pager holds a single list fragment at index 0, which onFirstLoadRemoteData and
        // onTypeItemClick cast and call directly.
        mFragments.add(GameMissionListFragment.newInstance(0));
        mViewPager = this.findViewById(R.id.ns_view_pager);
        ((NoScrollViewPager) mViewPager).setNoScroll(false);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mFragments, new String[]{"1"}));
        mViewPager.setCurrentItem(0);
        // Setting the limit to the page count keeps every page alive, so the list fragment is not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        setAdaptation();
        // isOpen is static, so once one instance has shown a recommendation dialog, later
        // instances in the same process skip the request.
        if (!isOpen) {
            recommendPresenter.loadAnotherXad();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each shortcut has an image and a text view, and each pair opens the same route.
        mGameTypeAdapter.setOnItemClickListener((view, regularData, position) -> onTypeItemClick(view, regularData, position));
        ivPlay.setOnClickListener(v -> onPlayClick(v));
        ctvPlay.setOnClickListener(this::onPlayTextClick);
        ivCollect.setOnClickListener(this::onCollectClick);
        ctvCollect.setOnClickListener(this::onCollectTextClick);
        ivRank.setOnClickListener(this::onRankClick);
        ctvRank.setOnClickListener(this::onRankTextClick);
        ivInvite.setOnClickListener(this::onInviteClick);
        ctvInvite.setOnClickListener(this::onInviteTextClick);
        ivRecord.setOnClickListener(this::onRewardRecordClick);

        ctvRecord.setOnClickListener(this::onRecordTextClick);


        tvSearch.setOnClickListener(this::onSearchClick);
        ivBack.setOnClickListener(this::onBackClick);
        ivSloganClose.setOnClickListener(this::onSloganCloseClick);
        llSlogan.setOnClickListener(this::onSloganClick);
        ivSloganSide.setOnClickListener(this::onSloganSideClick);
    }

    @Inject
    private AnotherXadPresenter recommendPresenter;
    /**
     * Horizontal slide distance in pixels for the slogan side image, set once in setAdaptation.
     */
    private float offX;

    /**
     * X positions recorded by hideAnim and reused in reverse by showAnim; both stay 0 until
     * hideAnim has run, and showAnim does nothing while that holds.
     */
    private float start;
    private float end;
    /**
     * Set true only when the slide-out animation finishes, and false when the slide-back finishes.
     */
    private boolean isShrink;
    private static final String MGAME_PACKAGE_NAME = "com.hzappwz.mgame";
    /**
     * SharedPreferences key holding the time in milliseconds when the slogan was closed; read with
     * a default of 0.
     */
    private static final String TODAY_CLOSE_TIME = "todayCloseTime";
    private static final int ANIM_DURATION = 800;
    /**
     * Static, so it is shared by every instance of this fragment.
     */
    private static boolean isOpen;

    public void setAdaptation() {
        View topView = this.findViewById(R.id.ic_top);
        View spaceView = this.findViewById(R.id.ic_space);
        RelativeLayout searchBgLayout = this.findViewById(R.id.rl_search_bg);
        // SDK type 2 hides the spacer and uses a white top bar with the alternate search
        // background.
        if (ContentConfig.getWz_sdk_type() == 2) {
            spaceView.setVisibility(View.GONE);
            topView.setBackgroundColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            searchBgLayout.setBackground(ResUtils.getDrawable(R.drawable.shape_game_r15_bg2));
        } else {
            spaceView.setVisibility(View.VISIBLE);
        }
        // In basic mode the back button is hidden and the search bar gets no left margin, a 328dp
        // width and is centred.
        if (isBasic()) {
            ivBack.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBgLayout.getLayoutParams();
            params.leftMargin = 0;
            params.width = (int) ResUtils.getDimens(R.dimen.dp_328);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // The slogan side image slides out by three fifths of its width when shrunk
        Drawable drawable = getResources().getDrawable(R.drawable.ic_mission_slogan);
        // Integer arithmetic: a 100 px drawable gives 300 / 5 = 60, and 101 px also gives 60.
        offX = drawable.getIntrinsicWidth() * 3 / 5;
        // Closed earlier today, so the full strip starts hidden and only the side image is shown.
        if (DateUtils.isToday(SPUtils.getLong(TODAY_CLOSE_TIME, 0))) {
            llSlogan.setVisibility(View.GONE);
            ivSloganSide.setVisibility(View.VISIBLE);
        }
        // Inside the mgame app itself neither the strip nor the side image is shown, overriding
        // the previous step.
        if (AppUtils.getAppPackageName().equals(MGAME_PACKAGE_NAME)) {
            llSlogan.setVisibility(View.GONE);
            ivSloganSide.setVisibility(View.GONE);
        }
        // When the mgame package is already installed, the text and side image switch to the open
        // variants.
        if (AppUtils.isInstallApp(MGAME_PACKAGE_NAME)) {
            tvDownloadHit.setText(R.string.wz_game_open_hit);
            ivSloganSide.setImageResource(R.drawable.ic_mission_open_slogan);

        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        // Loads the type grid and banner here and asks the list fragment to load its own data.
        getData();
        ((GameMissionListFragment)mFragments.get(0)).getData();
    }

    @Override
    protected void onHandler(Message message) {
        super.onHandler(message);
        // SHRINK is posted by closeHit and showAnim with a 30 second delay, and it triggers the
        // slide-out.
        if (message.what == SHRINK) {
            hideAnim();
        }
    }

    @Override
    public void onError(String error) {
        hideLoading(null);
        // The error view variant depends on basic mode.
        if (isBasic()) {
            showErrorView();
        } else {
            showErrorView(true);
        }
    }

    @Override
    public void onTypeResult(GameMissionTypeListBean bean) {
        if (bean != null) {
            // Clears loading, empty and error views and shows the pager again.
            hideAllLoading();
            GameType gameType = new GameType();
            gameType.setName("全部");
            gameType.setId(0);
            // Sorting first keeps the all-types entry at the front whatever the server order is;
            // the list must be mutable and its elements comparable.
            Collections.sort(bean.getList());
            bean.getList().add(0, gameType);
            bean.getList().get(0).setSelected(true);
            typeId = bean.getList().get(0).getId();
            typeListBean = bean;
            // With more than 8 entries, index 7 becomes the expand item, so 10 server types plus
            // the prepended entry give 11 entries of which 8 are shown.
            if (bean.getList().size() > 8) {
                bean.getList().get(7).setMore(true);
                mGameTypeAdapter.replaceAll(bean.getList().subList(0, 8));
            } else {
                mGameTypeAdapter.replaceAll(bean.getList());
            }
        } else {
            // A null result shows the empty view inside rlForHide and hides the pager.
            hideLoading(null);
            showEmptyView(rlForHide);
            mViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean bean) {
        if (bean == null) {
            llDynamic.setVisibility(View.GONE);
        } else {
            llDynamic.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<>();
            // Each entry becomes one banner line: the hzwz_text_gongxi string, user name, "(ID:x)"
            // and content, plus an amount unless its group type is 4.
            for (DiscoverDynamicRankBean.RankListBean rankListBean : bean.getList()) {
                StringBuilder doc = new StringBuilder();
                doc.append(ResUtils.getString(R.string.hzwz_text_gongxi));
                doc.append(rankListBean.getUserName());
                doc.append("(ID:" + rankListBean.getUserId() + ")");
                doc.append(rankListBean.getContent());
                if (rankListBean.getGroupType() != 4) {
                    // Currency type 1 appends the gold figure with the hzwz_text_gold string; any
                    // other type appends the amount with the hzwz_text_yuan string.
                    if (rankListBean.getCurrencyType() == 1) {
                        doc.append(rankListBean.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold));
                    } else {
                        doc.append(rankListBean.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
                    }
                }
                data.add(doc.toString());
            }
            tbvDynamic.setDatas(data);
            tbvDynamic.startViewAnimator();
        }
    }

    public void getData() {
        // Runs off the calling thread through AppExecutors; the banner is stopped before reloading
        // and is restarted in onDynamicResult.
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... bindObjects) {
                mPresenter.loadDynamicList(1, 50);
                tbvDynamic.stopViewAnimator();
                mPresenter.loadMissionTypes();
            }
        });

    }

    private void onTypeItemClick(View view, GameType regularData, int position) {
        // A stat with the type name is recorded for every tap, including taps on the expand item.
        DelayPutStatHelper.getInstance().putWithValue(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_CATE_CHOOSE.key,regularData.getName());
        if (regularData.isMore()) {
            // The "more" item expands the grid to every type
            regularData.setMore(false);
            mGameTypeAdapter.replaceAll(typeListBean.getList());
        } else {
            // The grid shows a prefix of the list, so the grid position is also the list index,
            // and exactly one entry ends up selected.
            typeId = regularData.getId();
            int i = 0;
            for (GameType gameType : typeListBean.getList()) {
                gameType.setSelected(i == position);
                i++;
            }
            // Keeps the current number of visible items, so the grid stays collapsed at 8 or stays
            // expanded.
            mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, mGameTypeAdapter.getCount()));
            ((GameMissionListFragment)mFragments.get(0)).update(typeId);
        }
    }

    private void onPlayClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    private void onPlayTextClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }
 
    private void onRewardRecordClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_REWARD_RECORD");
    }

    private void onInviteClick(View v) {
        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_INVITE.key);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    private void onInviteTextClick(View v) {
        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_INVITE.key);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    private void onCollectClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    private void onRankTextClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PROFIT_RANK");
    }

    private void onRankClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PROFIT_RANK");
    }

    private void onCollectTextClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    private void onRecordTextClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_REWARD_RECORD");
    }
    private void onSearchClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_SEARCH");
    }

    private void onBackClick(View v) {
        // Leaves this fragment by popping it from the fragment stack.
        pop();

    }

    private void onSloganSideClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // A tap on the shrunk side image only slides it back; a tap on the visible one opens the
        // download page.
        if (isShrink) {
            showAnim();
        } else {
            downloadMGame();
        }
    }

    private void onSloganClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        downloadMGame();
    }

    private void onSloganCloseClick(View v) {
       closeHit();
    }

    /**
     * INVISIBLE keeps the strip's layout space, and the saved time makes the strip stay closed for
     * the rest of the day.
     */
    public void closeHit() {
        llSlogan.setVisibility(View.INVISIBLE);
        ivSloganSide.setVisibility(View.VISIBLE);
        SPUtils.putLong(TODAY_CLOSE_TIME, DateUtils.getNowMills());
        sendEmptyMessageDelayed(SHRINK, 30000);
    }

    public void downloadMGame() {
        // Opens the PRODUCT_DETAIL route with a fixed argument.
        QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", "10007auto");
    }

    public void hideAnim() {
        // The start position is read when the animation begins, so it follows the current layout.
        start = ivSloganSide.getX();
        end = start + offX;
        // A 0 position means no slide, which also leaves start and end at 0 so showAnim will skip
        // too.
        if (start == 0 || end == 0) return;
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setDuration(ANIM_DURATION);
        objectAnimator.setTarget(ivSloganSide);
        objectAnimator.setFloatValues(start, end);
        objectAnimator.setPropertyName("x");
        objectAnimator.start();
        // The listener is added after start but still gets the end callback, because the animation
        // finishes on later frames.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShrink = true;
            }
        });
        // The image fades from alpha 1 to 0.7 over the same 800 ms as the slide.
        AlphaAnimator.animateAlpha(ivSloganSide, 1, 0.7f, ANIM_DURATION);
    }

    public void showAnim() {
        if (start == 0 || end == 0) return;
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setDuration(ANIM_DURATION);
        objectAnimator.setTarget(ivSloganSide);
        // Runs from end back to start, the reverse of hideAnim.
        objectAnimator.setFloatValues(end, start);
        objectAnimator.setPropertyName("x");
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShrink = false;
                // Removing the old message first leaves only one pending shrink, which comes 30
                // seconds after the slide-back ends.
                removeMessages(SHRINK);
                sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
            }
        });
        AlphaAnimator.animateAlpha(ivSloganSide, 0.7f, 1, ANIM_DURATION);
    }

    public void hideAllLoading() {
        hideLoading(null);
        hideEmptyView(rlForHide);
        hideErrorView();
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAnotherXad(GameOther gameRecommendMainBean) {
        if (gameRecommendMainBean != null) {
            isOpen = true;
            GameRecommendDialog gameRecommendDialog = new GameRecommendDialog(getActivity());
            // The ad id is passed as text together with the name, reward and icon path.
            gameRecommendDialog.bindRecommend(String.valueOf(gameRecommendMainBean.getAdId()), gameRecommendMainBean.getAdName(), gameRecommendMainBean.getReward(), gameRecommendMainBean.getIconPath());
            gameRecommendDialog.show();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (tbvDynamic != null) {
            tbvDynamic.stopViewAnimator();
        }
        // Cancels any pending shrink so the side image does not slide while the fragment is
        // hidden.
        removeMessages(SHRINK);
        // Collapses the grid again unless the selected type lies beyond the first 8 entries.
        setTypeDefault();
    }

    @Override
    public void onSupportVisible(boolean isFristVisible) {
        super.onSupportVisible(isFristVisible);
        if (tbvDynamic != null) {
            tbvDynamic.startViewAnimator();
        }
        // The slide cycle only applies after a close made today: a shrunk image slides back,
        // otherwise a shrink is scheduled.
        if (DateUtils.isToday(SPUtils.getLong(TODAY_CLOSE_TIME, 0))) {
            if (isShrink) {
                showAnim();
            } else {
                removeMessages(SHRINK);
                sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
            }
        }
    }
    /**
     * Handler message code for the delayed slide-out.
     */
    private final static int SHRINK = 74521;
    /**
     * Delay in milliseconds, 30 seconds, before the side image shrinks.
     */
    private final static int DELAY_TIME = 30000;

    public void setTypeDefault() {
        // Does nothing before the first type result has arrived or before the adapter exists.
        if(typeListBean == null || mGameTypeAdapter == null) return;
        int i = 0;
        for(GameType gameType : typeListBean.getList()) {
            if(gameType.getId() == typeId) {
                break;
            }
            i ++;
        }
        // A type that is no longer listed counts as the first one
        if(i >= typeListBean.getList().size()) {
            i = 0;
        }
        // A selection past index 7 would be hidden by collapsing, so the grid stays expanded; with
        // 12 entries and the selection at index 10 it returns here, while index 3 collapses to 8
        // entries.
        if(i > 7) {
            return;
        }
        // Rebuilds the collapsed view the same way onTypeResult does, setting the expand flag on
        // index 7 again.
        if (typeListBean.getList().size() > 8) {
            typeListBean.getList().get(7).setMore(true);
            mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, 8));
        } else {
            mGameTypeAdapter.replaceAll(typeListBean.getList());
        }
    }
}
