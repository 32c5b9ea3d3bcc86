/*
 * Runs a full-screen book listening screen: it inflates its layout, binds its views, and sends
 * each tap to a TtsPresenter. The presenter updates the screen through the ToneViewCallback
 * setters for labels, seek bar, play button, cover and timer. handleIntent creates a new
 * ReaderTtsPresenter on every call, stores it in both presenter and player, and registers the
 * activity as ReaderPlayer's player. The play container is moved into a DragViewLayout. Dragging
 * changes the background, the book name color and ReaderPlayer.isBookOpen, and releasing it either
 * animates the container away or calls close(). onCreate must bind the views before theming,
 * intent handling and drag setup, because each of those reads the view fields.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.download.actionbar.ReaderActivityHelper;
import app.novel.core.common.ui.data.BookRequestManager;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.offline.ResourceImageLoader;
import app.reader.bridge.BookInfo;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.tts.bridge.ReaderMessenger;
import app.playback.queue.TtsSeekController;
import app.novel.core.reader.tts.player.presenter.TtsPresenter;
import app.novel.core.reader.tts.player.presenter.impl.ReaderTtsCallback;
import app.novel.reader.tts.ui.ReaderTtsPresenter;
import app.novel.reader.tts.player.core.menu.countdown.CountdownState;
import app.tone.callback.ToneViewCallback;
import app.novel.ui.listeners.VoicePlayerLayoutListener;
import app.novel.ui.listeners.CloseOnAnimationEndListener;
import app.novel.ui.listeners.ExpandedHitTouchListener;
import app.novel.reader.util.NovelUtils;
import androidx.core.view.animation.PathInterpolatorCompat;
import lib.novel.support.lottie.LottieHelper;
import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.reader.util.DisplayUtils;
import adapter.novel.bridge.util.view.res.NovelResUtils;

/**
 * The activity is its own click listener for every view bound with supportClick true, and the
 * presenter's callback view, so updates flow both ways through this one object.
 */
public class NovelVoicePlayerActivity extends ReaderActivityHelper implements View.OnClickListener, ToneViewCallback {

    /**
     * The root FrameLayout that initDragView uses to move playContainer into a DragViewLayout;
     * showSeekBarContainer measures its height.
     */
    public FrameLayout rootContainer;
    public RelativeLayout playContainer;

    public BlurSimpleDraweeView bgImageView;
    public LinearLayout backLayout;
    public NovelSelectorImageButton backButton;
    public TextView chapterNameText;
    public TextView bookNameText;
    public LottieAnimationView playAnimationView;
    public TextView textContentView;
    public NovelContainerImageView bookImageView;
    public NovelSelectorImageButton catalogButton;
    public RelativeLayout catalogLayout;
    public NovelSelectorImageButton timbreButton;
    public RelativeLayout timbreLayout;
    public NovelSelectorImageButton speedButton;
    public RelativeLayout speedLayout;
    public NovelSelectorImageButton bookshelfButton;
    public RelativeLayout bookshelfLayout;
    public TextView catalogText;
    public TextView timbreText;
    public TextView speedText;
    public TextView bookshelfText;
    public RelativeLayout seekBarContainer;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public SeekBarTipView seekBarTip;
    public NovelSelectorImageButton previousButton;
    public NovelSelectorImageButton nextButton;
    public NovelSelectorImageButton bookCityButton;
    public TextView bookCityText;
    public NovelSelectorImageButton timerButton;
    public TextView timerText;
    public RelativeLayout openVipLayout;
    public TextView openVipText;
    public TextView openVipInfoText;

    /**
     * True only below API M, where the window falls back to plain FLAG_FULLSCREEN instead of a
     * transparent status bar.
     */
    public boolean legacyStatusBar;
    /**
     * The presenter that onClick routes taps to; setPresenter can replace it without touching
     * player.
     */
    public TtsPresenter presenter;
    public GlobalTtsReadCurrentPositionView currentPositionView;
    public DragViewLayout dragViewLayout;
    /**
     * handleIntent sets this to the same object as presenter; onResume, onPause and onDestroy
     * forward lifecycle events through it.
     */
    public TtsPresenter player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; enterAnimation catches every Throwable, so a failure here
        // cannot stop creation.
        enterAnimation();
        super.onCreate(savedInstanceState);

        // With swipe disabled, the activity finishes before any layout or presenter exists, so
        // player stays null; onDestroy checks the same condition.
        if (!isSwipeEnabled()) {
            finish();
            return;
        }

