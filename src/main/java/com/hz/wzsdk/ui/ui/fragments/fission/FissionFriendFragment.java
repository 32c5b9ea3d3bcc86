/*
 * Drives the invite-friends screen: it asks the injected presenter for the fission config and the
 * share config, then fills the page from whichever FissionView callback answers. The two answers
 * arrive separately and are kept in fields, and the share area is shown only once both are
 * non-null. getFissionConfig fills the activity panel, while fissionNotOpen swaps it for a
 * not-open layout that retries the load when tapped. The share buttons first check that a mobile
 * number is bound, opening a login dialog otherwise. A successful share on a chosen platform opens
 * a timed bonus.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.media.ShareHelper;
import com.hz.wzsdk.common.umeng.media.holder.QuadRecord;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionView;
import com.hz.wzsdk.ui.fission.presenter.FissionConfigPresenter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;
import com.hz.wzsdk.ui.ui.dialog.FissionRewardRuleDialog;
import com.hz.wzsdk.ui.ui.dialog.LoginDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 邀请好友界面
 */
public class FissionFriendFragment extends MainHeaderFragment implements FissionView {

	/**
	 * Each load call on this presenter answers through getFissionConfig, getShareConfig or
	 * fissionNotOpen below, never through a return value.
	 */
	@Inject
	private FissionConfigPresenter mInvitePresenter;
	private CustomToolBar toolBar;
	private SwipeRefreshLayout refreshLayout;
	private ImageView iv_invite_now;
	private FrameLayout layout_not_open;
	private RelativeLayout activity_info;
	private LinearLayout ll_newer_count;
	private TextView tv_newer_count, tv_newer_reward;
	private ImageView iv_reward_rule1, iv_reward_rule2, iv_wait_open;
	private MultipleTextView tv_master_profit, tv_team_left_count;
	private TextView tv_master_reward1, tv_master_reward2, tv_master_reward3;
	private TextView tv_team_count, tv_team_reward;
	private LinearLayout ll_team_reward, ll_team_info;
	private TextView tv_team_reward_total;
	private TextView tv_profit1,tv_profit2, tv_profit3, tv_profit4;
	private TextView tv_team_profit1, tv_team_profit2, tv_team_profit3, tv_team_profit4;
	private TextView tv_team_reward1, tv_team_reward2, tv_team_reward3, tv_team_reward4;
	private LinearLayout ll_share_area;
	private LinearLayout ll_share_wx, ll_share_qq, ll_share_qrcode;
	private LinearLayout ll_team_people;

	/**
	 * Null until getShareConfig gets a non-null bean, and set back to null by a null answer;
	 * share() and the QR-code button do nothing while it is null.
	 */
	private ShareConfigBean shareConfigBean;
	/**
	 * Holds the last config from getFissionConfig and is cleared by fissionNotOpen; showRuleDialog
	 * reads its rule texts.
	 */
	private FissionConfigBean fissionConfigBean;

	/**
	 * Kept so onDestroy can cancel the infinitely repeating pulse started in initView.
	 */
	private AnimatorSet inviteAnimatorSet;

	public static FissionFriendFragment newInstance(){
		FissionFriendFragment fragment = new FissionFriendFragment();
		return fragment;
	}


	@Override
	protected int getChildLayoutId() {
		return R.layout.fragment_fission_friend;
	}

