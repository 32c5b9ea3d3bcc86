/*
 * Shows a gift offer inside a given layout and opens the login page when its button is tapped.
 * show makes the layout visible and stores the discount info and read record. It then fills in the
 * title, image, description and button text, reports a show event, colors the views for the reader
 * theme and posts a login callback. Each view method returns early while the layout is null, as it
 * is after the context-only constructor. The button handler needs the stored read record, whose
 * channel decides which login source is used.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.reader.widget.NovelReaderNewUserBonusView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.reader2.NovelLog;
import app.novel.reader2.StatsReporter;
import app.novel.shelf2.BaseTabCallback;
import novel.pay.preview.BonusLoginCallback;
import ad.feed.model.ChapterInfo.DiscountInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.novel.reader.core.menu.ReaderHelper;
import util.image.ImageUtils;
import core.sdk.base.common.config.NovelRuntime;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;

import org.json.JSONObject;

public class BonusPreviewManager implements View.OnClickListener {

    private static final String TAG = "BonusPreviewManager";

    public Context mContext;

    public RelativeLayout rootLayout;

    public LinearLayout bgLayout;

    public TextView subTitle;

    public NovelContainerImageView bonusImage;

    public TextView descText;

    public NovelReaderNewUserBonusView reclaimBtn;

    /**
     * Set by bindData; updateViews does nothing while this is null.
     */
    public DiscountInfo bonusInfo;
    /**
     * Holds the record passed to show; a tap on the button is ignored while this is null.
     */
    public ReadRecord giftData;

    public BonusPreviewManager(Context context) {
        mContext = context;
    }

    public BonusPreviewManager(Context context, RelativeLayout rootView) {
        mContext = context;
        rootLayout = rootView;
        // Looks up the child views once, so later updates only use the cached references.
        findViews();
    }

    public void hide() {
        if (rootLayout == null) return;
        rootLayout.setVisibility(View.GONE);
    }

    public void show(DiscountInfo discountInfo, ReadRecord gitData) {
        if (discountInfo == null) {
            return;
        }

        if (rootLayout == null) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        // Binding must come before updateViews, which reads bonusInfo and returns early without
        // it.
        bindData(discountInfo, gitData);

        updateViews();
    }

    public void bindData(DiscountInfo discountInfo, ReadRecord giftData) {
        bonusInfo = discountInfo;
        this.giftData = giftData;

        if (giftData != null && !TextUtils.isEmpty(giftData.extInfo)) {
            // A malformed extInfo string is caught and printed, so the two fields set above stay
            // in place.
            try {
                JSONObject descJson = new JSONObject(giftData.extInfo);
                descJson.optLong("gid");
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    public void findViews() {
        if (rootLayout == null) return;

        //UI
        bgLayout = (LinearLayout) rootLayout.findViewById(R.id.novel_bonus_bg);

        subTitle = (TextView) rootLayout.findViewById(R.id.novel_new_user_bonus_sub_title);
        bonusImage = (NovelContainerImageView) rootLayout.findViewById(R.id.novel_new_user_bonus_image);
        LinearLayout descArea = (LinearLayout) rootLayout.findViewById(R.id.novel_new_user_bonus_desc_area);
        descText = (TextView) rootLayout.findViewById(R.id.novel_new_user_bonus_desc_text);
        reclaimBtn = (NovelReaderNewUserBonusView) rootLayout.findViewById(R.id.novel_new_user_bonus_reclaim_btn);
        // Clicks go to onClick, which checks for this button's id.
        if (reclaimBtn != null) {
            reclaimBtn.setOnClickListener(this);
        }
    }

    public final void updateTheme() {
        if (rootLayout == null) {
            return;
        }

        Resources res = rootLayout.getResources();
        if (res == null) return;

        // The theme name is fetched from the reader manager by method name, with no arguments, and
        // cast to String.
        String theme = (String) ReaderManager.getInstance(mContext).invokeMethod("getReaderTheme", new Object[]{});
        //set background

        int newBgColor = 0;
        // The reader theme picks the background. defaultDark uses novel_color_000000_day, the six
        // named themes take the reader's page background, any other uses novel_color_ffffff_day.
        if (theme.equalsIgnoreCase("defaultDark")) {
            int patten_id = R.color.novel_color_000000_day;
            newBgColor = res.getColor(patten_id);
        } else if (theme.equalsIgnoreCase("simple") || theme.equalsIgnoreCase("gray") || theme.equalsIgnoreCase("parchment") ||
                theme.equalsIgnoreCase("darkyellow") || theme.equalsIgnoreCase("eye_friendly") || theme.equalsIgnoreCase("memory")) {
            newBgColor = ImageUtils.parseColor(ReaderHelper.getReader().getColorProfile().BackgroundOption.get());
        } else {
            int patten_id = R.color.novel_color_ffffff_day;
            newBgColor = res.getColor(patten_id);
        }

        // The text colors are fixed resources; only the background depends on the theme.
        if (subTitle != null) {
            subTitle.setTextColor(res.getColor(R.color.novel_bonus_title_color));
        }
        if (bgLayout != null) {
            bgLayout.setBackgroundColor(newBgColor);
        }
        if (descText != null) {
            descText.setTextColor(res.getColor(R.color.novel_bonus_desc_color));
        }
    }

    public void registerLoginEvent() {
        if (NovelRuntime.DEBUG) {
            Log.d(TAG, "registerLoginEvent() called");
        }

        // Hands NovelShelfUtils a callback that wraps this manager, posted under the tab callback
        // type.
        NovelShelfUtils.postWithPriority(this, BaseTabCallback.class, new BonusLoginCallback(this));
    }

    public void updateViews() {
        if (bonusInfo == null) {
            return;
        }

        // The show event is reported on every call, before any view is filled in.
        StatsReporter.report("show", "gift_sevendays_reader", "");

        //UI
        if (subTitle != null) {
            subTitle.setText(bonusInfo.title);
        }
        if (bonusImage != null) {
            bonusImage.setImageUrl(bonusInfo.imageUrl);
        }

        if (descText != null) {
            descText.setText(bonusInfo.description);
        }
        if (reclaimBtn != null) {
            reclaimBtn.setBonusText(bonusInfo.buttonDoc);
        }

        // Theme colors and the login callback are applied after the content, once on every call.
        updateTheme();

        registerLoginEvent();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.novel_new_user_bonus_reclaim_btn) {
            //if no data,click event should not be handle
            if (giftData == null) {
                return;
            }

            // parseIntSafe turns the record's channel text into an int; in startLogin, a result of
            // -1 selects the guest login source.
            startLogin(view.getContext(), app.novel.reader.util.NovelUtils.parseIntSafe(giftData.channel), "gift_sevendays_reader");
        }
    }

    /**
     * Static, so it needs only a context; the request code travels as an intent extra, not through
     * a request for a result.
     */
    public static void startLogin(Context context, int channel, String source) {
        AdHelper.prepareLogin();

        // channel -1 marks the guest one-day-free source
        boolean isGuest = channel == -1;
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        // Example: channel -1 sends the guest source, while 0 or any other value sends the other
        // source.
        intent.putExtra("LOGIN_SOURCE", isGuest ? "novel_guest1dayfree" : "novel_mianfeidu");
        // The new-task flag lets the login page start from a context that is not an Activity,
        // which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NovelLog.logDebugTagged(TAG, "onClicked() called. Not Login");
    }
}
