/*
 * Runs the account settings screen. It wires the rows of the settings layout to phone binding,
 * WeChat binding, the two agreement pages, update checks, log upload, and login or logout, and it
 * shows the user's account details. Account details arrive as a MineInfo, either through the
 * presenter callback onMineInfoResult or as an event through onEvent. Both paths go through
 * updateMineInfo, which caches the object and fills the text views. initListener uses the view
 * fields that initView sets, so initView must run first. A real-time info-flow ad is placed in the
 * bottom container when the view is built and destroyed in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;
import com.hz.wzsdk.ui.BaseView.ViewContracts.FeedbackView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.phone.LogUploadPresenter;
import com.hz.wzsdk.ui.ui.dialog.LogOutDialog;
import com.hz.wzsdk.ui.ui.dialog.UpdateWxDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * Implements FeedbackView, so the presenter's outcomes are handled by the overridden
 * onMineInfoResult and onError below.
 */
public class SettingFragment extends MainHeaderFragment implements FeedbackView {
    private CustomToolBar mToolBar;/*工具栏*/
    private RelativeLayout mRlPhone;/*手机*/
    private ColourTextView mCtvPhone;/*手机*/
    private RelativeLayout mRlWechat;/*微信*/
    private ColourTextView mCtvWeChat;/*微信*/
    private RelativeLayout mRlAgreement;/*服务协议*/
    private RelativeLayout mRlPrivacy;/*隐私协议*/
    private RelativeLayout mRlVersion;/*版本升级*/
    private RelativeLayout mRlUpload;/*提交日志*/
    private MultipleTextView mVersion;/*版本号*/
    private ImageView mNewIcon;/*新的图标*/
    private RelativeLayout mRlContent;/*content*/
    private RelativeLayout mRlExit;/*退出登录*/
    private ColourTextView mCtvExit;/*退出登录*/
    private FrameLayout adContainer;/*广告*/
    private ColourTextView mCtvDevid;/*设备id*/
    private ColourTextView mCtvUserid;/*user id*/
    /**
     * Holds the last account info that updateMineInfo accepted. It is null until the first
     * non-null result arrives, and only onBtnPhoneClick reads it.
     */
    private MineInfo mineInfo;

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onPhoneClick(View view) {
        onBtnPhoneClick();
    }

