/*
 * Builds the reader's menus (main, settings, change-source, change-chapter, more, auto-scroll and
 * speech) the first time each is needed, adds each one as a full-size child of the root view, and
 * tracks which one is current. showCurrentMenu picks the speech, auto-scroll or main menu from the
 * reader's mode. showMenuByType records a pending menu and dismisses the current one. The
 * change-source path runs showChangeSrcMenu, then loadSourceList, which starts a PageLoadThread
 * with a ResetTask callback or posts a UI-thread task. Font, brightness, orientation and
 * night-mode changes are forwarded to named ReaderAction entries in the controller's action map,
 * and pages or ads are refreshed afterwards.
 */
package app.reader.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcAdapter;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.cache.PageLoadThread;
import app.cache.TaskState;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.TimedStatEvent;
import app.reader.litereader.util.ThreadUtils;
import app.reader.library.ReaderLibrary;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.state.ReadingState;
import app.text.style.TextStyleRegistry;
import app.reader.tail.DanmuGuideController;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.ui.TtsController;
import app.reader.ui.VoicePlaybackState;
import app.reader.view.AutoScrollManager;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;
import app.common.util.text.ChapterSourceStrings;

/**
 * 阅读器各菜单（主菜单、阅读设置、换源、换章、更多、自动滚动、朗读）的懒加载创建与显示切换。
 */
public class ReaderMenuController {

  public static int delayMillis = 500;
  public ReaderMarker pendingMenu;
  /**
   * Handed to the current menu each time it is refreshed or dismissed, in showMenuByType,
   * hideCurrentMenu and refreshSpeechMenu.
   */
  public BMenuView.MenuListener menuListener;
  /**
   * Created on menu type 9. Unlike the other menus it is not added to rootView here; it is only
   * anchored to it.
   */
  public ReaderMarkMoreView markMoreView;
  /**
   * Created on first use by showCurrentMenu, which falls back to it when neither speech nor
   * auto-scroll is active.
   */
  public BMenuView mainMenu;
  /**
   * Created by showChangeSrcMenu, and only when the book session offers a change of source.
   */
  public ChangeSrcMenuView changeSrcMenu;
  /** Sources found by the last PageLoadThread; the change-source menu shows them. */
  public List<com.reader.sdk.bridge.ResultItem> results;
  /**
   * The widget's page renderer, cached by ensureReaderSession once found. It stays null until the
   * library and its activity exist.
   */
  public ShiftPageViewController readerSession;
  /**
   * Source candidates that loadSourceList reuses when the list is non-empty and the current
   * chapter's id equals lastChapterKey.
   */
  public List<TimedStatEvent> eventList;
  public SpeechControlMenuView speechMenu;
  public BMenuView settingsMenu;
  /**
   * The menu on screen, or the last one chosen. It is null until showCurrentMenu or
   * showChangeSrcMenu sets it, and showMenuByType does nothing while it is null.
   */
  public BMenuView currentMenu;
  public RelativeLayout overlayLayout;
  /**
   * One-shot flag: while it is set, the next hideCurrentMenu call clears it and returns without
   * hiding anything.
   */
  public boolean autoPlaying;
  public AutoScrollMenuView autoScrollMenu;
  /**
   * Chapter id that the candidates in eventList belong to.
   */
  public String lastChapterKey;
  public ChangeChapterMenuView changeChapterMenu;
  /**
   * Menu chosen by showMenuByType to follow the current one; it is set to null for types that are
   * not handled.
   */
  public BMenuView pendingMenuView;
  public long menuTimestamp = 0L;
  /**
   * Gate for refreshSpeechMenu, which returns at once while this is false.
   */
  public boolean speechEnabled = false;
  public boolean refreshPending = false;
  /**
   * Read once when the controller is constructed. loadSourceList and updateMenuVisibility use this
   * snapshot, while most other methods read the holder afresh.
   */
  public final ReaderController bookSession = (ReaderController) ReaderHolder.Holder.readerHost;
  public Context appContext;
  public ViewGroup rootView;
  public ReaderController controller;
  public FBReader reader;
  /**
   * Registered on the current menu just before showMenuByType dismisses it.
   */
  public BMenuView.ReadyListener readyListener;
  /**
   * Callback taken from the registry at construction; notifyAction skips reporting when it is
   * null.
   */
  public ActionCallback statTracker;
  /**
   * The reset waiting to run; it clears this when it runs.
   */
  public ResetTask resetTask;

