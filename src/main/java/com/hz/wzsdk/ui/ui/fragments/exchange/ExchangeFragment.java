/*
 * Runs a gold exchange screen. It loads the exchange config, the user's balance and the exchange
 * records through the injected presenter on a background task, and gets the results back through
 * the ExchangeCallback methods. The config sets the minimum step and the rate. These then govern
 * both the text watcher, which keeps the typed amount in amountGold, and the checks run when the
 * exchange button is tapped. Each balance update, from the page load or from a MineInfo event,
 * prefills the input with the largest allowed multiple. A successful exchange shows a dialog, asks
 * for fresh user info and reloads the records, and the screen also hosts a banner ad and an
 * optional core-group entry.
 */
package com.hz.wzsdk.ui.ui.fragments.exchange;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.BaseView.AssetsContracts.ExchangeCallback;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.assets.exchange.ExchangePresenter;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.dialog.ExchangeFailedDialog;
import com.hz.wzsdk.ui.ui.dialog.ExchangeSucceededDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class ExchangeFragment extends MainHeaderFragment implements ExchangeCallback {

    @Inject
    private ExchangePresenter mPresenter;
    /**
     * Amount the user wants to exchange, kept in step with the input field by the text watcher and
     * by each prefill; onExchangeClick sends this value, not the raw field text.
     */
    private int amountGold;
    /**
     * Balance from the latest MineInfo; it caps the typed amount and is the base for every
     * prefill.
     */
    private int goldUserHave;
    private int goldUserExchanged;
    /**
     * Exchange step and minimum, used until config arrives and restored whenever config gives zero
     * or less, so the divisions and modulo that use it are not handed a zero.
     */
    private int minExchangeGold = 100;
    /**
     * Gold per unit of exchanged value; the state line divides the amount by it, e.g. 300 / 10000
     * gives 0.03.
     */
    private float exchangeRate = 10000;

    private CustomToolBar toolBar;
    private RollingMultipleTextView rmtGoldShow;
    private RollingMultipleTextView rmtExchangedShow;
    private ImageView ivMore;

    private ColourTextView ctvRuleOne;
    private ColourTextView ctvRuleThree;
    private ColourTextView ctvState;
    private EditText edExchangeNum;
    private ColourTextView ctvAll;
    private Button btnExchange;
    private ViewGroup rlContent;
    private RelativeLayout rlRecord;
    private TextView tvMore;
    private RecyclerView rcvRecord;
    private GoldExchangeRecordAdapter recordAdapter;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private RelativeLayout mRlCoreGroupMain;
    private TextView tv_coregroup_boldtitle;
    private TextView tv_coregroup_desc;

    public static ExchangeFragment newInstance() {
        ExchangeFragment fragment = new ExchangeFragment();
        return fragment;
    }


    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_exchange;
    }

    /**
     * Runs the three presenter loads in this order on a background executor, and the results
     * return through the callback methods. Called on first load and each time the fragment becomes
     * visible, so the page is fetched again on every return.
     */
    public void getData() {
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadExchangeConfig();
                mPresenter.loadMineInfo();
                mPresenter.loadExchangeRecords();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        toolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {

            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "CUSTOMER_SERVICE", "");
            }
        });
        // The more icon, the exchanged total and the more text all open the same exchange detail
        // route.
        ivMore.setOnClickListener(this::onIvMoreClick);
        rmtExchangedShow.setOnClickListener(this::onRecordClick);
        edExchangeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    amountGold = 0;
                    return;
                }
                // Empty text returns above after resetting amountGold to 0.
                amountGold = Integer.parseInt(s.toString());
                // A leading zero needs at least two characters, e.g. "05" parses to 5 and the
                // field is rewritten to "5". That setText runs this watcher again with the cleaned
                // text.
                if (s.length() > 1) {
                    String start_chart = String.valueOf(s.charAt(0));
                    int start_chart_int = Integer.parseInt(start_chart);
                    //如果是第1位是0,重置一下值,去掉0显示
                    if (start_chart_int == 0) {
                        edExchangeNum.setText(String.valueOf(amountGold));
                    }
                }
                // Keeps the modulo on the next condition from running with a zero step.
                if (minExchangeGold <= 0) {
                    return;
                }
                // Shows the result only for whole multiples of the step at or above it. With step
                // 100 and rate 10000, 300 shows 300 and 0.03, while 250 or 50 show the
                // not-a-multiple message.
                if (amountGold >= minExchangeGold && exchangeRate > 0 && (amountGold % minExchangeGold) == 0) {
                    ctvState.setText(String.format(getString(R.string.hzwz_text_exchange_result), amountGold, amountGold / exchangeRate));
                } else {
                    ctvState.setText(R.string.hzwz_text_exchange_not_per);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps input above the balance down to the largest multiple of the step that
                // fits, e.g. balance 1234 and step 100 give 1200, and a balance under the step
                // gives 0. The setText re-enters the watcher with the clamped value, which no
                // longer exceeds the balance, so the loop stops after one pass.
                if (amountGold > goldUserHave) {

                    if (minExchangeGold > 0) {
                        amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
                    } else {
                        amountGold = 0;
                    }
                    edExchangeNum.setText(String.valueOf(amountGold));

                }

            }
        });
        btnExchange.setOnClickListener(this::onExchangeClick);
        ctvAll.setOnClickListener(this::selectMaxExchangeAmount);
        tvMore.setOnClickListener(this::onTvMoreClick);
        mRlCoreGroupMain.setOnClickListener(this::onCoreGroupClick);
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.ctb_exchanged);
        rmtGoldShow = findChildViewById(R.id.rmt_gold_show);
        rmtExchangedShow = findChildViewById(R.id.rmt_exchanged_show);
        ivMore = findChildViewById(R.id.iv_more);
        rmtGoldShow.setNumberIndex(1);
        rmtExchangedShow.setNumberIndex(1);
        ctvRuleOne = findChildViewById(R.id.ctv_rule_one);
        ctvRuleThree = findChildViewById(R.id.ctv_rule_three);
        ctvState = findChildViewById(R.id.ctv_state);
        edExchangeNum = findChildViewById(R.id.ed_exchange_num);
        ctvAll = findChildViewById(R.id.ctv_all);
        btnExchange = findChildViewById(R.id.btn_exchange);
        rlContent = findChildViewById(R.id.rl_content);
        rlRecord = findChildViewById(R.id.rl_record);
        tvMore = findChildViewById(R.id.tv_more);
        rcvRecord = findChildViewById(R.id.rcv);
        // The adapter is created once here and later refilled by onExchangeRecord; it also holds
        // an ad that onDestroy releases.
        recordAdapter = new GoldExchangeRecordAdapter(getActivity());
        rcvRecord.setAdapter(recordAdapter);
        rcvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        ColourTextView ctvRequest = findViewById(R.id.ctv_please_input);
        ctvRequest.getPaint().setFakeBoldText(true);
        // This local ctvAll shadows the field of the same name and only bolds a label; the field
        // still refers to the ctv_all view bound above.
        ColourTextView ctvAll = findViewById(R.id.ctv_soft_hit);
        ctvAll.getPaint().setFakeBoldText(true);
        ColourTextView ctvRecord = findViewById(R.id.ctv_ex_record);
        ctvRecord.getPaint().setFakeBoldText(true);
        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);
        mRlCoreGroupMain = findChildViewById(R.id.rl_coregroup_main);
        tv_coregroup_boldtitle = findChildViewById(R.id.tv_coregroup_boldtitle);
        tv_coregroup_desc = findChildViewById(R.id.tv_coregroup_desc);
        // Starts the banner request once the views are bound; the banner row is made visible only
        // from onAdLoaded.
        loadBannerAd();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != recordAdapter) {
            recordAdapter.destroyAd();
        }
    }

    @Override
    public void onEvent(Object data) {
        super.onEvent(data);
        // Balance updates that arrive as events go through the same path as the page load, so the
        // prefill and the core-group check run again.
        if (data instanceof MineInfo) {
            updateMineInfo((MineInfo) data);
        }
    }

    @Override
    public void onExchangeGold(ExchangeGoldBean data) {
        // The success dialog shows the amount given by the response, queued through the dialog
        // manager rather than shown directly.
        ExchangeSucceededDialog succeededDialog = new ExchangeSucceededDialog(getActivity(), data.getShowAmount());
        DialogQueueManager.INSTANCE.addTask(getActivity(), succeededDialog);

        // Requests fresh user info and reloads the record list. The balance on this screen changes
        // only when a new MineInfo reaches updateMineInfo.
        UserInfoManager.getInstance().fetchMineInfo();
        mPresenter.loadExchangeRecords();
    }

    @Override
    public void onExchangePageDataError() {
        // Clears both the content-area loading view and the general one before showing the error
        // view over the content area.
        hideLoading(rlContent);
        hideLoading();
        showErrorView(rlContent);
    }

    @Override
    public void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean config) {
        hideLoading(rlContent);
        hideLoading();
        hideEmptyView(rlContent);
        hideErrorView(rlContent);
        {
            // Zero or negative config values fall back to the defaults, so the step and rate stay
            // usable as divisors; the rate is shown as a whole number in the first rule.
            exchangeRate = config.getExcRate();
            minExchangeGold = config.getMinExcGold();
            if (exchangeRate <= 0) {
                exchangeRate = 10000;
            }
            if (minExchangeGold <= 0) {
                minExchangeGold = 100;
            }
            ctvRuleOne.setText(String.format(getString(R.string.hzwz_text_exchange_rule1), (int) (exchangeRate)));
            ctvRuleThree.setText(String.format(getString(R.string.hzwz_text_exchange_rule3), minExchangeGold));
        }
        // The balance is applied after the new config, so its prefill uses the current minimum.
        updateMineInfo(mineInfo);

    }

    @Override
    public void onExchangeRecord(GoldExchangeRecordListBean data) {
        // A null result hides the whole record section; otherwise the adapter's items are replaced
        // rather than appended.
        if (data == null) {
            rlRecord.setVisibility(View.GONE);
        } else {
            rlRecord.setVisibility(View.VISIBLE);
            recordAdapter.replaceAll(data.getList());
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // This content-area loading view is cleared by either of the page-data callbacks.
        showLoading(rlContent);
        getData();
    }

    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        // Reloads whenever the fragment becomes visible, not only on first load.
        if (!hidden) {
            getData();
        }
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    /**
     * Fills in the largest multiple of the step that the balance covers, e.g. balance 2550 with
     * step 100 gives 2500. The text watcher then updates the state line.
     */
    private void selectMaxExchangeAmount(View v) {
        if (minExchangeGold > 0) {
            amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
        } else {
            amountGold = 0;
        }
        edExchangeNum.setText(String.valueOf(amountGold));
    }

    private void onRecordClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * Hides the soft keyboard before leaving, since the input field may still hold focus.
     */
    private void onBackClick(ImageView v) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    private void onTvMoreClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    private void onExchangeClick(View v) {
        // Rejects an amount below the step, above the balance or not a whole multiple, and also
        // rejects any request with zero balance or no valid step, showing a failed dialog instead.
        // With step 100 and balance 1000, 950 fails and 900 is sent as the string "900".
        if (amountGold < minExchangeGold || amountGold > goldUserHave || goldUserHave == 0 || minExchangeGold <= 0 || (amountGold % minExchangeGold != 0)) {
            ExchangeFailedDialog failedDialog = new ExchangeFailedDialog(getActivity());
            DialogQueueManager.INSTANCE.addTask(getActivity(), failedDialog, true);
            return;
        }
        mPresenter.exchangeGold("" + amountGold);
    }

    /**
     * Of all the callbacks, only onAdLoaded acts, revealing the banner container; errors and
     * timeouts leave the container as it is.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity,
                mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(),
                0,
                new AdListener() {
                    @Override
                    public void onAdReady(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onAdError(WZAdError adError) {

                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdCountdown(long remainSeconds) {

                    }

                    @Override
                    public void onAdShowError(WZAdError adError) {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdTimeout(long tickMillis) {

                    }
                });
    }

    private void onCoreGroupClick(View v) {
        // Drops rapid repeat taps so the dialog or route opens only once.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Uses the cached service of type 3, the same type loaded in updateMineInfo; if nothing is
        // cached, the tap does nothing.
        ContactServiceBean service = ContactServiceManager.getInstance().getCachedService(3);
        if (service != null) {
            String way = "";
            // Entrance type 1 shows a QR code dialog, and any other type opens the service URL
            // through the JOIN_QQ_GROUP route. A label for the chosen path goes into the
            // Group_EnterCore stat.
            if (service.getEntranceType() == 1) {
                way = "二维码";
                showJoinWxGroupDialog(service);
            } else {
                way = "链接地址";
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "JOIN_QQ_GROUP", service.getUrl());
            }
            DelayPutStatHelper.getInstance().putStat("Group_EnterCore", "金币兑换-兑换页(进入 [" + way + "])");
        }
    }

    private void showJoinWxGroupDialog(ContactServiceBean bean) {
        JoinWxGroupDialog dialog = new JoinWxGroupDialog(getActivity());
        dialog.setQrCode(bean.getQrCode());
        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
    }

    /**
     * Null input leaves the balance, prefill and core group untouched. Otherwise the displayed
     * totals animate to the new values and the input is prefilled with the largest multiple of the
     * current step, e.g. balance 730 with step 100 gives 700.
     */
    private void updateMineInfo(MineInfo mContent) {
        if (null == mContent) {
            return;
        }
        goldUserHave = mContent.getGold();
        goldUserExchanged = mContent.getExchangeGold();
        rmtGoldShow.runWithAnimation(String.valueOf(goldUserHave));
        rmtExchangedShow.runWithAnimation(String.valueOf(goldUserExchanged));
        if (minExchangeGold > 0) {
            amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
        } else {
            amountGold = 0;
        }
        edExchangeNum.setText(String.valueOf(amountGold));

        //平台总收益达到核心群门槛才展示核心群信息
        ContactServiceManager.getInstance().loadService(3, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean data) {
                // Shows the core-group row only when a positive threshold is set and the user's
                // platform total reward reaches it. Nothing here hides the row again, and a failed
                // load leaves it as it was.
                if (data.getCoreIncome() > 0 && mContent.getPlatTotalReward() >= data.getCoreIncome()) {
                    mRlCoreGroupMain.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getBtnName())) {
                        tv_coregroup_boldtitle.setText(data.getBtnName());
                    }
                    if (!TextUtils.isEmpty(data.getDesce())) {
                        tv_coregroup_desc.setText(data.getDesce());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void onIvMoreClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }
}