    private void onWechatClick(View view) {
        // This reads the shared UserInfoManager copy, not this fragment's mineInfo field. Missing
        // info counts as not bound and opens the bind flow.
        boolean hasWx = UserInfoManager.getInstance().getMineInfo() != null && UserInfoManager.getInstance().getMineInfo().getWxBind() == 1;
        if (!hasWx) {
            // On a successful bind, getData refreshes the rows through the presenter. On failure,
            // the flow's result text is shown as a toast. The ad and reward callbacks are left
            // empty because binding needs nothing from them.
            QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_BIND_WECHAT", null, new QuickManager.OperateListener() {
                @Override
                public void onSuccess(String typeStr) {
                    getData();
                }

                @Override
                public void onFail(String typeStr, String result) {
                    ToastUtils.toast(result);
                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onRewardResult(boolean isSuccess) {

                }

                @Override
                public void onAdInfo(WzAdInfo wzAdInfo) {

                }
            });
        } else {
            // An account that is already bound gets the WeChat dialog instead of the bind flow.
            new UpdateWxDialog(_mActivity).show();
        }
    }

    private void onAgreementClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "USER_SERVICE_AGREEMENT");
    }

    private void openPrivacyPolicy(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRIVACY_POLICY");
    }

    @Inject
    private LogUploadPresenter mSettingPresenter;

    /**
     * This is the shared refresh step used after a bind, after logout and on visibility changes.
     * It only asks the presenter and does not touch any view itself.
     */
    private void getData() {
        mSettingPresenter.dispatchMineInfo();
    }

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();

        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initListener() {
        super.initListener();
        //返回
        mToolBar.setOnBackClickListener(view -> onBackClick(view));
        //手机
        mRlPhone.setOnClickListener(view -> onPhoneClick(view));
        //微信
        mRlWechat.setOnClickListener(view -> onWechatClick(view));
        //服务协议
        mRlAgreement.setOnClickListener(view -> onAgreementClick(view));
        //隐私协议
        mRlPrivacy.setOnClickListener(view -> openPrivacyPolicy(view));
        //版本升级
        mRlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeated taps so that one tap starts only one update check.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }

                // Only the no-update outcome has a visible effect here: it queues a latest-version
                // dialog. The other outcomes add nothing beyond what checkUpdate itself does.
                DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {
                    @Override
                    public void onUpdate() {

                    }

                    @Override
                    public void onCancelUpdate() {

                    }

                    @Override
                    public void onNoUpdate() {
                        LatestVersionDialog updateDialog = new LatestVersionDialog(getActivity());
                        DialogQueueManager.INSTANCE.addTask(getActivity(), updateDialog, true);
                    }

                    @Override
                    public void onCheckFail() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        // 退出
        mRlExit.setOnClickListener(view -> onExitClick(view));
        // 提交日志
        mRlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }

                // The limit counts per day through TodaySpUtils. With a stored count of 0 or 1 the
                // log is uploaded and a thank-you toast is shown. At 2 or more only the
                // already-submitted toast appears.
                int log_upload_count = TodaySpUtils.getInt("log_upload_count", 0);
                if (log_upload_count >= 2) {
                    ToastUtils.toast("今天已经反馈过了");
                } else {
                    mSettingPresenter.uploadLog();
                    ToastUtils.toast("感谢您的反馈！");
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = (CustomToolBar) findChildViewById(R.id.tool_bar);
        mRlPhone = (RelativeLayout) findChildViewById(R.id.rl_phone);
        mCtvPhone = (ColourTextView) findChildViewById(R.id.ctv_phone);
        mRlWechat = (RelativeLayout) findChildViewById(R.id.rl_wechat);
        mCtvWeChat = (ColourTextView) findChildViewById(R.id.ctv_vx);
        mRlAgreement = (RelativeLayout) findChildViewById(R.id.rl_agreement);
        mRlPrivacy = (RelativeLayout) findChildViewById(R.id.rl_privacy);
        mRlVersion = (RelativeLayout) findChildViewById(R.id.rl_version);
        mRlUpload = (RelativeLayout) findChildViewById(R.id.rl_upload);
        mVersion = (MultipleTextView) findChildViewById(R.id.tv_version_num);
        mNewIcon = (ImageView) findChildViewById(R.id.iv_new_icon);

        mRlExit = (RelativeLayout) findChildViewById(R.id.rl_exit);
        mCtvExit = (ColourTextView) findChildViewById(R.id.ctv_exit);
        // adContainer must be found here before loadAd runs at the end of initView, because loadAd
        // passes it to the info-flow call.
        adContainer = (FrameLayout) findChildViewById(R.id.setting_ad_container);

        mCtvDevid = (ColourTextView) findViewById(R.id.ctv_devid);
        mCtvUserid = (ColourTextView) findViewById(R.id.ctv_userid);

        mVersion.setContentText(TokenManager.getDeviceIdentifier());

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
        // whether or not an update exists.
        if (HttpClient.isHasNewVersion()) {
            mNewIcon.setVisibility(View.VISIBLE);
        } else {
            mNewIcon.setVisibility(View.INVISIBLE);
        }
        mRlContent = (RelativeLayout) findChildViewById(R.id.rl_content);

        loadAd();
    }

    private void onBtnPhoneClick() {

        // The bind flow opens only when info has loaded and has an empty mobile. If info has not
        // arrived yet, mineInfo is null and MODIFY_PHONE is opened as well.
        if (mineInfo != null && TextUtils.isEmpty(mineInfo.getMobile())) {
            QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_BIND_PHONE", "", new QuickManager.OperateListener() {
                @Override
                public void onSuccess(String typeStr) {
                    getData();
                }

                @Override
                public void onFail(String typeStr, String result) {
                    ToastUtils.toast(result);
                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onRewardResult(boolean isSuccess) {

                }

                @Override
                public void onAdInfo(WzAdInfo wzAdInfo) {

                }
            });
        } else {
            QuickManager.INSTANCE.startWithAndroid(mContext, "MODIFY_PHONE");
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

        // Only MineInfo events are handled here; every other event type is left to the superclass.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    private void onExitClick(View view) {
        // Logged-in users get a confirmation dialog for logout, and logged-out users go straight
        // to the login flow.
        if (LoginApi.getInstance().isLogin()) {
            // The exit statistic is recorded as soon as the dialog opens, before the user confirms
            // or cancels.
            DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.EXIT_LOGIN.key, "");
            LogOutDialog logOutDialog = new LogOutDialog(getActivity());
            logOutDialog.setListener(new LogOutDialog.LogOutListener() {
                @Override
                public void exit() {  // 退出登录
                    LoginApi.getInstance().logout(new LoginBaseManager.OnLogoutListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.toast(R.string.hzwz_app_exit_success);
                            // After logout, the account info is fetched again so the rows show the
                            // logged-out state.
                            getData();
                        }

                        @Override
                        public void onFail() {
                            ToastUtils.toast(R.string.hzwz_app_exit_fail);
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
            // The dialog goes through the shared queue instead of being shown directly, so it is
            // shown in line with the other queued dialogs.
            DialogQueueManager.INSTANCE.addTask(getActivity(), logOutDialog, true);
        } else {
            LoginApi.getInstance().login(getActivity(), new HZWzLogin.OnUserLoginListener() {
                @Override
                public void onSuccess() {
                    // After login, the refresh goes through UserInfoManager instead of this
                    // fragment's presenter.
                    UserInfoManager.getInstance().fetchMineInfo();
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onVisitor() {

                }
            });
        }
    }

    private void updateMineInfo(MineInfo result) {
        // A null result is ignored, so the previous mineInfo and the texts already on screen stay
        // as they were.
        if (result == null) {
            return;
        }

        this.mineInfo = result;

        // A non-empty mobile is taken as logged in. For example, mobile set with wxBind 0 shows
        // the exit label, the number, the unbound text and the member id. Any other wxBind value
        // shows the nickname instead. An empty mobile shows the login label, blank phone and
        // WeChat rows, and "-" for the user id.
        if (!TextUtils.isEmpty(result.getMobile())) {
            mCtvExit.setText(getResources().getString(R.string.hzwz_text_setting_exit));
            mCtvPhone.setText(result.getMobile());
            if (result.getWxBind() == 0) {
                mCtvWeChat.setText(getResources().getString(R.string.hzwz_text_setting_unbind));
            } else {
                mCtvWeChat.setText(result.getNickName());
            }

            mCtvUserid.setText(result.getMemberId());
        } else {
            mCtvExit.setText(getResources().getString(R.string.hzwz_text_setting_login));
            mCtvPhone.setText("");
            mCtvWeChat.setText("");
            mCtvUserid.setText("-");
        }

        // The device id is written in both branches, so it shows even when no mobile is bound.
        mCtvDevid.setText(result.getDevId());
    }


    @Override
    public void onMineInfoResult(MineInfo result) {
        // Clears the loading overlay and any earlier error view before applying the new info.
        hideLoading(null);
        hideLoading();
        hideErrorView();
        updateMineInfo(result);
    }

    @Override
    public void onError(String errorMessage) {
        hideLoading();
        hideLoading(null);
        // The error view replaces the content, but mineInfo is kept, so the phone row still uses
        // the last good info.
        showErrorView();
    }


    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        if (visible) {

            return;
        }

        getData();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with loadAd, releasing the info-flow ad that was started in initView.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    private void loadAd() {
        // The ad slot is read from ContentConfig's page_bottom_inner location and shown inside
        // adContainer.
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0,null);
    }
}
