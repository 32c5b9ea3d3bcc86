/*
 * Binds a feed ad item to a card view and routes clicks on its root, cover, title, sign and
 * buttons to a shared click controller. It also drives one shared video player into the card's
 * player container. Nearly all state is static, so every instance shares one player, controller,
 * cover, button pair, current item and hide timer, and the latest bindAd call wins. bindAd must
 * run before bindItem so that the controller, tag, options and cover are set. bindItem then
 * reports the first show, schedules the cover hide, and starts or resumes playback. pausePlayer
 * and handleVisibility pause or stop that player from outside, and a reset clears the cover flag,
 * timer and buttons so the next bind reports a show again.
 */
package app.novel.ad.hv.inner;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.feed.model.FeedItem;
import app.net.callback.NovelActivityUtils;
import kotlin.jvm.internal.Intrinsics;
import app.novel.detail.download.DetailViewBinder;
import app.novel.detail.download.DownloadController2;
import ad.inner.large.InnerDownloadBinder;
import ad.video.jili.widget.button.HvAdSetupParams;
import ad.video.jili.widget.button.ClickListener;
import app.novel.util.AdHelper;
import app.novel.data.ListOptions;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

public class ButtonClickStat {
    /**
     * Shared by all instances. Nothing shown here assigns it, so it must be set before bindItem
     * runs; a null player ends bindItem through its catch block.
     */
    public static NovelAdHvPlayer player;
    public static NovelAdInnerDetailBtnView detailBtnView;
    public static NovelAdInnerDownloadBtnView downloadBtnView;
    /**
     * Replaced on each bindAd. The listeners below read it through the static field when an event
     * fires, so a callback from an earlier card acts on the newest controller.
     */
    public static ClickListener adController;
    /**
     * Its tag holds a Boolean show flag: FALSE after bindAd or a reset, and TRUE once the show has
     * been reported for the current binding.
     */
    public static NovelAdHvCoverView coverView;
    public static ListOptions listOptions;
    public static FeedItem currentItem;
    public static String adTag;
    public static Runnable hideRunnable;
    public static Handler handler;
    /**
     * Passed as the first argument to every ClickListener, HvAdSetupParams and cover setData call
     * made here.
     */
    public boolean from;

    public View rootView;
    public static AtomicBoolean stateFlag = new AtomicBoolean(false);

    public ButtonClickStat(boolean from) {
        this.from = from;
    }