	@Override
	protected void initView() {
		super.initView();


		toolBar = findViewById(R.id.tool_bar);
		// The toolbar hands back an ImageView, which is why onBackClick takes that type rather
		// than View.
		toolBar.setOnBackClickListener( this::onBackClick);

		refreshLayout = findViewById(R.id.swiper);
		iv_invite_now = findViewById(R.id.iv_invite_now);
		layout_not_open = findViewById(R.id.layout_not_open);
		activity_info = findViewById(R.id.activity_info);

		ll_newer_count = findViewById(R.id.ll_newer_count);
		tv_newer_count = findViewById(R.id.tv_newer_count);
		tv_newer_reward = findViewById(R.id.tv_newer_reward);

		iv_reward_rule1 = findViewById(R.id.iv_reward_rule1);
		tv_master_profit = findViewById(R.id.tv_master_profit);
		tv_master_reward1 = findViewById(R.id.tv_master_reward1);
		tv_master_reward2 = findViewById(R.id.tv_master_reward2);
		tv_master_reward3 = findViewById(R.id.tv_master_reward3);

		tv_team_count = findViewById(R.id.tv_team_count);
		ll_team_reward = findViewById(R.id.ll_team_reward);
		tv_team_reward = findViewById(R.id.tv_team_reward);
		iv_reward_rule2 = findViewById(R.id.iv_reward_rule2);
		iv_wait_open = findViewById(R.id.iv_wait_open);
		tv_team_left_count = findViewById(R.id.tv_team_left_count);
		ll_team_info = findViewById(R.id.ll_team_info);

		tv_profit1 = findViewById(R.id.tv_profit1);
		tv_profit2 = findViewById(R.id.tv_profit2);
		tv_profit3 = findViewById(R.id.tv_profit3);
		tv_profit4 = findViewById(R.id.tv_profit4);

		tv_team_profit1 = findViewById(R.id.tv_team_profit1);
		tv_team_profit2 = findViewById(R.id.tv_team_profit2);
		tv_team_profit3 = findViewById(R.id.tv_team_profit3);
		tv_team_profit4 = findViewById(R.id.tv_team_profit4);

		tv_team_reward1 = findViewById(R.id.tv_team_reward1);
		tv_team_reward2 = findViewById(R.id.tv_team_reward2);
		tv_team_reward3 = findViewById(R.id.tv_team_reward3);
		tv_team_reward4 = findViewById(R.id.tv_team_reward4);
		tv_team_reward_total = findViewById(R.id.tv_team_reward_total);

		ll_share_area = findViewById(R.id.ll_share_area);
		ll_share_wx = findViewById(R.id.ll_share_wx);
		ll_share_qrcode = findViewById(R.id.ll_share_qrcode);
		ll_share_qq = findViewById(R.id.ll_share_qq);
		ll_team_people = findViewById(R.id.ll_team_people);

		// Runs after iv_invite_now is looked up, because the animators bind to that view when they
		// are built.
		startInviteBtnAnim();

		iv_invite_now.setOnClickListener(this::onInviteClick);
		// A pull reloads both configs; the spinner is stopped only in getFissionConfig or
		// fissionNotOpen, so the share config's answer alone never ends it.
		refreshLayout.setOnRefreshListener(() -> {
			mInvitePresenter.loadFissionConfig();
			mInvitePresenter.loadShareConfig();
		});

		ll_newer_count.setOnClickListener(this::onNewerCountClick);
		ll_team_people.setOnClickListener(this::onTeamPeopleClick);
		ll_team_reward.setOnClickListener(this :: onTeamRewardClick);


		iv_reward_rule1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) return;
				// Both rule icons open the same dialog and differ only in the value passed, 1 here
				// and 2 for the second icon.
				showRuleDialog(1);
			}
		});

		iv_reward_rule2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) return;
				showRuleDialog(2);
			}
		});

		ll_share_qrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) return;
				// Every share entry point checks for a bound mobile number first; binding from the
				// dialog triggers loginCallback, which reloads the share config.
				if (!HZWzLogin.isMobileBind()){
					new LoginDialog(_mActivity, loginCallback).show();
					return;
				}

				// The QR route starts only after the share config has arrived; before that the tap
				// is silently ignored.
				if (shareConfigBean != null){
					QuickManager.INSTANCE.startWithAndroid(_mActivity, "INVITE_FRIENDS_SCAN", "2");
				}
			}
		});

		ll_share_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) return;
				if (!HZWzLogin.isMobileBind()){
					new LoginDialog(_mActivity, loginCallback).show();
					return;
				}
				share(SHARE_MEDIA.WEIXIN);
			}
		});

		ll_share_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) return;
				if (!HZWzLogin.isMobileBind()){
					new LoginDialog(_mActivity, loginCallback).show();
					return;
				}

				share(SHARE_MEDIA.QQ);
			}
		});

		layout_not_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) return;
				// Tapping the not-open layout repeats the first load, showing the loading view
				// again.
				onFirstLoadRemoteData();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The animator set is created in initView, so it may be absent if the view was never
		// built.
		if (inviteAnimatorSet != null){
			inviteAnimatorSet.cancel();
		}
	}

	@Override
	protected boolean hasHeader() {
		// No shared header; the page supplies its own toolbar with a back button.
		return false;
	}

	@Override
	protected boolean hasSpace() {
		return true;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onFirstLoadRemoteData() {
		// The loading view shown here is hidden by getFissionConfig or fissionNotOpen, not by the
		// share config's answer.
		super.onFirstLoadRemoteData();
		showLoading(null);
		mInvitePresenter.loadFissionConfig();
		mInvitePresenter.loadShareConfig();
	}

	private void onBackClick(ImageView view) {
		pop();
	}

	private void onNewerCountClick(View view){
		if (ClickUtils.isFastDoubleClick(view)) return;
		QuickManager.INSTANCE.startWithAndroid(mContext, "FISSION_NEWER_LIST");
	}

	private void onTeamPeopleClick(View view){
		if (ClickUtils.isFastDoubleClick(view)) return;
		QuickManager.INSTANCE.startWithAndroid(mContext, "FISSION_TEAM_PEOPLE_LIST");
	}

	private void onTeamRewardClick(View view){
		if (ClickUtils.isFastDoubleClick(view)) return;
		QuickManager.INSTANCE.startWithAndroid(mContext, "FISSION_TEAM_LIST");
	}

	/**
	 * Unlike the other click handlers there is no fast double-click check, so each tap records a
	 * stat and starts a share.
	 */
	private void onInviteClick(View view){
		if (!HZWzLogin.isMobileBind()) {
			new LoginDialog(_mActivity, loginCallback).show();
			return;
		}

		//点击邀请好友
		DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.INVITE_CLICK.key, "");
		// This share goes through ShareManager with ShareLoc.Fission; its errors are ignored, and
		// only success and cancel show a toast.
		ShareManager.INSTANCE.share(getActivity(), ShareLoc.Fission, new HZShareListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onResult() {
				ToastUtils.toast("分享成功!");
			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onCancel() {
				ToastUtils.toast("分享取消");
			}
		});
	}

	private void showRuleDialog(int pWhich){
		 // Both rule texts are passed every time; pWhich only chooses how the dialog presents
		 // them, and the stored config must already be loaded.
		 new FissionRewardRuleDialog(_mActivity, fissionConfigBean.getInviteRuleDesc(), fissionConfigBean.getTeamRuleDesc(), pWhich).show();
	}

	private void refreshViewData(FissionConfigBean pBean) {
		tv_newer_count.setText(String.valueOf(pBean.getPrenticeNum()));
		// The reward amount is formatted by WithdrawalTextUtils, as the team reward is further
		// down, rather than printed raw.
		tv_newer_reward.setText(WithdrawalTextUtils.formatFloatTrimZero(pBean.getPrenticeContrRewardAmount()));

		try {
			// The cast truncates toward zero: a rate of 0.5 gives 50, and any product that lands
			// just under a whole number loses a point.
			int i = (int) (pBean.getInviteDivideRate() * 100);
			tv_master_profit.setContentText(i + "%");
			// Integer math means i*3000/100 equals i*30; for i = 50 the three labels read 1500,
			// 4500 and 7500 元/天.
			tv_master_reward1.setText(i * 3000 / 100 + "元/天");
			tv_master_reward2.setText(i * 9000 / 100 + "元/天");
			tv_master_reward3.setText(i * 15000 / 100 + "元/天");
		}catch (Exception e){
			e.printStackTrace();
		}
		//没有开通不显示徒弟团队数据
		boolean flag = (pBean.getTeamFlag() == 1);
		// Only teamFlag 1 counts as open; any other value hides the team figures and shows how
		// many more are needed.
		if (flag) {
			ll_team_info.setVisibility(View.VISIBLE);
			tv_team_left_count.setVisibility(View.GONE);
			iv_wait_open.setVisibility(View.GONE);

			tv_team_count.setText(String.valueOf(pBean.getTeamNum()));
			tv_team_reward.setText(WithdrawalTextUtils.formatFloatTrimZero(pBean.getTeamRewardAmount()));
		}else {
			ll_team_info.setVisibility(View.GONE);
			tv_team_left_count.setVisibility(View.VISIBLE);
			tv_team_left_count.setContentText(String.valueOf(pBean.getTeamRemainNum()));
			iv_wait_open.setVisibility(View.VISIBLE);
		}

		try {
			// Each team level is converted like the master rate, so 0.25 becomes 25 and is shown
			// both alone and in the level title.
			int firstTeamPercent = (int) (pBean.getFirstTeamDivideRate() * 100);
			int secondTeamPercent = (int) (pBean.getSecondTeamDivideRate() * 100);
			int thirdTeamPercent = (int) (pBean.getThirdTeamDivideRate() * 100);
			int fourthTeamPercent = (int) (pBean.getFourthTeamDivideRate() * 100);
			tv_profit1.setText(firstTeamPercent + "%");
			tv_profit2.setText(secondTeamPercent + "%");
			tv_profit3.setText(thirdTeamPercent + "%");
			tv_profit4.setText(fourthTeamPercent + "%");

			tv_team_profit1.setText("一级团队(" + firstTeamPercent + "%)");
			tv_team_profit2.setText("二级团队(" + secondTeamPercent + "%)");
			tv_team_profit3.setText("三级团队(" + thirdTeamPercent + "%)");
			tv_team_profit4.setText("四级团队(" + fourthTeamPercent + "%)");

			// Each level's daily figure is its rate times 9000, truncated; 0.25 gives 2250.
			int firstTeamReward = (int) (pBean.getFirstTeamDivideRate() * 9000);
			int secondTeamReward = (int) (pBean.getSecondTeamDivideRate() * 9000);
			int thirdTeamReward = (int) (pBean.getThirdTeamDivideRate() * 9000);
			int fourthTeamReward = (int) (pBean.getFourthTeamDivideRate() * 9000);
			tv_team_reward1.setText(firstTeamReward + "元/天");
			tv_team_reward2.setText(secondTeamReward + "元/天");
			tv_team_reward3.setText(thirdTeamReward + "元/天");
			tv_team_reward4.setText(fourthTeamReward + "元/天");
			// The total adds the already truncated level figures, so it can be lower than 9000
			// times the summed rates.
			tv_team_reward_total.setText((firstTeamReward+secondTeamReward+thirdTeamReward+fourthTeamReward) + "元/天");
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void getFissionConfig(FissionConfigBean pBean) {
		// The stored config is replaced even when pBean is null. The activity panel is shown, the
		// share area and the loading and error views hidden first, so a null response ends with
		// only the error view over the content.
		this.fissionConfigBean = pBean;
		layout_not_open.setVisibility(View.GONE);
		activity_info.setVisibility(View.VISIBLE);
		ll_share_area.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
		hideLoading(null);
		hideErrorView();


		if (pBean == null) {
			showErrorView();
			return;
		}

		// The panel is filled before the share area is considered, and the share area appears here
		// only if the share config came first.
		refreshViewData(pBean);
		if (shareConfigBean != null) {
			ll_share_area.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getShareConfig(ShareConfigBean pBean) {
		// Stored even when null, so a failed reload disables share() and the QR button again while
		// an already visible share area stays visible.
		this.shareConfigBean = pBean;
		if (pBean == null) {
			return;
		}

		// Mirrors the check in getFissionConfig, so whichever answer arrives second reveals the
		// share area.
		if (this.fissionConfigBean != null){
			ll_share_area.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void fissionNotOpen() {
		// Clearing the config makes a later share config answer keep the share area hidden until a
		// new fission config arrives.
		this.fissionConfigBean = null;
		refreshLayout.setRefreshing(false);
		hideLoading(null);
		hideErrorView();
		layout_not_open.setVisibility(View.VISIBLE);
		activity_info.setVisibility(View.GONE);
		ll_share_area.setVisibility(View.GONE);
	}

	private void startInviteBtnAnim() {
		inviteAnimatorSet = new AnimatorSet();
		// Each axis goes 1.0 to 1.2 and back, so the button pulses around its normal size.
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.iv_invite_now, "scaleY", new float[]{1.0F, 1.2F, 1.0F});
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.iv_invite_now, "scaleX", new float[]{1.0F, 1.2F, 1.0F});
		scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		this.inviteAnimatorSet.playTogether(new Animator[]{scaleYAnimator, scaleXAnimator});
		// The duration set on the AnimatorSet applies to both children, so one 1200 ms pulse
		// repeats with no end until cancel.
		this.inviteAnimatorSet.setDuration(1200L);
		this.inviteAnimatorSet.start();
	}

	/**
	 * 将邀请链接分享到指定平台
	 */
	private void share(SHARE_MEDIA pMedia) {
		// The QQ and WeChat buttons go through here, so with no share config loaded a tap does
		// nothing beyond the login check.
		if (shareConfigBean == null) {
			return;
		}

		// A share URL containing memberId=0 is not shared; a toast is shown and the share config
		// is requested again, so the next tap may succeed.
		if (shareConfigBean.getShareUrl() != null && shareConfigBean.getShareUrl().contains("memberId=0")) {
			ToastUtils.toast("获取分享信息失败，请稍后重试");
			mInvitePresenter.loadShareConfig();
			return;
		}


		// The share stat is sent with ShareLoc.Invitation and the app id before the share sheet
		// opens, so it is recorded even if the user cancels.
		ShareManager.INSTANCE.shareStat(ShareLoc.Invitation, shareConfigBean.getAppId());

		// The share config fields are mapped onto the record: title to label, icon to iconPath,
		// description to target and URL to path.
		QuadRecord record = new QuadRecord();
		record.label = shareConfigBean.getTitle();
		record.iconPath = shareConfigBean.getIconPath();
		record.target = shareConfigBean.getDesc();
		record.path = shareConfigBean.getShareUrl();

		ShareHelper.shareWeb(_mActivity, pMedia, record, new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				Log.d("fission_share", "onStart ===>" + share_media);
			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				// The bonus source joins the share reward key and the app id with '#', for example
				// key#appId.
				String bonusFrom = ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + shareConfigBean.getAppId();
				Log.d("fission_share", "onResult ===>" + bonusFrom);
				ToastUtils.toast("分享成功!");

				//分享成功奖励
				DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
					@Override
					public void onSkip() {

					}

					@Override
					public void onSuccess() {

					}

					@Override
					public void onFail(String s) {

					}
				}, 5, bonusFrom);
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				Log.d("fission_share", "onError ===>" + share_media + " throwable ===>" + throwable.getMessage());

				// The failure toast is chosen by platform family: the three WeChat targets, then
				// QZone and QQ, then a generic message.
				if (SHARE_MEDIA.WEIXIN.equals(share_media) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)
						|| SHARE_MEDIA.WEIXIN_FAVORITE.equals(share_media)) {
					ToastUtils.toast("分享失败，检查微信是否登录，稍后重试~");
				} else if (SHARE_MEDIA.QZONE.equals(share_media) || SHARE_MEDIA.QQ.equals(share_media)) {
					ToastUtils.toast("分享失败，检查QQ是否登录，稍后重试~");
				} else {
					ToastUtils.toast("分享失败，检查是否登录，稍后重试~");
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				Log.d("fission_share", "onCancel ===>" + share_media);
				ToastUtils.toast("分享取消!");
			}
		});
	}

	/**
	 * Created with the fragment so each login dialog opened above shares it; after binding, the
	 * share config is reloaded, likely yielding a share URL without memberId=0.
	 */
	private LoginDialog.LoginListener loginCallback = new LoginDialog.LoginListener() {
		@Override
		public void onBindSuccess() {
			mInvitePresenter.loadShareConfig();
		}
	};

}