  public ReaderMenuController(Context context, ViewGroup rootView,
                              ReaderController controller, FBReader reader) {
    // Keeps the application context, not the passed one; it is used for resources, toasts and
    // ReaderManager.
    this.appContext = context.getApplicationContext();
    this.rootView = rootView;
    this.controller = controller;
    this.reader = reader;
    this.readyListener = new BMenuViewReadyListener(this);
    this.statTracker = CallbackRegistry.sInstance.callback;
  }

  /**
   * 把换源候选列表转换成换源菜单的条目
   *
   * @param menu  本菜单
   * @param items 候选源列表
   * @return 生成好的菜单项集合
   */
  public static ArrayList buildSourceItems(ReaderMenuController menu, List items) {
    // The task state is looked up through the reader activity. Without it or its request the
    // result is an empty list, never null, as it also is for null items.
    TaskState state = app.browser.model.ReaderHelper.getTaskState(menu.reader.n());
    ArrayList output = new ArrayList<>();
    if (items != null && state != null && state.request != null) {
      // The raw list is cast per element, so any entry that is not a TimedStatEvent throws
      // ClassCastException.
      for (TimedStatEvent candidate : (List<TimedStatEvent>) items) {
        // Null entries are skipped, so the output can be shorter than the input.
        if (candidate != null) {
          ChangeSrcAdapter.SourceItem item = new ChangeSrcAdapter.SourceItem();
          // 源的标题
          item.source = candidate.source;
          // 章节的标题
          item.chapterName = candidate.label;
          output.add(item);
        }
      }
    }
    return output;
  }

  public static void invokeAction(ReaderMenuController menu, String key) {
    // Looks the key up in the controller's action map and invokes it with no arguments; a null
    // controller or an unknown key is silently ignored.
    ReaderController session = menu.controller;
    if (session != null) {
      Object[] args = new Object[0];
      ReaderAction action = session.actions.get(key);
      if (action != null) {
        action.invoke(args);
      }
    }
  }

  public static void notifyAction(ReaderMenuController menu, ReaderEvent event, String[] args) {
    // Forwards an event and its arguments to the stat callback, if one was registered at
    // construction.
    ActionCallback callback = menu.statTracker;
    if (callback != null) {
      callback.onAction(event, args);
    }
  }

  public static void changeFontSize(ReaderMenuController menu, boolean up) {
    Object[] args;
    ReaderAction action;
    // The font step itself is done by the "increaseFont" or "decreaseFont" action; a missing
    // action is skipped and the rest still runs.
    if (up) {
      ReaderController session = menu.controller;
      args = new Object[0];
      action = session.actions.get("increaseFont");
      if (action != null) {
        action.invoke(args);
      }
    } else {
      ReaderController session = menu.controller;
      args = new Object[0];
      action = session.actions.get("decreaseFont");
      if (action != null) {
        action.invoke(args);
      }
    }
    // Except on the devices ReaderHelper flags as special, the page renderer is fetched if needed
    // and re-lays its pages for the new size.
    if (!ReaderHelper.isSpecialDevice()) {
      menu.ensureReaderSession();
      ShiftPageViewController session = menu.readerSession;
      if (session != null) {
        session.refreshPages();
      }
    }
    // The settings panel receives the active style index plus one, so index 2 gives 3.
    // settingsMenu must already be a ReadSettingsMenuView (menu type 2) or the cast below fails.
    int newSize = TextStyleRegistry.getInstance().getActiveIndex() + 1;
    ((ReadSettingsMenuView) menu.settingsMenu).onIndexChanged(newSize);
  }

