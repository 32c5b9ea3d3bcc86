/*
 * New-user bonus popup view with three buttons: free-read, one-day-guest and close. Close runs a
 * coupon task and finishes the hosting activity. The other two open the login screen with a source
 * tag and mark the view as waiting. If the host resumes while the view is waiting, the abandoned
 * login is reported. Attaching to a window hands two login callbacks to the shelf utility, and
 * detaching unregisters the view from the bus.
 */
package app.novel.guide.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.shelf2.BaseTabCallback;
import app.novel.taskreward.AddGuestCouponTask;
import app.core.ui.widget.BusProvider;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

/**
 * 新用户浮层：福利活动的前弹的浮层
 * 目前有三种可能
 * 注意：如果点击了浮层没登录，监听登录失败并上报
 */
@SuppressLint("ViewConstructor")
public class FloatGuideView extends FrameLayout implements NovelFloatGuideActivity.ActivityLifecycleListener, View.OnClickListener {

    public static final String TAG = "ea";

    public BdBaseImageView freeReadButton;
    public BdBaseImageView guestOneDayButton;
    public BdBaseImageView closeButton;
    public NewUserBonusInfo bonusInfo;

    /**
     * Set just before the login screen is launched and cleared on the next resume of the host, so
     * one abandoned login is reported only once.
     */
    public boolean isWaittingLogin;

    public static long activeLoginEventId = -1L;
    /** 浮层带来的书的 gid；0 为没有 */
    public static long cachedGid;
    /**
     * Picks the stat label for the popup variant. isAdopted wins over useAltImage, and a null
     * bonus counts as both false. For example, isAdopted=false with useAltImage=true gives
     * "gift_select_popup", while null gives "7days_gift_popup".
     */
    public static String getPopupName(NewUserBonusInfo bonus) {
        boolean useAltImage = bonus != null && bonus.useAltImage;
        boolean isAdopted = bonus != null && bonus.isAdopted;
        return isAdopted ? "1days_adopted_popup" : (useAltImage ? "gift_select_popup" : "7days_gift_popup");
    }

    public void release() {
        if (NovelSkinUtils.skinEnabled)
            Log.d(TAG, "release() called");
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 设置当前的活动图片
     * @param bonus 浮层数据
     */
    public void setBonusInfo(final NewUserBonusInfo bonus) {
        this.bonusInfo = bonus;
        NovelContainerImageView openRedpackageImage = (NovelContainerImageView) this.findViewById(R.id.novel_new_user_bonus_image);
        // bonus must not be null and the layout must already be inflated, since the image view is
        // looked up here. useAltImage picks between the two URLs in the same way getPopupName
        // picks the stat label.
        String url = bonusInfo.useAltImage ? bonus.altImageUrl : bonus.defaultImageUrl;
        openRedpackageImage.setImageUrl(url);
    }

    protected FloatGuideView() {
        super(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerLoginEvent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. The two login buttons differ only in the source tag
        // handed to the login screen.
        if (v == closeButton) {
            close();
        } else if (v == guestOneDayButton) {
            startLogin("novel_guest1dayfree");
        } else if (v == freeReadButton) {
            startLogin("novel_mianfeidu");
        }
    }

    public void close() {
        // Starts AddGuestCouponTask with false, and the host is finished only when the view's
        // context is an Activity.
        new AddGuestCouponTask(false).execute();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void registerLoginEvent() {
        if (NovelSkinUtils.skinEnabled)
            Log.d(TAG, "registerLoginEvent() called");
        // Runs on every attach and hands two callbacks for BaseTabCallback events to
        // NovelShelfUtils.postWithPriority, each holding this view.
        NovelShelfUtils.postWithPriority(this, BaseTabCallback.class, new LoginEventCallback(this));
        NovelShelfUtils.postWithPriority(this, BaseTabCallback.class, new LoginResultCallback(this));
    }

    public void startLogin(String tag) {
        getContext();
        AdHelper.recordAction();
        // The flag is set before launching, so the next onActivityResumed treats the return as an
        // abandoned login. NEW_TASK lets startActivity work even from a non-Activity context.
        isWaittingLogin = true;
        Intent loginIntent = new Intent(getContext(), ReaderLoginActivity.class);
        loginIntent.putExtra("LOGIN_REQUEST_CODE", 1004);
        loginIntent.putExtra("LOGIN_SOURCE", tag);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(loginIntent);
        if (NovelSkinUtils.skinEnabled)
            Log.d(TAG, "onClicked() called. Not Login");
    }

    @Override
    public void onActivityCreated(Activity a) {

    }

    @Override
    public void onActivityResumed(Activity a) {
        // Any resume while waiting is reported under event 835 as fail_login_abort with the popup
        // name. Clearing the flag limits this to one report per attempt.
        if (isWaittingLogin) {
            getContext();
            AdHelper.recordAction();
            AdHelper.reportNovelStat("835", "click",
                getPopupName(bonusInfo), "fail_login_abort");
            isWaittingLogin = false;
        }
    }

    @Override
    public void onActivityPaused(Activity a) {

    }

    /**
     * 由浮层引导页创建：载入浮层布局，三个按钮交给 onClick 分派。
     */
    public FloatGuideView(Activity activity) {
        super(activity);
        android.view.LayoutInflater.from(activity).inflate(R.layout.novel_new_user_bonus_layout, this, true);
        freeReadButton = (BdBaseImageView) findViewById(R.id.novel_new_user_bonus_free_read);
        guestOneDayButton = (BdBaseImageView) findViewById(R.id.novel_new_user_bonus_guest_one_day);
        closeButton = (BdBaseImageView) findViewById(R.id.novel_new_user_bonus_close);
        freeReadButton.setOnClickListener(this);
        guestOneDayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