    /**
     * Does nothing when the view or item is null. The controller, tag, options and current item
     * are stored before the video check, but child views are looked up and bound only when the
     * item has video info.
     */
    public synchronized void bindAd(FeedItem feedItem, View rootView, String tag, ListOptions options) {
        if (rootView != null) {
            if (feedItem != null) {
                adController = new ClickListener(this.from, false, feedItem, tag, null, null);
                adTag = tag;
                listOptions = options;
                this.rootView = rootView;
                currentItem = feedItem;
                if (rootView != null && feedItem.videoInfo != null) {
                    View clickView = rootView.findViewById(R.id.inner_ad_root_layout);
                    if (clickView != null) {
                        clickView.setOnClickListener(new AdHelperCallback(this));
                    }

                    NovelAdHvCoverView coverViewBitmap = this.rootView.findViewById(R.id.cover_view_bitmap);
                    coverView = this.rootView.findViewById(R.id.cover_view);
                    if (coverView != null) {
                        // Resetting the flag to FALSE lets the next bindItem report a show and
                        // schedule the cover hide for this binding.
                        coverView.setTag(Boolean.FALSE);
                    }

                    if (coverViewBitmap != null) {
                        // The bitmap variants of the cover, title, sign and download button get
                        // the same data as the live views but no click listeners.
                        coverViewBitmap.setData(this.from, feedItem.videoInfo.posterImage);
                    }

                    if (coverView != null) {
                        coverView.setData(this.from, feedItem.videoInfo.posterImage);
                        coverView.setOnClickListener(new CoverClickCallback(this));
                    }

                    NovelAdInnerTitleView titleBitmap = this.rootView.findViewById(R.id.inner_ad_title_bitmap);
                    NovelAdInnerTitleView title = this.rootView.findViewById(R.id.inner_ad_title);
                    if (titleBitmap != null) {
                        titleBitmap.bindTitle(feedItem.title);
                    }

                    if (title != null) {
                        title.bindTitle(feedItem.title);
                        title.setOnClickListener(new TitleClickCallback(this));
                    }
                    NovelAdInnerSignView signBitmap = this.rootView.findViewById(R.id.inner_ad_sign_bitmap);
                    NovelAdInnerSignView sign = this.rootView.findViewById(R.id.inner_ad_sign);
                    if (signBitmap != null) {
                        signBitmap.setSign(feedItem.name);
                    }

                    if (sign != null) {
                        // onAction forwards a hot-area click and onCancel a dismiss; both do
                        // nothing if no controller is set when the event fires.
                        sign.setSign(feedItem.name).bindAction(new NovelAdInnerSignView.SignListener() {
                            @Override
                            public void onAction() {
                                if (ButtonClickStat.adController != null) {
                                    ButtonClickStat.adController.onHotAreaClick();
                                }

                            }

                            @Override
                            public void onCancel() {
                                if (ButtonClickStat.adController != null) {
                                    ButtonClickStat.adController.onDismiss();
                                }

                            }
                        });
                    }

                    detailBtnView = this.rootView.findViewById(R.id.inner_detail_btn_view);
                    if (detailBtnView != null) {
                        detailBtnView.setOnClickListener(new StatDetailButtonClickListener(this));
                        detailBtnView.bindListener(new NovelAdInnerDetailBtnView.DetailListener() {
                        });
                    }

                    NovelAdInnerDownloadBtnViewBitmap downloadBtnViewBitmap = this.rootView.findViewById(R.id.inner_download_btn_view_bitmap);
                    downloadBtnView = this.rootView.findViewById(R.id.inner_download_btn_view);
                    if (downloadBtnView != null) {
                        // type stays null when operateInfo or its description is missing. The same
                        // value goes to the download controller and to the bitmap button.
                        String type = null;
                        FeedItem.OperateInfo info = feedItem.operateInfo;
                        if (info != null) {
                            FeedItem.OperateInfo.OperateDesc desc = info.description;
                            if (desc != null) {
                                type = desc.type;
                            }
                        }

                        // This one binder instance is handed to both the live download button and
                        // its bitmap variant.
                        InnerDownloadBinder binder = new InnerDownloadBinder(new DetailViewBinder(feedItem.appInfo, tag));
                        DownloadController2 controller = AdHelper.createDownloadController(feedItem.name, feedItem.appInfo, feedItem.apkName, feedItem.docId, feedItem.downloadUrl, tag, type);
                        downloadBtnView.bindController(controller);
                        downloadBtnView.bindBinder(binder);
                        controller.prepare();
                        downloadBtnView.setStatusListener(new NovelAdInnerDownloadBtnView.StatusListener() {
                            @Override
                            public void onStart() {
                                if (ButtonClickStat.adController != null) {
                                    // A download start is reported twice: first as an ad click
                                    // with the "addetailurl" key, then as a NOVELDETAIL click
                                    // tagged BUTTON.
                                    ButtonClickStat.adController.reportAdClick("addetailurl");
                                    ButtonClickStat.adController.reportClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.BUTTON);
                                }

                            }

                            @Override
                            public void onStop() {
                                if (ButtonClickStat.adController != null) {
                                    ButtonClickStat.adController.onStop();
                                }

                            }
                        });
                        if (downloadBtnViewBitmap != null) {
                            downloadBtnViewBitmap.setType(type);
                            downloadBtnViewBitmap.bindController(binder);
                        }

                        downloadBtnView.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
                        });
                    }

                }
            }
        }
    }

    /**
     * Returns without changing any state when the view has no player container. Otherwise it
     * compares the item with currentItem before overwriting it, so a different item tears down the
     * old playback.
     */
    public final void bindItem(FeedItem item, View view) {
        if (item != null) {
            if (view != null) {
                try {
                    ViewGroup container = view.findViewById(R.id.layout_player);
                    if (container == null) {
                        return;
                    }

                    boolean changed = false;
                    // Compares references, so an equal but distinct FeedItem object still counts
                    // as a change. For example, after bindAd(itemA), bindItem(itemA) leaves
                    // changed false, while bindItem(itemB) sets it true.
                    if (currentItem != item) {
                        changed = true;
                    }

                    currentItem = item;
                    this.rootView = view;
                    if (coverView != null) {
                        Object tag = coverView.getTag();
                        if (tag != null) {
                            // Only a FALSE tag triggers the report. Repeated binds of one card
                            // therefore report a show once until bindAd or handleVisibility(true)
                            // resets the flag; a null tag skips the report.
                            if (tag instanceof Boolean && !(Boolean) tag) {
                                coverView.setTag(Boolean.TRUE);
                                if (adController != null) {
                                    adController.reportShow();
                                }


                                scheduleHide();
                            }
                        }
                    }

                    if (player == null) {
                        // Throws a NullPointerException, which the catch below logs. The show
                        // report and hide schedule above have already run by then.
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // For a new item the player is stopped if it is playing, then released and
                    // detached before it is attached to this container.
                    if (changed) {
                        if (player.isPlaying()) {
                            player.stopPlay(true);
                        }

                        player.release();
                        player.detach();
                    }

                    // A player still playing the same item is left as it is.
                    if (player.isPlaying()) {
                        return;
                    }

                    // The player is attached only when the user is logged in; otherwise the
                    // container stays empty.
                    if (NovelActivityUtils.isLoggedIn()) {
                        player.attachTo(container);
                        // A completed video is not restarted. A paused one moves into this
                        // container and resumes in mode 0; any other state gets a fresh muted
                        // start.
                        if (!player.isComplete()) {
                            if (player.isPaused()) {
                                // The content view is removed from its previous parent first,
                                // because addView throws when the child already has a parent.
                                AdHelper.removeFromParent(player.getContentView());
                                container.addView(player.getContentView());
                                player.setMode(0);
                                player.resume();
                            } else {
                                player.setMute(true);
                                AdHelper.removeFromParent(player.getContentView());
                                container.addView(player.getContentView());
                                player.setVideoInfo(AdHelper.buildLargeVideoInfo(item, adTag));
                                // The player's listener and stat listener are built fresh for each
                                // item and do not reuse adController.
                                player.setPlayerListener(new HvAdSetupParams(this.from, false, item,
                                        adTag, null, null, listOptions), new PlayerStateCallback(this));
                                player.setStatListener(new ClickListener(this.from, false, item,
                                        adTag, null, null));
                                player.start();
                            }
                        }
                    }

                } catch (Exception e) {
                    NovelLog.logError(e.getMessage());
                }
            }
        }
    }

    /**
     * Static helpers give callers access to an instance's root view and its bindItem.
     */
    public static View getRootView(ButtonClickStat stat) {
        return stat.rootView;
    }

    public static void bindItemOf(ButtonClickStat stat, FeedItem item, View view) {
        stat.bindItem(item, view);
    }

    /**
     * Acts only on an existing player that is playing. The two flags work independently, so
     * passing both sends a pause and then a completion to the controller.
     */
    public static void pausePlayer(boolean notifyPause, boolean notifyStop) {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (notifyPause) {
                if (adController != null) {
                    adController.onVideoPause(player);
                }
            }

            if (notifyStop) {
                if (adController != null) {
                    adController.onVideoCompleted(player);
                }
            }
        }
    }

    /**
     * Sends at most one show-time stat per controller, guarded by sentShow, and only when
     * showCover is true.
     */
    public static void reportStat(AdExtraInfo extra) {
        if (adController != null) {
            if (!adController.sentShow) {
                adController.sentShow = true;
                // If no show time was recorded it is set to now, so the duration sent is about 0
                // ms. For example, a show at 10,000 ms reported at 13,500 ms sends 3,500.
                if (adController.showTimeMillis == 0L) {
                    adController.showTimeMillis = System.currentTimeMillis();
                }

                if (adController.showCover) {
                    StatUtils.sendShowTime(AdMetaInfo.NOVELDETAIL, extra, adController.extras, System.currentTimeMillis() - adController.showTimeMillis);
                }

            }
        }
    }

    public static void handleVisibility(boolean reset) {
        if (player != null) {
            // An idle player is left alone. A started, paused or finished player is stopped, with
            // reset passed through.
            if (player.isPlaying() || player.isPaused() || player.isComplete()) {
                player.stopPlay(reset);
                // A reset clears the cover flag, cancels the pending hide, drops the handler,
                // resets both buttons, and reports the show time tagged TITLE.
                if (reset) {
                    if (coverView != null) {
                        coverView.setTag(Boolean.FALSE);
                    }

                    if (handler != null) {
                        if (hideRunnable != null) {
                            handler.removeCallbacks(hideRunnable);
                        }
                    }

                    handler = null;
                    if (detailBtnView != null) {
                        detailBtnView.reset();
                    }

                    if (downloadBtnView != null) {
                        downloadBtnView.reset();
                    }

                    reportStat(AdExtraInfo.TITLE);
                }

            }
        }
    }

    /**
     * Adds to the shelf only when the given parent is the view this instance last bound; any other
     * view is ignored.
     */
    public void onAddShelf(FeedItem feedItem, View parent) {
        if (parent != null) {
            if (parent == this.rootView) {
                NovelShelfUtils.addShelf(new ShelfCallback(this, feedItem));
            }
        }
    }

    /**
     * Cancels any pending hide before posting a new one, so only the latest schedule fires. The
     * new Handler binds to the calling thread's Looper; on a thread without one the constructor
     * throws, and the catch logs it.
     */
    public static void scheduleHide() {
        try {
            if (handler != null) {
                if (hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
            }

            hideRunnable = new DelayedCoverHideRunnable();
            handler = new Handler();
            // delay comes from the list options when enabled, otherwise 3000 ms
            int delay = 3000;
            if (listOptions != null) {
                if (listOptions.showAuthor) {
                    // testTimeMs is used as the delay in milliseconds.
                    delay = listOptions.testTimeMs;
                }
            }

            // With showAuthor true and testTimeMs 1500, the hide runs after 1500 ms; with null
            // options or showAuthor false, it runs after 3000 ms.
            handler.postDelayed(hideRunnable, (long) delay);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }

    }
}
