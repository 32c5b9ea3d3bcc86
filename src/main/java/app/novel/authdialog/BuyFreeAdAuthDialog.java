/*
 * Shows a dialog offering an ad-free reading purchase, filled from a JSON string that carries a
 * rule description and a remaining time. The JSON constructor parses both values into fields,
 * onSaveInstanceState stores them under the same keys, and onCreateView reads them back when the
 * dialog is re-created. onCreateView then inflates a portrait or landscape layout, and initViews
 * binds the views, fills the texts and calls applyTheme for night or day colours. The only ways
 * out are the two buttons: buy hands control to the listener's scheduleFinish, close finishes the
 * listener's activity.
 */
package app.novel.authdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.novel.adcache.NovelAdHelper;
import app.novel.reader2.NovelLog;
import app.novel.guide.listeners.GuideFinishScheduler;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

import support.ui.dialog.base.BaseDialogFragment;

/**
 * 付费广告_阅读权益弹窗
 */
public class BuyFreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The view fields stay null until initViews runs from onCreateView, so applyTheme cannot be
     * called before the view exists.
     */
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView authTitleView;// 标题
    public TextView authDescView;// 描述
    public TextView ruleTitleView;// 权益标题
    public TextView ruleDescView;// 权益描述
    public Button buyButton;// 买断按钮
    public TextView buyDescView;// 描述
    public ImageView closeButton;// 关闭按钮
    public View titlePostfixView; // 标题后延长下划线
    public View bottomShadowView;
    public View ruleTitlePrefixView;// 标题前面的下划线

    /**
     * Each key names a JSON field in the constructor and also a Bundle entry in
     * onSaveInstanceState and onCreateView, so renaming one changes all three.
     */
    public static String ruleDescKey = "AUTH_JSON_RULE_DESC";
    public static String remainTimeKey = "AUTH_JSON_REMAIN_TIME";
    /**
     * Optional; when it is null, both buttons only dismiss the dialog.
     */
    public GuideFinishScheduler listener;

    /**
     * These keep their defaults (null and 0) when the JSON string is empty or fails to parse.
     */
    public String ruleDesc; // 描述
    public int remainTime; // 剩余时间

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before any content is set. The transparent window
        // background lets only the layout's own background drawable show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Reads ruleDesc and remainTime, so the constructor (or, when re-created, the saved state)
     * must have set them before the view is created.
     */
    public final void initViews(View rootView) {
        rootContainer = (RelativeLayout) rootView.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) rootView.findViewById(R.id.iv_logo);
        authTitleView = (TextView) rootView.findViewById(R.id.tv_buy_free_ad_auth_title);
        authDescView = (TextView) rootView.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleView = (TextView) rootView.findViewById(R.id.tv_rule_title);
        ruleDescView = (TextView) rootView.findViewById(R.id.tv_rule_desc);
        bottomShadowView = rootView.findViewById(R.id.v_shadow);
        buyButton = (Button) rootView.findViewById(R.id.btn_buy);
        buyDescView = (TextView) rootView.findViewById(R.id.tv_buy_desc);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        ruleTitlePrefixView = rootView.findViewById(R.id.v_rule_title_prefix);
        titlePostfixView = rootView.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Any value above zero picks the rebuy texts and the formatted remaining time. Zero or a
        // negative value, the default when the key is missing, picks the first-purchase texts.
        if (remainTime > 0) {
            // The prefix string is the format pattern, and the time that NovelAdHelper formats
            // fills its placeholder.
            String buyRemainTime = String.format(getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1),
                NovelAdHelper.formatRemainingTime(remainTime));
            buyDescView.setText(buyRemainTime);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
        } else {
            buyDescView.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }
        ruleDescView.setText(ruleDesc);

        // Runs last because it recolours every view found above.
        applyTheme();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so clicks on any other view do nothing.
        if (view.getId() == R.id.btn_buy){
            // The dialog is dismissed first, then control moves to the listener.
            dismiss();
            if (listener != null) {
                listener.scheduleFinish();
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                // Finishing the listener's activity closes the host screen along with the dialog.
                listener.activity.finish();
            }
        }
    }

    public final void applyTheme() {
        // Holds the single colour resource shared by the two underline views in each branch.
        int idx;
        if (ServiceRegistry.isNightMode()) {
            // 夜间模式
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            authTitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_833e1b));
            authDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleTitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            bottomShadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
            idx = R.color.novel_color_833e1b;
            ruleTitlePrefixView.setBackgroundColor(NovelUtils.getColor(idx));
            titlePostfixView.setBackgroundColor(NovelUtils.getColor(idx));
        } else {
            // 日间模式
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // In day mode the logo comes through the ImageLoader prefetch call, not from a local
            // drawable as in night mode.
            ImageLoader.getInstance().getPreFetchBitmap("https://images.example/eff3af377963.png", logoImage, null);
            authTitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_ee6420_day));
            authDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
            ruleTitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            ruleDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            bottomShadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
            idx = R.color.novel_color_d9a54a;
            ruleTitlePrefixView.setBackgroundColor(NovelUtils.getColor(idx));
            titlePostfixView.setBackgroundColor(NovelUtils.getColor(idx));
        }
    }

    /** Used when the dialog is re-created; the saved state gives back ruleDesc and remainTime. */
    public BuyFreeAdAuthDialog() {
    }

    /**
     * constructor
     * @param jsonStr 构建弹窗需要的json格式数据
     */
    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthDialog(String jsonStr) {
        // parse json
        if (!TextUtils.isEmpty(jsonStr)){
            // Malformed JSON throws here; the error is logged and both fields keep their defaults,
            // so the dialog still opens with empty rule text and the first-purchase texts.
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optString gives an empty string and optInt gives 0 when the key is missing.
                this.ruleDesc = jsonObject.optString(ruleDescKey);
                this.remainTime = jsonObject.optInt(remainTimeKey);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values let a dialog built by the no-argument constructor show the same content
        // after re-creation.
        outState.putString(ruleDescKey, ruleDesc);
        outState.putInt(remainTimeKey, remainTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation the Bundle is null and the values parsed in the constructor are kept.
        // On re-creation the saved values replace the defaults left by the no-argument
        // constructor.
        if (savedInstanceState != null) {
            ruleDesc = savedInstanceState.getString(ruleDescKey);
            remainTime = savedInstanceState.getInt(remainTimeKey);
        }
        // Both layouts must contain every id that initViews looks up. Inflating with a null parent
        // ignores the root's layout parameters.
        View root = inflater.inflate(NovelUtils.isPortrait() ? R.layout.novel_buy_free_ad_auth_dialog : R.layout.novel_buy_free_ad_auth_dialog_hor, null);
        initViews(root);
        // With this set, back presses and outside touches do not dismiss the dialog, so only the
        // buy and close buttons end it.
        this.setCancelable(false);
        return root;
    }
}
