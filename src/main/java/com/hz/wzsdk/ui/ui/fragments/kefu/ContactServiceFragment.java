/*
 * Shows a contact-service page with a join-group button, a contact button, a link that opens
 * CopyUrlDialog, and a banner ad. The join button uses the type 1 config from
 * ContactServiceManager, and the contact button uses the presenter's type 6 config. Each button is
 * made visible only when its config succeeds, and takes the config's button name if that name is
 * not empty. A join tap reads the cached type 1 config: entrance type 1 queues a JoinWxGroupDialog
 * with the QR code, and any other type opens the config URL through QuickManager. Both the join
 * and contact entries report a stat event after acting.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.BaseView.ContactContracts.ContactView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.assets.contact.ContactServicePresenter;
import com.hz.wzsdk.ui.ui.dialog.CopyUrlDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 联系客服
 */
public class ContactServiceFragment extends MainHeaderFragment implements ContactView {

    @Inject
    private ContactServicePresenter mPresenter;

    private TextView tvJoin;
    private TextView tvContact;

    private CustomToolBar toolBar;

    /**
     * Created on the first join tap and reused afterwards; its QR code is replaced on every tap.
     */
    private JoinWxGroupDialog mDialog;

    private TextView mTvNoStart;
    /**
     * 横幅广告
     */
    private LinearLayout mLlAdBanner;
    /**
     * Holds the banner itself, while mLlAdBanner is its wrapper and is shown only once an ad has
     * loaded.
     */
    private FrameLayout mAdBanner;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_contact_service;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initData() {
        // onJoinClick reads type 1 back through getCachedService and returns on null, so the join
        // tap does nothing until this config is available.
        ContactServiceManager.getInstance().loadService(1, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean config) {
                tvJoin.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(config.getBtnName())) {
                    tvJoin.setText(config.getBtnName());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // Type 6 is the config delivered to contactServiceSuccess and contactServiceFail.
        mPresenter.loadContactService(6);

    }

    @Override
    public void contactServiceSuccess(ContactServiceBean config, boolean fromCache) {
        // A server error arrives as a null config and leaves the button as laid out, as a failure does.
        if (config == null) {
            return;
        }
        // The contact button and the link to CopyUrlDialog are revealed together, on the same
        // successful config.
        tvContact.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(config.getBtnName())) {
            tvContact.setText(config.getBtnName());
        }
        mTvNoStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void contactServiceFail(String msg) {

    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        tvJoin.setOnClickListener(v -> onJoinClick(v));
        tvContact.setOnClickListener(v -> onContactClick(v));
        mTvNoStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CopyUrlDialog dialog = new CopyUrlDialog(_mActivity);
                dialog.show();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tvJoin = findChildViewById(R.id.tv_join);
        tvContact = findChildViewById(R.id.tv_contact);
        toolBar = findChildViewById(R.id.tool_bar);
        mTvNoStart = findChildViewById(R.id.tv_noStart);
        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);

        // 加载横幅广告
        loadBannerAd();
    }

    private void onBackClick(ImageView btn) {
        pop();
    }

    private void onJoinClick(View v) {
        // Ignores a fast second tap, so one tap cannot queue two dialogs or send two reports.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        ContactServiceBean config = ContactServiceManager.getInstance().getCachedService(1);
        if (null == config) {
            return;
        }
        // Used only in the stat label, to record which entrance path the user took.
        String type_tag;
        if (config.getEntranceType() == 1) {
            showJoinWxGroupDialog(config);
            type_tag = "二维码";
        } else {
            QuickManager.INSTANCE.startWithAndroid(_mActivity, "JOIN_QQ_GROUP", config.getUrl());
            type_tag = "链接地址";
        }
        // Sent after either branch, so every join tap that passes the checks above is reported
        // once.
        DelayPutStatHelper.getInstance().report("Group_EnterComprehensive",
                "我的-联系客服-专属群(进入 [" + type_tag + "])");

    }

    private void showJoinWxGroupDialog(ContactServiceBean config) {
        if (mDialog == null) {
            mDialog = new JoinWxGroupDialog(getActivity());
        }
        mDialog.setQrCode(config.getQrCode());
        // The dialog goes through DialogQueueManager instead of being shown directly, and the
        // instance is reused across taps.
        DialogQueueManager.INSTANCE.addTask(getActivity(), mDialog, true);
    }

    private void onContactClick(View v) {
        sendReq();
    }

    public static ContactServiceFragment newInstance() {
        return new ContactServiceFragment();

    }

    private void sendReq() {
        ContactServiceManager.getInstance().openCustomerService();
        // The report always names the link path, because this entry has no QR branch.
        DelayPutStatHelper.getInstance().report("Group_EnterCustomerService", "我的-联系客服-在线客服(进入 [链接地址])");
    }

    private void loadBannerAd() {
        // The placement comes from ContentConfig's SDK banner location. Only onAdLoaded acts, so
        // on any failure or timeout the wrapper stays as the layout set it.
        QuickManager.INSTANCE.showBannerAd(_mActivity,
                mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(),
                0,
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError wzAdError) {}

                    @Override
                    public void onAdReady(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdTimeout(long lastMillis) {

                    }

                    @Override
                    public void onAdCountdown(long millisUntilFinished) {

                    }
                });
    }
}
