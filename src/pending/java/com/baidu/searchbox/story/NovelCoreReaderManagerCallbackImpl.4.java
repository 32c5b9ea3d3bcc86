package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat$Builder;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.core.novel.base.util.notification.NotificationStyleHelper;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.core.novel.bridge.listener.ReaderEventListener;
import app.novel.reader.BaseReceiver;
import app.novel.reader.NovelManager;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReadProgressSaver;
import app.core.novel.common.ReaderCallbackHost;
import app.ad.banner2.BannerAdManager;
import app.core.novel.common.net.request.BaseRequest;
import app.danmaku.send.DanmakuManager;
import app.novel.ad.NovelAdManager;
import app.novel.ad.WordRequestCallback;
import app.core.novel.reader.service.prefs.sp.SpManager;
import app.novel.feed.AdWordRequest;
import app.reader.playback.VoicePlayerPresenter;
import app.tts.menu.speed.SpeedMenuHolder;
import app.tone.menu.ToneMenuManager;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import com.example.novelaarmerge.R;
import app.model.book.BaseBookInfo;
import app.novel.jsbridge.NovelSkinUtils;
import novelsdk.core.reader.config.manager.ReaderManager;
import novelsdk.core.reader.view.danmaku.ui.listener.AdSetupParams;
import novelsdk.core.reader.view.danmaku.ui.send.DanmakuSendView;
import novel.reader.shelfguide.ActionBarShelfCallback;
import novel.reader.shelfguide.BookShelfViewCallback;

import org.json.JSONObject;

/**
 * M_CORE_READER 通信代理实现类
 */
public class NovelCoreReaderManagerCallbackImpl extends BaseBookInfo implements ReaderHost {

    public ReaderManager readerManager;

    public Context context;

    public ReadProgressSaver loader;

    /**
     * The host argument is not kept.
     */
    public static class DefaultReaderListener implements ReaderEventListener {
        public DefaultReaderListener(ReaderCallbackHost host) {}
    }