        setLayout();
        setSwipeActive(false);

        // Transparent status bar on M and above, plain fullscreen below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing the translucent flag and drawing the system bar background lets the
            // transparent color below take effect, so content shows under the status bar.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Night mode leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status bar icons
                // stay light; day mode switches them to dark icons for a light background.
                if (NightModeHelper.isNightMode()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            legacyStatusBar = false;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            legacyStatusBar = true;
        }

        // Order matters: updateTheme and handleIntent use the bound fields, and initDragView needs
        // rootContainer and playContainer already found.
        bindViews();
        updateTheme();
        handleIntent(getIntent());
        // Sends a message with no payload to the reader side, after the presenter from
        // handleIntent is in place.
        ReaderMessenger.getInstance().sendMessage("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST", null);
        initDragView();
        // handleIntent has just assigned player, so this forwards an initial onResume to the new
        // presenter during creation.
        if (null != player) {
            ((ReaderTtsPresenter) player).onResume();
        }
    }

    /**
     * Each lookup goes through findViewOrNull; the boolean decides whether the view also gets this
     * activity as its click listener. A missing id leaves the field null, and most later setters
     * check for that, but seekBarContainer and backLayout are used directly here and must exist in
     * the layout.
     */
    public final void bindViews() {
        bgImageView = findViewOrNull(R.id.novel_voice_bdv_root_bg, false);
        backButton = findViewOrNull(R.id.novel_voice_iv_back, true);
        backLayout = findViewOrNull(R.id.novel_voice_ll_back, false);
        chapterNameText = findViewOrNull(R.id.novel_voice_tv_chapter_name, true);
        bookNameText = findViewOrNull(R.id.novel_voice_tv_book_name, true);
        bookImageView = findViewOrNull(R.id.novel_voice_sdv_book, true);
        textContentView = findViewOrNull(R.id.novel_voice_tv_text_content, true);
        catalogButton = findViewOrNull(R.id.novel_voice_sib_catalog, true);
        catalogLayout = findViewOrNull(R.id.novel_voice_rl_catalog, true);
        timbreButton = findViewOrNull(R.id.novel_voice_sib_timbre, true);
        timbreLayout = findViewOrNull(R.id.novel_voice_rl_timbre, true);
        speedButton = findViewOrNull(R.id.novel_voice_sib_speed, true);
        speedLayout = findViewOrNull(R.id.novel_voice_rl_speed, true);
        bookshelfButton = findViewOrNull(R.id.novel_voice_sib_bookshelf, true);
        bookshelfLayout = findViewOrNull(R.id.novel_voice_rl_bookshelf, true);
        catalogText = findViewOrNull(R.id.novel_voice_tv_catalog, false);
        timbreText = findViewOrNull(R.id.novel_voice_tv_timbre, false);
        speedText = findViewOrNull(R.id.novel_voice_tv_speed, false);
        bookshelfText = findViewOrNull(R.id.novel_voice_tv_bookshelf, false);
        seekBarContainer = findViewOrNull(R.id.novel_voice_rl_seekbar_container, false);
        currentTimeText = findViewOrNull(R.id.novel_voice_tv_current_time, false);
        totalTimeText = findViewOrNull(R.id.novel_voice_tv_total_time, false);
        seekBar = findViewOrNull(R.id.novel_voice_sb_seekbar, false);
        seekBarTip = findViewOrNull(R.id.novel_voice_sbtv_tip, false);
        // Widens the seek bar's touch area by 15 dp left and right and 5 dp above and below,
        // through a touch listener on its container.
        setupSeekBar(seekBarContainer, seekBar, 15, 5);
        if (seekBar != null) {
            // Drags on the seek bar go to the shared TtsSeekController singleton, not to this
            // activity or the presenter.
            seekBar.setOnSeekBarChangeListener(TtsSeekController.getInstance());
        }
        FrameLayout playWrapper = findViewOrNull(R.id.novel_voice_fl_play_wrapper, false);
        playAnimationView = findViewOrNull(R.id.novel_voice_lav_play, true);
        previousButton = findViewOrNull(R.id.novel_voice_sib_previous, true);
        nextButton = findViewOrNull(R.id.novel_voice_sib_next, true);
        bookCityButton = findViewOrNull(R.id.novel_voice_sib_book_city, true);
        bookCityText = findViewOrNull(R.id.novel_voice_tv_book_city, false);
        timerButton = findViewOrNull(R.id.novel_voice_sib_timer, true);
        timerText = findViewOrNull(R.id.novel_voice_tv_timer, false);
        openVipLayout = findViewOrNull(R.id.novel_voice_rl_open_vip, true);
        openVipText = findViewOrNull(R.id.novel_voice_tv_open_vip, true);
        openVipInfoText = findViewOrNull(R.id.novel_voice_tv_open_vip_info, false);

        ScrollDragView dragView = findViewOrNull(R.id.novel_voice_sv_background, false);
        rootContainer = findViewOrNull(R.id.novel_voice_fl_root_container, false);
        playContainer = findViewOrNull(R.id.novel_voice_rl_play_container, false);
        currentPositionView = findViewOrNull(R.id.novel_read_current_position, true);
        // Attaches a VoicePlayerLayoutListener built around this activity to backLayout's view
        // tree, so it runs on each global layout pass.
        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VoicePlayerLayoutListener(this));
    }

    /**
     * Every button shares one throttle. A click is dropped whenever NovelSkinUtils.isFastClick(1000L)
     * reports it. Apart from back, clicks are also ignored while presenter is null.
     */
    @Override
    public void onClick(View view) {
        if (NovelSkinUtils.isFastClick(1000L)) {
            return;
        }
        // Back finishes the activity even when no presenter is set.
        if (view == backButton) {
            finish();
        } else if (view == textContentView) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onTextContentClick();
            }
        } else if (view == catalogLayout || view == catalogButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onCatalogClick();
            }
        } else if (view == timbreLayout || view == timbreButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onTimbreClick();
            }
        } else if (view == speedLayout || view == speedButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onSpeedClick();
            }
        } else if (view == bookshelfLayout || view == bookshelfButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onBookshelfClick();
            }
        } else if (view == playAnimationView) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onPlayClick();
            }
        } else if (view == previousButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onPreviousClick();
            }
        } else if (view == nextButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onNextClick();
            }
        } else if (view == bookCityButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onBookCityClick();
            }
        } else if (view == timerButton) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onTimerClick();
            }
        } else if (view == openVipText || view == openVipLayout) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onOpenVipClick();
            }
        } else if (view == currentPositionView) {
            // After the presenter handles the tap, the position view slides out, but only when a
            // presenter exists.
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onCurrentPositionClick();
                currentPositionView.slideOut();
            }
        } else if (view == chapterNameText) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onChapterNameClick();
            }
        } else if (view == bookNameText) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onBookNameClick();
            }
        } else if (view == bookImageView) {
            if (null != presenter) {
                ((ReaderTtsPresenter) presenter).onBookCoverClick();
            }
        }
    }

    /**
     * Changes the icon and clickability together; when false, the button stops being clickable, so
     * its taps no longer reach onClick.
     */
    @Override
    public void setPreviousEnabled(boolean vectorVisible) {
        if (previousButton != null) {
            previousButton.setImageDrawable(NovelResUtils.getDrawable(vectorVisible ? R.drawable.novel_voice_previous_icon : R.drawable.novel_voice_previous_disablse_icon));
            previousButton.setClickable(vectorVisible);
        }
    }

    @Override
    public void setNextEnabled(boolean vectorVisible) {
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelResUtils.getDrawable(vectorVisible ? R.drawable.novel_voice_next_icon : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(vectorVisible);
        }
    }

    /**
     * Sets the seek bar maximum, the scale that later setSeekProgress values are read against;
     * with a max of 2000, a progress of 500 puts the thumb a quarter of the way along.
     */
    @Override
    public void setLetterCount(int progress) {
        if (seekBar != null) {
            seekBar.setMax(progress);
        }
    }

    @Override
    public void setSeekProgress(int progress) {
        // Each progress update also sets secondary progress back to 0.
        if (seekBar != null) {
            seekBar.setProgress(progress);
            seekBar.setSecondaryProgress(0);
        }
    }

    /**
     * Despite the name, the string goes into the timbre label under the timbre button.
     */
    @Override
    public void setTip(String offlineStatus) {
        if (timbreText != null) {
            timbreText.setText(offlineStatus);
        }
    }

    @Override
    public void setTotalTime(String totalTime) {
        if (totalTimeText != null) {
            totalTimeText.setText(totalTime);
        }
    }

    /**
     * The tip shows only for a positive total and a current value below it; 300 of 1200 shows it,
     * while 1200 of 1200 or a total of 0 is skipped with no change.
     */
    @Override
    public void showStatus(int curProgress, int totalProgress, String noticeMsg) {
        if (seekBarTip != null && totalProgress > 0 && curProgress < totalProgress) {
            seekBarTip.setProgress(curProgress, totalProgress);
            seekBarTip.showTip(noticeMsg);
        }
    }

    /**
     * The notice text goes into the current-time label beside the seek bar.
     */
    @Override
    public void showNotice(String noticeMsg) {
        if (currentTimeText != null) {
            currentTimeText.setText(noticeMsg);
        }
    }

    /**
     * The label string is used as the image URL for the book cover view.
     */
    @Override
    public void setLabel(String label) {
        if (bookImageView != null) {
            bookImageView.setImageUrl(label);
        }
    }

    /**
     * Writes the given name into the book title text.
     */
    @Override
    public void setHint(String name) {
        if (bookNameText != null) {
            bookNameText.setText(name);
        }
    }

    /**
     * Writes the description into the chapter name text.
     */
    @Override
    public void setDescription(String description) {
        if (chapterNameText != null) {
            chapterNameText.setText(description);
        }
    }

    /**
     * The subtitle string is used as the URI for the blurred background image.
     */
    @Override
    public void setSubtitle(String subtitle) {
        if (bgImageView != null) {
            bgImageView.setBlurURI(subtitle);
        }
    }

    /**
     * Sets the position view's title and shows it with a timeout of 1000 through showWithTimeout.
     */
    @Override
    public void showTitle(String title) {
        if (currentPositionView != null) {
            currentPositionView.setTitle(title);
            currentPositionView.showWithTimeout(true, 1000);
        }
    }

    /**
     * This String overload writes to the timer label, not the window title.
     */
    @Override
    public void setTitle(String title) {
        if (timerText != null) {
            timerText.setText(title);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The flag picks between two icon and label pairs for the bookshelf control; unlike the other
     * setters, it does not check for null, so bookshelfButton and bookshelfText must be bound.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            bookshelfButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfText.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
            bookshelfText.setText("加入书架");
        }
    }

    @Override
    public void setPlayState(PlayState playState) {
        if (playAnimationView == null) {
            return;
        }
        // Clearing first stops any loading rotation left from REFRESHING before the drawable
        // changes.
        playAnimationView.clearAnimation();
        if (playState == PlayState.PAUSE || playState == PlayState.STOP || playState == PlayState.STOP_WITH_CHAPTER_END) {
            playAnimationView.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_play_icon));
        } else if (playState == PlayState.PLAYING) {
            playAnimationView.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_pause_icon));
        } else if (playState == PlayState.REFRESHING) {
            playAnimationView.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_play_loading));
            // The loading icon spins with a linear interpolator, so it turns at a constant speed
            // with no easing at the ends.
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
            rotate.setInterpolator(new LinearInterpolator());
            playAnimationView.startAnimation(rotate);
        } else if (playState == PlayState.PAUSE_PLAYING) {
            // PAUSE_PLAYING releases the voice player presenter before showing the play icon. States not
            // listed here keep the current drawable.
            VoicePlayerPresenter.getInstance().release();
            playAnimationView.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_play_icon));
        }
    }

    /**
     * Picks one of four Lottie assets by target state and night mode: PLAYING plays the
     * play-to-pause file, and every other state plays pause-to-play.
     */
    @Override
    public void setPlayMode(PlayState playState) {
        String animeName;
        if (playState == PlayState.PLAYING) {
            animeName = NightModeHelper.isNightMode() ? "lottie/voice/play_to_pause_night.json" : "lottie/voice/play_to_pause.json";
        } else {
            animeName = NightModeHelper.isNightMode() ? "lottie/voice/pause_to_play_night.json" : "lottie/voice/pause_to_play.json";
        }
        if (playAnimationView != null) {
            playAnimationView.clearAnimation();
            LottieHelper.playAnimation(playAnimationView, animeName, null, 1.0f, 0, 0, null);
        }
    }

    /**
     * Starts from default strings: what 0 replaces both, what 1 replaces only the info text, and
     * other values keep the defaults. With dismiss true, the info text shows the open string and
     * the button is hidden; with dismiss false, it shows the text string and the button is
     * visible. For example, what 1 with dismiss false shows the full-book line with the button
     * shown.
     */
    @Override
    public void updateItem(int what, boolean dismiss) {
        if (openVipInfoText != null && openVipText != null) {
            String open = "VIP免广告畅听特权生效中";
            String text = "VIP预计每月可省￥107.68";
            if (what == 0) {
                text = "VIP多角色朗读，听书更生动";
                open = "您可专享VIP多角色朗读功能";
            } else if (1 == what) {
                text = "VIP免广告畅听全本";
            }
            openVipInfoText.setText(dismiss ? (open) : text);
            openVipText.setVisibility(dismiss ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Replaces only presenter; lifecycle forwarding keeps using player.
     */
    @Override
    public void setPresenter(TtsPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("NewApi")
    public void showSeekBarContainer(int translateY) {
        // Zeroes the transition animations that enterAnimation set, before the container animation
        // starts.
        setTransitionAnimations(0, 0, 0, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // Moves playContainer down from 0 to the root height minus translateY over 320 ms with a
        // 0.4, 0, 0.2, 1 cubic curve; with a root height of 2000 and translateY 600, it ends 1400
        // px lower. rootContainer and playContainer must be non-null.
        ObjectAnimator animator = ObjectAnimator.ofFloat(playContainer, View.TRANSLATION_Y, 0, rootContainer.getHeight() - translateY);
        animator.setDuration(320);
        animator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f));
        animatorSet.play(animator);
        // A CloseOnAnimationEndListener built around this activity is attached to the animator set
        // before it starts.
        animatorSet.addListener(new CloseOnAnimationEndListener(this));
        animatorSet.start();
    }

    // Extends the seek bar's touch area by the given dp margins
    public void setupSeekBar(View parentView, View seekbar, int horizontalDp, int verticalDp) {
        // parentView must be non-null; both dp values become pixels through DisplayUtils before
        // they reach the touch listener.
        int horDistance = DisplayUtils.dpToPx(horizontalDp);
        int verDistance = DisplayUtils.dpToPx(verticalDp);
        parentView.setOnTouchListener(new ExpandedHitTouchListener(this, seekbar, horDistance, verDistance));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces getIntent() only when it carries a BookInfo under "book_info",
        // but handleIntent runs in either case and builds a new presenter.
        BookInfo book = (BookInfo) intent.getSerializableExtra("book_info");
        if (book != null) {
            setIntent(intent);
        }
        handleIntent(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != player) {
            ((ReaderTtsPresenter) player).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen resets the shared flag that the drag callbacks set to true.
        ReaderPlayer.getInstance().isBookOpen = false;
        String sleepText = CountdownState.timeText;
        // Restores the sleep-timer label from the shared countdown text when that text is
        // non-empty; timerText is used without a null check here.
        if (!TextUtils.isEmpty(sleepText)) {
            timerText.setText(sleepText);
        }
        if (null != player) {
            ReaderTtsPresenter ttsPresenter = (ReaderTtsPresenter) player;
            ToneViewCallback callback = ttsPresenter.view;
            // Book data is requested again only when the presenter's view is attached and its
            // activity is still alive; an id that converts to 0 or less skips the request.
            if (callback != null && !NovelUtils.isActivityDead(callback.getActivity())) {
                long bookId = NovelUtils.toLong(ReaderPlayer.getInstance().getCurrentBookId());
                if (bookId > 0L) {
                    BookRequestManager.getInstance().request(bookId, new ReaderTtsCallback(ttsPresenter));
                }
            }
            // Runs whenever player is set, whether or not the book request above was made.
            VoicePlayerPresenter.getInstance().setActive(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isSwipeEnabled check matches the early exit in onCreate; the presenter detaches this
        // view only when it was set up.
        if (isSwipeEnabled() && null != player) {
            ((ReaderTtsPresenter) player).detachView(this);
        }
    }

    /**
     * Each call builds a new presenter, points both fields and its view at it, registers the
     * activity with ReaderPlayer, and fills the queue with four fixed values in order. The intent
     * is handed to the presenter only after all of that wiring is done.
     */
    public final void handleIntent(Intent intent) {
        ReaderTtsPresenter mediaMessenger = new ReaderTtsPresenter();
        player = mediaMessenger;
        presenter = mediaMessenger;
        mediaMessenger.view = this;
        setPresenter(mediaMessenger);
        ReaderPlayer.getInstance().player = this;
        mediaMessenger.queue = new ArrayList<>();
        mediaMessenger.queue.add(Integer.valueOf(1000));
        mediaMessenger.queue.add(Integer.valueOf(1001));
        mediaMessenger.queue.add(Integer.valueOf(1002));
        mediaMessenger.queue.add(Integer.valueOf(1003));
        mediaMessenger.handleIntent(intent);
    }

    /**
     * Without a root container, no drag layout is built and playContainer stays where the layout
     * put it.
     */
    public void initDragView() {
        if (rootContainer == null) {
            return;
        }

        dragViewLayout = new DragViewLayout(this);

        dragViewLayout.setMinTop(0);
        // canDrag always returns true, so whether dragging is allowed depends only on
        // DragViewLayout itself.
        dragViewLayout.setDragListener(new DragViewLayout.SimpleDragListener() {
            @Override
            public boolean canDrag() {
                return true;
            }

            @Override
            public void onDragProgress(int currentTop) {
                // A positive top, such as 40 after a short drag down, makes the root transparent,
                // recolors the book name and marks isBookOpen; exactly 0 gives a white root and
                // onDragDismiss; a negative top gives a GC11 root and onDragRestore.
                if (currentTop > 0) {
                    rootContainer.setBackgroundColor(NovelResUtils.getColor(R.color.novel_color_transparent));
                    setBookNameColor(NovelVoicePlayerActivity.this, NovelResUtils.getColor(R.color.GC11));
                    ReaderPlayer.getInstance().isBookOpen = true;
                } else if (currentTop == 0) {
                    rootContainer.setBackgroundColor(NovelResUtils.getColor(R.color.ffffff));
                    onDragDismiss(NovelVoicePlayerActivity.this);
                    ReaderPlayer.getInstance().isBookOpen = false;
                } else {
                    rootContainer.setBackgroundColor(NovelResUtils.getColor(R.color.GC11));
                    onDragRestore(NovelVoicePlayerActivity.this);
                    ReaderPlayer.getInstance().isBookOpen = false;
                }
            }

            @Override
            public void onDragRelease(int currentTop, boolean isShowSeekBar) {
                // On release, the flag decides between animating the container out from the
                // current top and calling close() right away; isBookOpen is cleared in both cases.
                if (isShowSeekBar) {
                    showSeekBarContainer(currentTop);
                } else {
                    close();
                }
                ReaderPlayer.getInstance().isBookOpen = false;
            }
        });
        // The container has to leave its parent before addView, because a view can have only one
        // parent; inserting at index 0 puts the drag layout first in the root's child order, so
        // the root's other children draw above it.
        rootContainer.removeView(playContainer);
        dragViewLayout.addView(playContainer);
        rootContainer.addView(dragViewLayout, 0);
        dragViewLayout.enableDrag();
    }

    @Override
    public void onSwitchChanged(boolean originIsNight) {
        // Reapplies every themed resource after the night-mode switch, using the same method that
        // onCreate calls.
        super.onSwitchChanged(originIsNight);
        updateTheme();
    }

    public final void updateTheme() {
        if (backButton != null) {
            backButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_back_icon));
        }
        if (chapterNameText != null) {
            chapterNameText.setTextColor(NovelResUtils.getColor(R.color.NC70));
        }
        if (bookNameText != null) {
            // In night mode, the book name uses a fixed color constant instead of the NC198
            // resource.
            bookNameText.setTextColor(NightModeHelper.isNightMode() ? 0xFF666666 : NovelResUtils.getColor(R.color.NC198));
        }
        if (textContentView != null) {
            textContentView.setTextColor(NovelResUtils.getColor(R.color.NC70));
            textContentView.setBackground(NovelResUtils.getDrawable(R.drawable.novel_voice_button_bg));
        }
        if (catalogButton != null) {
            catalogButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_catalog_icon));
        }
        if (timbreButton != null) {
            timbreButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_timbre_icon));
        }
        if (speedButton != null) {
            speedButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_speed_icon));
        }
        if (bookshelfButton != null) {
            bookshelfButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
        }
        if (catalogText != null) {
            catalogText.setTextColor(NovelResUtils.getColor(R.color.NC198));
        }
        if (timbreText != null) {
            timbreText.setTextColor(NovelResUtils.getColor(R.color.NC198));
        }
        if (speedText != null) {
            speedText.setTextColor(NovelResUtils.getColor(R.color.NC198));
        }
        if (bookshelfText != null) {
            bookshelfText.setTextColor(NovelResUtils.getColor(R.color.NC198));
        }
        if (currentTimeText != null) {
            currentTimeText.setTextColor(NovelResUtils.getColor(R.color.NC219));
        }
        if (totalTimeText != null) {
            totalTimeText.setTextColor(NovelResUtils.getColor(R.color.NC219));
        }
        if (seekBar != null) {
            seekBar.setProgressDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_seekbar_progress));
            seekBar.setThumb(NovelResUtils.getDrawable(R.drawable.novel_voice_seekbar_thumb));
        }
        if (playAnimationView != null) {
            // The play, previous and next icons go back to their default drawables here, whatever
            // the current play state; they stay that way until the presenter next calls the
            // matching setters.
            playAnimationView.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_pause_icon));
        }
        if (previousButton != null) {
            previousButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_previous_icon));
        }
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_next_icon));
        }
        if (bookCityButton != null) {
            bookCityButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_book_city_icon));
        }
        if (bookCityText != null) {
            bookCityText.setTextColor(NovelResUtils.getColor(R.color.NC219));
        }
        if (timerButton != null) {
            timerButton.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_voice_timer_icon));
        }
        if (timerText != null) {
            timerText.setTextColor(NovelResUtils.getColor(R.color.NC219));
        }
        if (openVipText != null) {
            openVipText.setTextColor(NovelResUtils.getColor(R.color.NC207));
            openVipText.setBackground(NovelResUtils.getDrawable(R.drawable.novel_voice_bt_vip_bg));
        }
        if (openVipLayout != null) {
            // The VIP background is loaded by resource name, using the night variant in night
            // mode; padding is then set to zero.
            new ResourceImageLoader().loadDialogImage(this,getResources(),openVipLayout,NightModeHelper.isNightMode() ? "novel_voice_open_vip_bg_night" : "novel_voice_open_vip_bg");
            openVipLayout.setPadding(0, 0, 0, 0);
        }
        if (openVipInfoText != null) {
            openVipInfoText.setTextColor(NovelResUtils.getColor(R.color.NC207));
        }
    }

    public void enterAnimation() {
        try {
            // Sets the slide-in, stay and slide-out animations; any Throwable is printed and
            // swallowed.
            setTransitionAnimations(R.anim.novel_slide_voice_from_bottom_to_top, R.anim.novel_slide_voice_stay, 0, R.anim.novel_slide_voice_from_top_to_bottom);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setLayout() {
        setContentView(R.layout.activity_novel_voice_player);
    }

    /**
     * A null parent searches the activity's content; otherwise only that parent's subtree. The
     * click listener is set only when the view exists. The cast to T is unchecked, so a wrong
     * field type fails at the caller's assignment, not here.
     */
    public <T extends View> T findView(View parent, int viewId, boolean supportClick) {
        View view = null;
        if (parent == null) {
            view = findViewById(viewId);
        } else {
            view = parent.findViewById(viewId);
        }
        if (view != null && supportClick) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    public <T extends View> T findViewOrNull(int viewId, boolean supportClick) {
        return findView(null, viewId, supportClick);
    }

    /**
     * These static helpers take the activity as an argument so code outside the instance can reach
     * its fields and methods.
     */
    public static FrameLayout getRootContainer(NovelVoicePlayerActivity instance) {
        return instance.rootContainer;
    }

    public static LinearLayout getBackLayout(NovelVoicePlayerActivity instance) {
        return instance.backLayout;
    }

    /**
     * onDragDismiss and onDragRestore both only call ensureSlidingHelper on the instance; the drag
     * callback chooses which one by the sign of the top offset.
     */
    public static void onDragDismiss(NovelVoicePlayerActivity instance) {
        instance.ensureSlidingHelper();
    }

    public static void onDragRestore(NovelVoicePlayerActivity instance) {
        instance.ensureSlidingHelper();
    }

    /**
     * Passes the color to setBookNameText, which skips the change when the book name view is not
     * bound.
     */
    public static void setBookNameColor(NovelVoicePlayerActivity instance, int color) {
        instance.setBookNameText(color);
    }

    /** 书名的文字颜色（拖动面板时随背景切换） */
    public void setBookNameText(int color) {
        if (bookNameText != null) {
            bookNameText.setTextColor(color);
        }
    }

}
