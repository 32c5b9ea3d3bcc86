/*
 * Reward summary dialog content built from a JSON string. The constructor inflates the layout and
 * binds the title, subtitle, list, two buttons, gradient and divider views, then calls
 * renderRewards. renderRewards fills the texts and list rows from the JSON, caps the list height
 * when there are more than three rewards, applies colors and reports a show stat. Clicking either
 * button reports a click stat; the more button also opens moreUrl. Every click finishes the
 * hosting activity.
 */
package app.novel.guide.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.browser.model.ReaderHelper;
import app.novel.reader.util.NovelUtils;
import novel.sdk.core.skin.res.color.SkinColorUtils;
import app.novel.util.AdHelper;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class RewardDialogView extends FrameLayout implements View.OnClickListener {

    public View dialogRoot;
    public TextView titleView;
    public TextView subtitleView;
    public ListView rewardList;
    public RewardItemAdapter rewardAdapter;
    public TextView moreButton;
    public TextView knownButton;
    public View gradientTop;
    public View gradientBottom;

    /**
     * Raw JSON passed to the constructor; if it is null or empty, renderRewards finishes the
     * activity.
     */
    public String rewardJson;
    /**
     * The hosting activity; it is cast to Activity whenever the dialog needs to finish it.
     */
    public Context context;

    /**
     * Read from the JSON's moreUrl key and passed through ReaderHelper.processUrl when the more
     * button is clicked.
     */
    public String moreUrl;

    public RewardDialogView(Activity activity, String json) {
        super(activity);

        View contentView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.novel_new_act_adopt_dlg_layout, this, true);

        dialogRoot = contentView.findViewById(R.id.new_act_dlg_root);

        titleView = ((TextView) contentView.findViewById(R.id.new_act_title));
        subtitleView = ((TextView) contentView
                .findViewById(R.id.new_act_subtitle));

        rewardList = ((ListView) contentView
                .findViewById(R.id.new_act_reward_list));
        gradientTop = contentView.findViewById(R.id.new_act_list_gradient_top);
        gradientBottom = contentView
                .findViewById(R.id.new_act_list_gradient_bottom);

        // Disables the list's overscroll effect at its edges.
        rewardList.setOverScrollMode(OVER_SCROLL_NEVER);

        moreButton = ((TextView) contentView.findViewById(R.id.new_act_reward_more));
        moreButton.setOnClickListener(this);

        knownButton = ((TextView) contentView
                .findViewById(R.id.new_act_reward_known));
        knownButton.setOnClickListener(this);

        // The divider fields are declared at the end of the class and must be bound here, before
        // renderRewards calls applyColors.
        divLine = contentView.findViewById(R.id.new_act_div_line);
        divLineVer = contentView.findViewById(R.id.new_act_div_line_ver);

        rewardList.setOnScrollListener(new ScrollButtonVisibilityListener(this));

        // Both fields must be set before renderRewards, which reads them.
        context = activity;
        rewardJson = json;
        renderRewards();
    }

    public void renderRewards() {
        // TextUtils.isEmpty also covers null, so a missing JSON finishes the activity before any
        // view is filled or stat sent.
        if (TextUtils.isEmpty(rewardJson)) {
            ((Activity) context).finish();
            return;
        }

        List<RewardItem2> rewards = new ArrayList<RewardItem2>();
        try {
            // Keys that are absent give empty text rather than an exception. Invalid JSON, or a
            // rewards element that is not an object, jumps to the catch.
            JSONObject rewardJSON = new JSONObject(rewardJson);
            titleView.setText(rewardJSON.optString("title"));
            subtitleView.setText(rewardJSON.optString("totalRewardsText"));
            moreButton.setText(rewardJSON.optString("leftBtnText"));
            knownButton.setText(rewardJSON.optString("rightBtnText"));
            moreUrl = rewardJSON.optString("moreUrl");

            // If rewards is missing or not an array, the list stays empty.
            JSONArray rewardJsonList = rewardJSON.optJSONArray("rewards");
            if (rewardJsonList != null) {
                for (int i = 0; i < rewardJsonList.length(); i++) {
                    JSONObject rewardJSONItem = rewardJsonList.getJSONObject(i);
                    // The constructor arguments are not kept; each row carries only text and
                    // subtext.
                    RewardItem2 item = new RewardItem2(this, null);
                    item.text = rewardJSONItem.optString("text");
                    item.subtext = rewardJSONItem.optString("subtext");
                    rewards.add(item);
                }
            }
        } catch (Exception e) {
            //取得数据出错，就退出
            ((Activity) context).finish();
            e.printStackTrace();
        }

        // This still runs after a parse error, using the rows collected so far: two good rewards
        // before a bad third give a two-row list.
        rewardAdapter = new RewardItemAdapter(this);
        // With four or more rewards, the list is fixed at the 175dp dimension and scrolls; three
        // or fewer keep the layout's height. The cast assumes the list sits in a RelativeLayout.
        if (rewards.size() > 3) {
            int dimenHeight = (int) this.getResources().getDimension(R.dimen.novel_dimens_175dp);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) rewardList.getLayoutParams();
            layoutParams.height = dimenHeight;
            rewardList.setLayoutParams(layoutParams);
        }
        // The rows are assigned before setAdapter, so the data is in place when the list first
        // queries the adapter.
        rewardAdapter.rewards = rewards;
        rewardList.setAdapter(rewardAdapter);

        applyColors();
        // Reports a show event with an empty value under the same code the click stats use.
        AdHelper.reportNovelStat("835",
                "show",
                "view_rewards", "");
    }

    /**
     * Static accessors that return a given instance's views and adapter.
     */
    public static View getGradientTop(RewardDialogView view) {
        return view.gradientTop;
    }

    public static RewardItemAdapter getRewardAdapter(RewardDialogView view) {
        return view.rewardAdapter;
    }

    public static View getGradientBottom(RewardDialogView view) {
        return view.gradientBottom;
    }

    public static ListView getRewardList(RewardDialogView view) {
        return view.rewardList;
    }

    /**
     * Sets background drawables and skin colors; each view is null-checked, so one missing from
     * the layout is skipped.
     */
    public void applyColors() {
        if (dialogRoot != null) {
            dialogRoot.setBackgroundDrawable(this.getResources()
                    .getDrawable(R.drawable.novel_private_reward_dlg_bg));
        }

        if (titleView != null) {
            titleView.setTextColor(SkinColorUtils
                    .getColor(R.color.novel_color_000000));
        }
        if (moreButton != null) {
            moreButton.setTextColor(SkinColorUtils
                    .getColor(R.color.novel_color_000000));
        }

        if (knownButton != null) {
            knownButton.setTextColor(SkinColorUtils
                    .getColor(R.color.novel_color_000000));
        }

        if (subtitleView != null) {
            subtitleView.setTextColor(SkinColorUtils
                    .getColor(R.color.novel_color_ee6420_day));
        }
        if (gradientBottom != null) {
            gradientBottom.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.novel_private_reward_list_gradient_bottom));
        }
        if (gradientTop != null) {
            gradientTop.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.novel_private_reward_list_gradient_top));
        }

        if (divLine != null) {
            divLine.setBackgroundColor(SkinColorUtils
                    .getColor(R.color.novel_color_e6e6e6));
        }

        if (divLineVer != null) {
            divLineVer.setBackgroundColor(SkinColorUtils
                    .getColor(R.color.novel_color_e6e6e6));
        }
    }

    /**
     * The more button processes and opens moreUrl and reports view_details. The known button
     * reports close. Any other view using this listener sends no stat but still finishes the
     * activity.
     */
    @Override
    public void onClick(View view) {
        String thestatVal = "";

        if (view.getId() == R.id.new_act_reward_more) {
            moreUrl = ReaderHelper.processUrl(moreUrl);
            NovelUtils.openBrowser(context, moreUrl);
            thestatVal = "view_details";
            AdHelper.reportNovelStat("835",
                    "click",
                    "view_rewards", thestatVal);
        } else if (view.getId() == R.id.new_act_reward_known) {
            thestatVal = "close";
            AdHelper.reportNovelStat("835",
                    "click",
                    "view_rewards", thestatVal);

        }

        // Reached for every click, so the dialog always closes once the context is an Activity.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Divider views bound in the constructor and colored in applyColors.
     */
    public View divLine;
    public View divLineVer;
}
