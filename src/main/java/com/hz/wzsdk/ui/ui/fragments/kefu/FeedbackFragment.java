/*
 * Collects a feedback text and an optional contact, checks them, and submits them through the
 * injected presenter, which reports back through feedbackSuccess, onRequestError or onError. A
 * per-day count of successful submissions is kept in SPUtils under a key that includes today's
 * date, and the commit button is greyed out and disabled once the count reaches 3. A success
 * dialog is queued after each successful submission, and closing it clears the form and leaves the
 * screen. A banner ad is requested while the views are set up, and its row is shown only once an
 * ad loads.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.BaseView.ContactContracts.FeedbackSubmitView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.feedback.presenter.FeedbackPresenter;
import com.hz.wzsdk.ui.ui.dialog.FeedbackSucceededDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class FeedbackFragment extends MainHeaderFragment implements FeedbackSubmitView {


    @Inject
    private FeedbackPresenter mPresenter;
    
    private EditText etFeedback;
    
    private EditText etContact;
    
    private TextView tvCommit;
    
    private CustomToolBar toolBar;
    
    private TextView tvFeedbackRecord;

    private String content;
    
    private String contact;

    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;


    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    //EditText 控制表情键盘
    public static InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    ToastUtils.toast("不支持表情符号", 200);
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * The date is read again each time the screen's views are set up, so each day gets its own
     * key and its count starts from 0.
     */
    private static String TODAYCOUNT = "FEEDBACKFRAGMENTE_TODAYCOUNT" + DateUtils.getNowString(DateUtils.yyyyMMdd.get());
    /**
     * Number of successful submissions today; mirrors the value stored under TODAYCOUNT and
     * reaches the 3-per-day limit enforced below.
     */
    private int mTodayCount = 0;

    @Override
    public void feedbackSuccess() {
        hideLoading();

        // The count is stored before the button state is chosen, so a reopened screen reads the
        // same value; for example a stored 2 becomes 3 here and the button is disabled.
        mTodayCount ++;
        SPUtils.put(TODAYCOUNT,mTodayCount);
        if(mTodayCount >= 3)
        {
            tvCommit.setClickable(false);
            tvCommit.setEnabled(false);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg_9999);
        } else {
            tvCommit.setClickable(true);
            tvCommit.setEnabled(true);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg);
        }
        BaseDialog sdialog = new FeedbackSucceededDialog(getActivity());
        // The dialog is queued rather than shown directly, and its listener is set right after,
        // before it may be displayed.
        DialogQueueManager.INSTANCE.addTask(getActivity(), sdialog, true);
        sdialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onDismiss() {
                // The form is cleared, the keyboard hidden and the screen popped only once the
                // user closes the success dialog.
                etFeedback.setText("");
                etContact.setText("");
                KeyboardUtils.hideSoftInput(getActivity());
                pop();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onRequestError(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvFeedbackRecord.setOnClickListener(this::onFeedbackRecordClick);
        tvCommit.setOnClickListener(this::onCommitClick);
    }

    @Override
    protected void initView() {
        super.initView();
        // The key is rebuilt from today's date, so a screen opened after midnight reads a new
        // day's counter.
        TODAYCOUNT = "FEEDBACKFRAGMENTE_TODAYCOUNT" + DateUtils.getNowString(DateUtils.yyyyMMdd.get());
        // The stored value is read only while the in-memory count is 0; the stored value,
        // defaulting to 0, is turned to text and parsed back to an int.
        if(mTodayCount == 0){
            mTodayCount = Integer.parseInt(SPUtils.get(TODAYCOUNT,0) + "");
        }
        etFeedback = (EditText) findChildViewById(R.id.et_feedback);
        etContact = (EditText) findChildViewById(R.id.et_contact);
        tvCommit = (TextView) findChildViewById(R.id.tv_commit);
        toolBar = (CustomToolBar) findChildViewById(R.id.tool_bar);
        tvFeedbackRecord = (TextView) findChildViewById(R.id.tv_feedback_record);
        //EditText 控制表情键盘
        etFeedback.setFilters(new InputFilter[]{inputFilter});
        // Same limit as in feedbackSuccess, applied when the screen opens; for example a stored 3
        // shows a disabled grey button.
        if(mTodayCount >= 3)
        {
            tvCommit.setClickable(false);
            tvCommit.setEnabled(false);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg_9999);
        } else {
            tvCommit.setClickable(true);
            tvCommit.setEnabled(true);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg);
        }

        mLlAdBanner = (LinearLayout) findChildViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findChildViewById(R.id.ad_banner);
        // This must run after mAdBanner is looked up, since the ad is placed into that container.
        loadBannerAd();
    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(), 0, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo ad) {
            }

            @Override
            public void onAdLoaded() {
                // The banner row is made visible only when an ad loads; the failure, error and
                // timeout callbacks leave it as the layout set it.
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
            }

            @Override
            public void onAdError(WZAdError error) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdCountdown(long millis) {

            }

            @Override
            public void onAdTimeout(long millis) {

            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initData() {

    }

    public void getData() {
        // The presenter call is wrapped in a TaskRunner task; it reads the content and contact
        // fields, so those must be set before this is called.
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.submitFeedback(content, contact);
            }
        });

    }

    private void onCommitClick(View view) {
        // A fast second tap is ignored so that one press does not submit twice.
        if (ClickUtils.isFastDoubleClick(view))
            return;
        content = etFeedback.getText().toString();
        contact = etContact.getText().toString();
        if (content == null || content.equals("")) {
            ToastUtils.toast("反馈内容不能有空~");
            return;
        }
        // Length is counted in UTF-16 chars; for example a 9-char text is rejected and a 10-char
        // text is sent.
        if (content.length() < 10) {
            ToastUtils.toast("意见反馈的内容至少要10个字哦~");
            return;
        }
        // The loading state shown here is cleared by whichever of the three presenter callbacks
        // answers.
        showLoading();
        getData();
    }

    private void onBackClick(ImageView view) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    private void onFeedbackRecordClick(View view) {
        KeyboardUtils.hideSoftInput(getActivity());
        // Opens the record list by its route name; the keyboard is hidden first so it does not
        // stay over the new screen.
        QuickManager.INSTANCE.startWithAndroid(mContext, "FEEDBACK_RECORD");
    }
}