    /**
     * 根据 action 创建阅读器所需的视图
     */
    @Override
    public View createView(String action, Object bookInfo) {
        // Stays null for an empty or unknown action, or when the argument does not have the type
        // an action needs.
        View view = null;
        if (!TextUtils.isEmpty(action)) {

            switch (action) {

                case "GET_VOICE_MENU_VIEW":
                    //GET_VOICE_MENU_VIEW
                    VoicePlayerPresenter.getInstance().release();
                    // The shared voice presenter is released before a new menu view is created for
                    // it.
                    view = new VoiceMenuFloatView(NovelSkinUtils.getAppContext());
                    break;

                case "GET_MORE_MENU_VIEW":
                    //GET_MORE_MENU_VIEW
                    view = new BookmarkMenuView(NovelSkinUtils.getAppContext());
                    // The instanceof check also excludes null. Without a View argument the menu is
                    // returned unbound and not hidden.
                    if (bookInfo != null && bookInfo instanceof View) {
                        ((BookmarkMenuView) view).bindView((View) bookInfo);
                        ((BookmarkMenuView) view).hideMenu();
                    }
                    break;

                case "GET_TONE_MENU_VIEW":
                    //GET_TONE_MENU_VIEW
                    view = ToneMenuManager.getInstance().createToneMenuView();
                    ((ToneMenuView) view).onThemeChanged();
                    break;

                case "GET_TTS_SPEED_MENU_VIEW":
                    //GET_TTS_SPEED_MENU_VIEW
                    view = SpeedMenuHolder.getInstance().getSpeedMenuView();
                    ((SpeedMenuView) view).onThemeChanged();
                    break;

                case "GET_TTS_PLAYINT_ANIM_VIEW":
                    //GET_TTS_PLAYINT_ANIM_VIEW
                    view = new NovelReaderMultyRoleTtsTopView(NovelSkinUtils.getAppContext());
                    break;

                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                    //MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW
                    if (bookInfo != null && bookInfo instanceof BookInfo) {
                        view = new NovelAddToBookShelfView(NovelSkinUtils.getAppContext());
                        ((NovelAddToBookShelfView) view)
                                .setBook((BookInfo) bookInfo)
                                .setPresenter(new BookShelfViewCallback());
                    }
                    break;

                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                    //MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW
                    if (bookInfo != null && bookInfo instanceof BookInfo) {
                        view = new NovelAddToBookShelfActionBarView(NovelSkinUtils.getAppContext());
                        ((NovelAddToBookShelfActionBarView) view)
                                .setBook((BookInfo) bookInfo)
                                .setPresenter(new ActionBarShelfCallback());
                    }
                    break;

                case "GET_ROUND_IMAGE_VIEW":
                    //GET_ROUND_IMAGE_VIEW
                    view = new NovelReaderCatalogueCoverImageView(NovelSkinUtils.getAppContext(), null);
                    // The cover view is returned even without a URL; only a String argument sets
                    // the cover.
                    if (bookInfo instanceof String) {
                        ((NovelReaderCatalogueCoverImageView) view).setCoverUrl((String) bookInfo);
                    }
                    break;
                case "GET_NOVEL_DANMU_SEND_VIEW": {
                    SharedPreferences hudongPrefs = SpManager.Holder.Store.get("NOVEL_SP_HUDONG").preferences;
                    // Missing preferences or an unset online flag mean no send view, and null is
                    // returned.
                    if (hudongPrefs != null && hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                        view = new DanmakuSendView(NovelSkinUtils.getAppContext(), new AdSetupParams());
                    }

                    break;
                }
                case "GET_NOVEL_DANMU_SHOW_VIEW": {
                    SharedPreferences hudongPrefs = SpManager.Holder.Store.get("NOVEL_SP_HUDONG").preferences;
                    if (hudongPrefs != null && hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences userOpenPrefs = SpManager.Holder.Store.get("NOVEL_SP_HUDONG").preferences;
                        // Missing preferences or an unset key count as the user having danmu
                        // turned on.
                        if (userOpenPrefs == null || userOpenPrefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) {
                            DanmakuManager.getInstance(NovelSkinUtils.getAppContext()).show();
                            throw null;
                        }
                    }
                    break;
                }
                case "GET_CHAPTER_TAIL_AD_VIEW":
                    if (bookInfo != null && bookInfo instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) bookInfo;
                        // optBoolean gives false and optString gives "" when a key is missing.
                        boolean onlyShowJili = jsonObject.optBoolean("onlyShowJiliText");
                        String urlParams = jsonObject.optString("params");
                        //懒加载章节尾部广告
                        String dataId = jsonObject.optString("dataId");
                        view = NovelManager.ReaderAdManager.getInstance().getChapterEndView(onlyShowJili, urlParams, dataId);
                    }
                    break;
                case "GET_REWARD_PLAYINT_ANIM_VIEW":
                    view = new BdReaderRewardLottieView(NovelSkinUtils.getAppContext());
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public boolean isNightMode() {
        SharedPreferences appPrefs = SpManager.Holder.Store.get("NOVEL_SP_APP").preferences;
        // Night mode is off when the app preferences are unavailable.
        return appPrefs != null && appPrefs.getBoolean("key_night_mode", false);
    }

    @SuppressLint("PrivateResource")
    public final RemoteViews buildNotificationView(Context context, BookInfo book,
                                                   int playState, Bitmap bitmap,
                                                   int contentViewId) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // Cleared first so the color used below comes only from this call; both the
        // failed-detection path and the exception path fall back to white, so it is set before
        // colorToHSV reads it.
        NotificationStyleHelper.titleColor = null;
        try {
            LinearLayout viewGroup = new LinearLayout(context);
            RemoteViews contentView;
            // The sample notification is only rendered to read the system title color. Below N the
            // compat builder's default content view is used; from N on, the
            // DecoratedCustomViewStyle template is used.
            if (sdkInt < Build.VERSION_CODES.N) {
                NotificationCompat$Builder version_builder = new
                        NotificationCompat$Builder(context);
                version_builder.b("FastSearch");
                version_builder.c("SOME_SAMPLE_TEXT");

                contentView = version_builder.a().contentView;

            } else {
                Notification.Builder version_builder = new
                        Notification.Builder(context);
                version_builder.setContentTitle("SOME_SAMPLE_TEXT");
                version_builder.setStyle(new Notification.DecoratedCustomViewStyle());
                contentView = version_builder.createContentView();

            }
            // 从系统通知样式中读取标题颜色，读取失败时按白色处理
            ViewGroup root = (ViewGroup) contentView.apply(context, viewGroup);
            if (!NotificationStyleHelper.detectTitleColor(root)) {
                NotificationStyleHelper.titleColor = Color.WHITE;
            }
            // The inflated template is needed only for color detection and is dropped once it has
            // been read.
            viewGroup.removeAllViews();
        } catch (Exception ex) {
            if (NovelSkinUtils.DEBUG) ex.printStackTrace();
            NotificationStyleHelper.titleColor = Color.WHITE;
        }

        float[] hsv = new float[3];
        Color.colorToHSV(NotificationStyleHelper.titleColor, hsv);
        // 系统标题颜色较亮时，说明通知栏背景较暗
        boolean isDarkNotificationBar = hsv[2] > 0.65F;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), contentViewId);
        contentView.setTextViewText(R.id.title, book.bookName);
        contentView.setTextViewText(R.id.chapterTitle, book.currentChapterName);
        // The title text is given the color opposite the bar. A white system title (value 1.0,
        // above 0.65) gives white text; a black one (value 0.0) gives black text.
        if (isDarkNotificationBar) {
            contentView.setTextColor(R.id.title, Color.parseColor("#FFFFFF"));
        } else {
            contentView.setTextColor(R.id.title, Color.parseColor("#000000"));
        }
        contentView.setImageViewBitmap(R.id.poster, bitmap);
        Intent intent;
        // Only state 3 shows the pause icon and sends the pause broadcast; every other state shows
        // play.
        if (playState == 3) {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_pause);
            intent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_play);
            intent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // Below ICE_CREAM_SANDWICH the play and close buttons are hidden and get no click intents.
        if (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.setViewVisibility(R.id.playBtn, View.GONE);
            contentView.setViewVisibility(R.id.close, View.GONE);
        } else {
            // Both broadcasts use request code 0 with FLAG_UPDATE_CURRENT. Their actions differ,
            // so the play/pause and close intents do not replace each other.
            PendingIntent pendingIntent0 = PendingIntent.getBroadcast(this.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.playBtn, pendingIntent0);
            Intent intent_close = new Intent("com.baidu.searchbox.novel.close_noti");
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0,
                    intent_close, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.close, pendingIntent2);
        }
        return contentView;
    }

    /**
     * 打开深度阅读器
     */
    @Override
    public void openBookReader(BookInfo bookInfo) {

        // A null book opens nothing.
        if (bookInfo == null) {
            return;
        }

        Intent readerIntent = new Intent(context, BaseReceiver.class);
        readerIntent.putExtra("book_info_current_chapter",
                bookInfo.currentChapterName);
        readerIntent.putExtra("book_info_id", bookInfo.bookId);
        readerIntent.putExtra("book_info_read_progress",
                bookInfo.readProgress);
        readerIntent.putExtra("book_info_read_position",
                "rps:" + bookInfo.readPositionChapter + "_" + bookInfo.readPositionOffset);
        readerIntent.putExtra("book_info_type", bookInfo.bookType);
        readerIntent.putExtra("book_info_current_chapter_type", bookInfo.currentChapterType);
        float progress = bookInfo.chapterProgress;
        // Values just past 1 are clamped to 1.0, so 1.005 becomes 1.0. Values of 1.01 or more, and
        // values up to 1.0, pass unchanged.
        if(progress > 1.0F && progress < 1.01){
            progress = 1.0f;
        }
        readerIntent.putExtra("book_info_chapter_progress",
                progress);
        readerIntent.putExtra("book_info_current_chapter_id",
                bookInfo.currentChapterId);
        NovelLog.logDebug("saveReadProgress chapterProgress = " + bookInfo.chapterProgress);
        NovelLog.logDebug("saveReadProgress chapterId = " + bookInfo.currentChapterId);
        // Shelf sync failures are caught so the reader still opens and progress is still saved.
        if (bookInfo.needSyncShelf){
            long searchBookId = NovelUtils.getBookUpdateTime(bookInfo.bookId);
            try {
                //需要判断 书架列表是否已经存在当前要打开的书籍，不存在则添加
                if (SearchBoxDownloadDao.getInstance().loadRecord(Long.valueOf(searchBookId)) == null){
                    BookShelfManager.getInstance(context).addBook(bookInfo);
                }
            }catch (Exception e ){
                //捕获异常，不影响打开书籍
                NovelLog.logStackTrace("ReaderManagerCallbackImpl");
            }
        }
        // All book fields travel to the saver in this intent; loader and context must be set
        // before this is called.
        loader.saveReadProgress(context,readerIntent);


    }

    @Override
    public void refreshAdWords(BookInfo novelBook) {
        // A null book leaves the banner and word-list state untouched.
        if(novelBook == null) {
            return;
        }
        //设置需要请求的书籍ID
        BannerAdManager.getInstance().bookId = novelBook.bookId;
        //设置阅读器不自动刷新广告
        BannerAdManager.getInstance().setAutoRefresh(false);
        NovelAdManager adManager = NovelAdManager.getInstance();
        // Without adParams no word list is requested, but the banner book id and auto-refresh
        // setting above still apply.
        if (adManager.adParams != null) {
            SharedPreferences adPrefs = SpManager.Holder.Store.get("NOVEL_SP_AD").preferences;
            String version = "";
            String wordList;
            if (adPrefs == null) {
                wordList = "";
            } else {
                wordList = adPrefs.getString("key_hypertext_word_list", "");
            }
            // The version stays "" when there is no cached list or it fails to parse, so the
            // request then carries an empty version.
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //拉取广告词列表
            BaseRequest request = new AdWordRequest(adManager.adParams, version);
            // The callback receives the cached list string, which is "" when nothing is stored.
            request.callback = new WordRequestCallback(adManager, wordList);
            request.execute();
        }
    }
}