  /**
   * if speech mode is on, force show speech menu
   */
  public void showCurrentMenu() {
    // Priority is speech mode, then auto-scroll (running or adjusting speed), then the main menu.
    // This only creates and selects the menu; it does not show it.
    if (controller.isSpeechMode()) {
      ensureSpeechMenu();
      currentMenu = speechMenu;
    } else if (AutoScrollManager.autoScrolling || AutoScrollManager.speedAdjusting) {
      ensureAutoScrollMenu();
      currentMenu = autoScrollMenu;
    } else {
      // The main menu is built once, wired back to this controller and initialised before its
      // click listener is set and it is attached.
      if (mainMenu == null) {
        mainMenu = new MainMenuView(reader.n());
        ((MainMenuView) mainMenu).setMenuController(this);
        ((MainMenuView) mainMenu).init();
        mainMenu.setNavigator(new ReaderMenuClickListener2(this));
        // Each menu view covers the whole root.
        rootView.addView(mainMenu,
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      }
      currentMenu = mainMenu;
    }
  }

  public void setOrientation(String mode) {
    // Does nothing without a controller or context, without a library instance, or when the stored
    // orientation already equals mode.
    if (controller != null && appContext != null) {
      ReaderManager settingsManager = ReaderManager.getInstance(appContext);
      ZLibrary lib = ZLibrary.Instance();
      if (lib == null) return;
      String existing = lib.getOrientationOption().getValue();
      if (existing.equals(mode)) return;
      if ("landscape".equals(mode)) {
        ReaderController session = controller;
        Object[] args = new Object[0];
        ReaderAction action = session.actions.get("screenOrientationLandscape");
        // The orientation action runs only if it exists and reports itself available.
        if (action != null && action.isAvailable()) {
          action.execute(args);
        }
        // A page mode of 0 is left alone. Any other mode becomes 1 for landscape or 2 for
        // portrait, after which the canvas ad is reset and the chapter-tail ad refreshed.
        if (settingsManager.pageMode != 0) {
          settingsManager.setPageMode(1);
          CanvasAdController instance = CanvasAdController.getInstance();
          if (instance != null) {
            instance.resetAd(false);
          }
          ChapterTailAd.getInstance().refresh();
        }
      } else if ("portrait".equals(mode)) {
        ReaderController session = controller;
        Object[] args = new Object[0];
        ReaderAction action = session.actions.get("screenOrientationPortrait");
        if (action != null && action.isAvailable()) {
          action.execute(args);
        }
        if (settingsManager.pageMode != 0) {
          settingsManager.setPageMode(2);
          CanvasAdController instance = CanvasAdController.getInstance();
          if (instance != null) {
            instance.resetAd(false);
          }
          ChapterTailAd.getInstance().refresh();
        }
      }

      // Runs for any mode that differs from the current one, including values other than landscape
      // or portrait: the menu is hidden and the overlay detached and dropped.
      hideCurrentMenu();
      if (overlayLayout != null && overlayLayout.getParent() instanceof ViewGroup) {
        ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
        overlayLayout = null;
      }
    }
  }

  public void handlePendingMenuItem() {
    // Does nothing while ShiftPageViewController reports ads enabled. Otherwise the canvas ad is
    // shifted and reset only when canShiftAd allows it, and the tail ad is always refreshed.
    if (ShiftPageViewController.isAdEnabled()) {
      return;
    }
    CanvasAdController ad = CanvasAdController.getInstance();
    if (ad.canShiftAd()) {
      ad.shiftAd(3);
      ad.resetAd(false);
    }
    ChapterTailAd tail = ChapterTailAd.getInstance();
    tail.refresh();
  }

  public void showMenuByType(int type) {
    // Requires a current menu, so nothing happens before showCurrentMenu or showChangeSrcMenu has
    // run once.
    if (currentMenu == null) {
      return;
    }
    if (type == 1) {
      // showChangeSrcMenu makes the change-source menu current itself. Without a change source,
      // changeSrcMenu keeps its earlier value, possibly null, and so does the pending menu.
      showChangeSrcMenu();
      pendingMenuView = changeSrcMenu;
    } else if (type == 2) {
      if (settingsMenu == null) {
        // Settings panel is built once, with this controller as its callback, plus navigation and
        // brightness listeners.
        settingsMenu = new ReadSettingsMenuView(reader.n(), reader);
        ((ReadSettingsMenuView) settingsMenu).setMenuCallback(this);
        settingsMenu.setNavigator(new ReaderMenuClickListener3(this));
        ((ReadSettingsMenuView) settingsMenu).setBrightnessListener(
            new ReaderMenuClickListener4(this));
        rootView.addView(settingsMenu,
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      }
      pendingMenuView = settingsMenu;
    } else if (type == 5) {
      // Change-chapter menu is built once, with catalog-item and exit listeners.
      if (changeChapterMenu == null) {
        changeChapterMenu = new ChangeChapterMenuView(reader.n());
        changeChapterMenu.setNavigator(new CatalogItemClickListener(this));
        changeChapterMenu.setExitListener(new ExitReaderClickListener(this));
        rootView.addView(changeChapterMenu,
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      }
      pendingMenuView = changeChapterMenu;
    } else if (type == 7) {
      ensureSpeechMenu();
      pendingMenuView = speechMenu;
    } else if (type == 8) {
      ensureAutoScrollMenu();
      pendingMenuView = autoScrollMenu;
    } else if (type == 9) {
      // The more panel is set up once and refreshed on every call: views, source URL, theme,
      // bookmark and danmu buttons.
      if (markMoreView == null) {
        markMoreView = new ReaderMarkMoreView(reader.n());
        if (mainMenu instanceof MainMenuView) {
          markMoreView.setMainMenuView((MainMenuView) mainMenu);
        }
        markMoreView.setAnchorView(rootView);
        markMoreView.setCommentUrl(getBookTitle());
      }
      markMoreView.initViews();
      markMoreView.setSourceUrl(getBookUrl());
      markMoreView.applyTheme();
      markMoreView.updateBookmarkButton();
      markMoreView.updateDanmuButton();
      DanmuGuideController.getInstance().showDelayed();
      // Returns early, so for type 9 the current menu is neither dismissed nor replaced and
      // pendingMenuView keeps its earlier value.
      return;
    } else {
      pendingMenuView = null;
    }
    // The listeners are set before dismiss so they are in place when the dismissal completes.
    if (currentMenu != null) {
      currentMenu.setMenuListener(menuListener);
      currentMenu.setReadyListener(readyListener);
      // The menu on screen goes; once it has, the ready listener brings up the pending one.
      currentMenu.dismiss();
    }
  }

  /**
   * 当前书籍阅读类型的上报编码：0 离线、2 整本离线、3 混合、4 多源、1 其它；没有书籍会话时返回 null。
   */
  public final String getBookReadTypeCode() {
    // Reads the holder rather than bookSession, so the code reflects the session at the moment of
    // the call.
    ReaderController session = (ReaderController) ReaderHolder.Holder.readerHost;
    if (session == null) {
      return null;
    }
    Book priceContainer = session.priceContainer;
    // Read types are checked before multi-source, so an offline or mixed book reports its own code
    // even if it has several sources. A null book falls through to the multi-source check.
    if (priceContainer != null && priceContainer.getReadType() == BookReadType.PLAIN_OFFLINE) {
      return String.valueOf(0);
    }
    if (priceContainer != null && priceContainer.getReadType() == BookReadType.ORGANIZED_OFFLINE) {
      return String.valueOf(2);
    }
    if (priceContainer != null && priceContainer.getReadType() == BookReadType.ORGANIZED_MIXTURE) {
      return String.valueOf(3);
    }
    if (!session.isMultiSource()) {
      return String.valueOf(1);
    }
    return String.valueOf(4);
  }

  public void showChangeSrcMenu() {
    // Nothing changes unless a session exists and it offers a change of source.
    ReaderController session = (ReaderController) ReaderHolder.Holder.readerHost;
    if (session != null && session.hasChangeSource()) {
      if (changeSrcMenu == null) {
        changeSrcMenu = new ChangeSrcMenuView(reader.n());
        changeSrcMenu.setNavigator(new ChangeSrcNavigator(this));
        changeSrcMenu.setChapterItemSelectListener(new ChapterItemSelectListener(this));
        changeSrcMenu.setCatalogListener(new ChangeSrcCatalogListener(this));
        rootView.addView(changeSrcMenu,
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      }
      // The previous menu is hidden before the change-source menu becomes current.
      hideCurrentMenu();
      currentMenu = changeSrcMenu;
      // Only has an effect when speechEnabled is set.
      refreshSpeechMenu();
      // The menu shows a loading state until the source list arrives.
      changeSrcMenu.showLoading();
      ReadingState state = session.getReadingState();
      if (state != null) {
        int index = state.position.chapterIndex;
        PageModelList catalog = state.catalog;
        if (catalog != null) {
          ChapterDirectory directory = catalog.directory;
          // An out-of-range chapter index leaves the current-chapter label unset.
          if (directory != null && index >= 0 && index < directory.chapters.size()) {
            ChapterItem2 chapter = directory.getChapter(index);
            if (chapter != null) {
              String title = chapter.chapterName;
              // A null or empty title becomes "" before trimming.
              String name = TextUtils.isEmpty(title) ? "" : title;
              changeSrcMenu.setCurrentChapter(name.trim());
            }
          }
        }
      }
      loadSourceList();
    }
  }

  /**
   * 加载当前章节的候选源；同一章节已有结果时直接复用。
   */
  public final void loadSourceList() {
    // Path: reuse the cached candidates for the same chapter, else start a fresh load through the
    // task state, else post a fallback task to the UI thread.
    ReaderController session = this.bookSession;
    if (session != null && session.getReadingState() != null) {
      ReadingState state = this.bookSession.getReadingState();
      if (state != null) {
        PageModelList catalog = state.catalog;
        if (catalog != null) {
          int index = state.position.chapterIndex;
          // Reuse needs three things: a saved key, a non-empty eventList, and the current
          // chapter's id equal to the key. Then ChapterReloadTask runs on the UI thread and
          // nothing is loaded.
          if (!TextUtils.isEmpty(lastChapterKey)) {
            List<TimedStatEvent> list = eventList;
            if (list != null && list.size() > 0) {
              ChapterDirectory directory = catalog.directory;
              if (directory != null && index >= 0 && index < directory.chapters.size()) {
                ChapterItem2 chapter = directory.getChapter(index);
                if (chapter != null && lastChapterKey.equals(chapter.chapterId)) {
                  FBReader reader = this.reader;
                  if (reader != null) {
                    reader.n().runOnUiThread(new ChapterReloadTask(this));
                  }
                  return;
                }
                // For a different chapter the key is updated before the new load. This happens
                // only when an earlier key and list existed; otherwise the key is left as it is.
                if (chapter != null) {
                  lastChapterKey = chapter.chapterId;
                }
              }
            }
          }
          TaskState taskState = app.browser.model.ReaderHelper.getTaskState(this.reader.n());
          // Without a task state there is nothing to hold a load thread, so ChapterFallbackTask is
          // posted instead.
          if (taskState == null) {
            FBReader reader = this.reader;
            if (reader != null) {
              reader.n().runOnUiThread(new ChapterFallbackTask(this));
            }
            return;
          }
          Book book = this.bookSession.priceContainer;
          // The ResetTask is the load thread's callback for this chapter index.
          ResetTask callback = new ResetTask(this);
          PageLoadThread previous = (PageLoadThread) taskState.loadThread;
          // Any earlier load held by the task state is cancelled before the new thread replaces
          // it.
          if (previous != null) {
            previous.cancel();
          }
          (taskState.loadThread = new PageLoadThread(book, catalog, index, callback)).start();
          return;
        }
      }
    }
    // Reached when there is no session, no reading state or no catalog.
    FBReader reader = this.reader;
    if (reader != null) {
      reader.n().runOnUiThread(new SourceRefreshTask(this));
    }
  }

  public void increaseBrightness() {
    // Skipped while the controller is paused. Otherwise the library's current brightness level is
    // passed as the only argument to the "increaseBrightness" action.
    if (controller != null && controller.isPaused()) {
      return;
    }
    ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
    if (lib != null) {
      int brightness = lib.getBrightnessLevel();
      ReaderController session = controller;
      if (session != null) {
        Object[] args = {brightness};
        ReaderAction action = session.actions.get("increaseBrightness");
        if (action != null) {
          action.invoke(args);
        }
      }
    }
  }

  public String getBookTitle() {
    ReaderController session = this.controller;
    // An empty string stands in for a missing controller, here and in getBookUrl.
    return session == null ? "" : session.bookTitle;
  }

  /**
   * The main menu's day/night entry: at night the page goes back to its day theme, by day to the
   * night theme. The resulting flag is passed to setNightMode.
   */
  public final void toggleSpeech() {
    ReaderController readerController = (ReaderController) ReaderHolder.Holder.readerHost;
    if (readerController != null) {
      boolean isDayNightMode;
      if (readerController.isNightMode()) {
        // The background theme name returned by the controller is used directly as the action key
        // to restore the day look.
        invokeAction(this, readerController.getBackgroundTheme());
        isDayNightMode = false;
      } else {
        invokeAction(this, "night");
        isDayNightMode = true;
      }

      // Brightness is re-applied after the theme action, then the host is told the new mode.
      increaseBrightness();
      ReaderHost host = ReaderHelper.getReaderHost();
      if (host != null) {
        host.setNightMode(isDayNightMode);
      }
      // The first click is recorded once in the "sp_novel" preferences; once the flag is set,
      // later calls skip the write.
      if (!ReaderHelper.isNovelDayNightClicked()) {
        SharedPreferences readSettingsSp = ReaderHelper.getReader().context
            .getSharedPreferences("sp_novel", 0);
        if (readSettingsSp != null) {
          SharedPreferences.Editor editor = readSettingsSp.edit();
          if (editor != null) {
            editor.putBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", true);
            editor.apply();
          }
        }
      }
    }
  }

  public void updateMenuVisibility() {
    // The main menu is shown if any of the three flags below is true, and hidden only when all are
    // false.
    boolean pageAnimating = false;
    boolean adActive = false;
    boolean viewExists = false;

    // With ads enabled, a page record at the current page index counts as a view. Otherwise the
    // reader panel's visibility and the widget's animation state are used.
    if (ShiftPageViewController.isAdEnabled()) {
      ShiftPageViewController pageView = ReaderHelper.getPageView();
      if (pageView != null) {
        int pageIndex = pageView.getPageIndex();
        PageModelList pageListAdapter = ShiftPageAdapter.getPageModelList();
        if (pageListAdapter != null
            && pageListAdapter.getRecord(pageIndex) != null) {
          viewExists = true;
        }
      }
    } else {
      ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
      if (lib != null && lib.getActivity() != null) {
        ZLAndroidWidget widget = lib.getWidget();
        if (widget instanceof ZLAndroidWidget) {
          ReaderPanel page = widget.getReaderPanel();
          if (page != null) {
            viewExists = page.isShowing();
            pageAnimating = widget.isAnimating;
          }
        }
      }
    }

    ReaderController session = bookSession;
    // adActive is true when the voice playback state contains the text of the current playback
    // item.
    if (session != null && session.getPlaybackState() != null) {
      adActive = VoicePlaybackState.instance.containsText(
          bookSession.getPlaybackState().currentItem);
    }

    if (!adActive && !pageAnimating && !viewExists) {
      // The casts require mainMenu to be a MainMenuView whenever it is set.
      if (mainMenu != null) {
        ((MainMenuView) mainMenu).hideMenu();
      }
    } else {
      if (mainMenu != null) {
        ((MainMenuView) mainMenu).showMenu();
      }
    }
  }

  /**
   * 刷新已经展示的TTS控制菜单或者主菜单
   */
  public void refreshSpeechMenu() {
    if (!speechEnabled) {
      return;
    }
    // 根据当前是否处于朗读模式校验当前菜单类型，类型不符就重置菜单
    if ((!controller.isSpeechMode() && currentMenu instanceof SpeechControlMenuView)
        || (controller.isSpeechMode() && !(currentMenu instanceof SpeechControlMenuView))) {
      // Clearing currentMenu makes showCurrentMenu below build or select the menu that matches the
      // mode.
      currentMenu = null;
    }

    if (currentMenu == null) {
      showCurrentMenu();
    }
    // The menu is refreshed and reported only when it reports itself hidden.
    if (!currentMenu.isHidden()) {
      return;
    }

    if (currentMenu != null) {
      currentMenu.setMenuListener(menuListener);
      currentMenu.refresh();
      currentMenu.notifyShown();
      BMenuView showingMenu = currentMenu;
      ReaderHost host = ReaderHelper.getReaderHost();
      if (host != null) {
        // Every stat payload carries isLegal true.
        JSONObject ubcData = new JSONObject();
        try {
          ubcData.put("isLegal", true);
        } catch (Exception e) {
          e.printStackTrace();
        }
        String ubcEvent;
        // The main menu reports the TTS button and the speech menu the TTS panel. The settings
        // panel sends a toolbar broadcast instead and returns; any other menu reports nothing. All
        // of this happens only when a host exists.
        if (showingMenu instanceof MainMenuView) {
          ubcEvent = "NOTIFY_STAT_TTS_BTN_SHOW";
        } else if (showingMenu instanceof SpeechControlMenuView) {
          ubcEvent = "NOTIFY_STAT_TTS_PANEL_SHOW";
        } else {
          if (showingMenu instanceof ReadSettingsMenuView) {
            app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_SHOW,
                "reader_setting", "setting_panel"
            );
          }
          return;
        }
        host.onNotify(ubcEvent, ubcData);
      }
    }
  }

  public String getBookUrl() {
    ReaderController session = this.controller;
    return session == null ? "" : session.bookUrl;
  }

  public void unregisterReceiverIfNeeded() {
    // The flag is cleared before unregistering, so a second call does nothing; it also does
    // nothing while the flag is false or there is no context.
    TtsController tts = TtsController.getInstance();
    Context context = tts.context;
    if (context != null && tts.canUseFree) {
      tts.canUseFree = false;
      context.unregisterReceiver(tts.receiver);
    }
  }

  public void stopSpeech() {
    // Unlike handlePendingMenuItem, this shifts the canvas ad without asking canShiftAd, and it
    // also shifts the tail ad.
    if (ShiftPageViewController.isAdEnabled()) {
      return;
    }
    CanvasAdController ad = CanvasAdController.getInstance();
    ad.shiftAd(3);
    ad.resetAd(false);
    ChapterTailAd tail = ChapterTailAd.getInstance();
    tail.shiftAd(3);
    tail.refresh();
  }

  public void decreaseAutoScrollSpeed() {
    // The stored speed (default 4) drops by one and is clamped at 0. The toast shows it plus one:
    // stored 4 becomes 3 and the toast reads "4"; stored 0 stays 0 and reads "1".
    int newSpeed = AutoScrollManager.loadSpeedPref("auto_scroll_speed", 4) - 1;
    if (newSpeed <= 0) {
      newSpeed = 0;
    }
    if (appContext != null) {
      String message = appContext.getResources().getString(
          R.string.bdreader_speed_tip, String.valueOf(newSpeed + 1));
      ReaderHelper.showToast(message);
    }
    AutoScrollMenuView menu = this.autoScrollMenu;
    // When the menu exists it lowers the speed itself; only without it is the computed value saved
    // here.
    if (menu != null) {
      menu.decreaseSpeed();
    } else {
      AutoScrollManager.saveSpeed(newSpeed);
    }
  }

  public final void ensureSpeechMenu() {
    if (speechMenu == null) {
      speechMenu = new SpeechControlMenuView(reader.n());
      BMenuView.ChapterNavigator controlListener = new BMenuView.ChapterNavigator() {
        @Override
        public void onMenuItemClick(int itemId) {
          // Item 1 also hides the menu, releases the receiver and clears the pause flag; every
          // item closes speech.
          if (itemId == 1) {
            hideCurrentMenu();
            unregisterReceiverIfNeeded();
            VoicePlaybackState.instance.paused = false;
          }
          controller.closeSpeech();
        }
      };
      speechMenu.setNavigator(controlListener);
      BMenuView.SpeechToggleListener toggleListener = new BMenuView.SpeechToggleListener() {
        @Override
        public void onToggle(boolean active) {
          // Switching the toggle off hides the menu, closes speech and clears the pause flag;
          // switching it on does nothing here.
          if (!active) {
            hideCurrentMenu();
            controller.closeSpeech();
            VoicePlaybackState.instance.paused = false;
          }
        }
      };
      speechMenu.setToggleListener(toggleListener);
      rootView.addView(speechMenu,
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
  }

  public final void ensureAutoScrollMenu() {
    if (autoScrollMenu == null) {
      autoScrollMenu = new AutoScrollMenuView(reader.n());
      BMenuView.ChapterNavigator navigator = new BMenuView.ChapterNavigator() {
        @Override
        public void onMenuItemClick(int itemId) {
          // Item 1 leaves auto-scroll: scroll state is reset, a hint shown, the menu hidden and
          // the danmu guide made visible, then stats are sent.
          if (itemId == 1) {
            // 退出自动滚动
            AutoScrollManager.resetScrollState();
            AutoScrollManager.showExitHint();
            hideCurrentMenu();
            DanmuGuideController.getInstance().updateGuideVisibility(true);
            notifyAction(
                ReaderMenuController.this,
                ReaderEvent.EVENT_CLICK_MENU_ITEM,
                new String[]{"10", null}
            );
            app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "reader_setting",
                ChapterSourceStrings.buildKey("autostart_")
                    .append(AutoScrollManager.loadSpeedPref("auto_scroll_speed", 4) + 1)
                    .toString()
            );
          } else if (itemId == 2) {
            // Items 2 and 3 change the speed through the menu and report the same event code and
            // broadcast.
            autoScrollMenu.increaseSpeed();
            notifyAction(
                ReaderMenuController.this,
                ReaderEvent.EVENT_CLICK_MENU_ITEM,
                new String[]{"11", null}
            );
            app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "reader", "autospeed"
            );
          } else if (itemId == 3) {
            autoScrollMenu.decreaseSpeed();
            notifyAction(
                ReaderMenuController.this,
                ReaderEvent.EVENT_CLICK_MENU_ITEM,
                new String[]{"11", null}
            );
            app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "reader", "autospeed"
            );
          }
        }
      };
      autoScrollMenu.setNavigator(navigator);
      rootView.addView(autoScrollMenu,
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
  }

  /** Closes the main menu's open sub-panel (font size, brightness...) and keeps the menu itself. */
  public void hideSubMenu() {
    if (mainMenu instanceof MainMenuView) {
      ((MainMenuView) mainMenu).hideSubMenu();
    }
  }

  public boolean isMenuShowing() {
    // False when no menu has been chosen yet.
    if (currentMenu != null) {
      return currentMenu.isShowing();
    }
    return false;
  }

  /** Hides the menu on screen; true when none was showing, so a press may go on to the page. */
  public boolean dismissCurrentPopup() {
    BMenuView menu = currentMenu;
    // A showing menu makes this return false even if hideCurrentMenu then keeps it, for example a
    // pinned main menu.
    if (menu != null && menu.isShowing()) {
      hideCurrentMenu();
      return false;
    }
    return true;
  }

  public void hideCurrentMenu() {
    BMenuView menu = currentMenu;
    // No menu means nothing to do. A menu that is not showing, or a set autoPlaying flag, just
    // clears the flag.
    if (menu == null) {
      return;
    }
    if (!menu.isShowing() || autoPlaying) {
      autoPlaying = false;
      return;
    }
    if (currentMenu instanceof MainMenuView) {
      // A pinned main menu stays on screen.
      if (((MainMenuView) currentMenu).isPinned()) {
        return;
      }
    }
    if (currentMenu != null) {
      // After dismissal showCurrentMenu selects the menu that fits the current mode as current,
      // without showing it.
      currentMenu.setMenuListener(menuListener);
      currentMenu.refresh();
      currentMenu.dismiss();
      showCurrentMenu();
    }
  }

  public final void ensureReaderSession() {
    // Cached after the first success; until the library, its activity and the widget exist, each
    // call tries again.
    if (readerSession != null) {
      return;
    }
    ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
    if (library == null) {
      return;
    }
    if (library.getActivity() == null) {
      return;
    }
    ZLAndroidWidget view = library.getWidget();
    if (view instanceof ZLAndroidWidget) {
      readerSession = view.getPageRenderer();
    }
  }

  public boolean isCurrentMenuHidden() {
    if (currentMenu != null) {
      // True when no menu exists, matching isMenuShowing returning false.
      return currentMenu.isHidden();
    }
    return true;
  }

  public void refreshPageState() {
    // Uses reloadPages, where changeFontSize uses refreshPages.
    ensureReaderSession();
    if (readerSession != null) {
      readerSession.reloadPages();
    }
  }

  public void postDelayedRefresh() {
    // DeferredPageRefresh runs on a background thread 200 ms later.
    ThreadUtils.postDelayedOnBackground(
        new DeferredPageRefresh(this), 200L);
  }

  public void increaseAutoScrollSpeed() {
    // The stored speed (default 4) rises by one and is clamped at 9: stored 8 gives 9 and a toast
    // of "10"; stored 9 stays 9.
    int newSpeed = AutoScrollManager.loadSpeedPref("auto_scroll_speed", 4) + 1;
    if (newSpeed >= 9) {
      newSpeed = 9;
    }
    if (appContext != null) {
      ReaderHelper.showToast(appContext.getResources().getString(R.string.bdreader_speed_tip,
          String.valueOf(newSpeed + 1)));
    }
    AutoScrollMenuView menu = this.autoScrollMenu;
    // When the menu exists it raises the speed itself; otherwise the clamped value is saved
    // directly.
    if (menu != null) {
      menu.increaseSpeed();
    } else {
      AutoScrollManager.saveSpeed(newSpeed);
    }
  }
}
