/*
 * Static helpers for the reader screen, grouped around a few shared paths. Stat reporting flows
 * from the reportXxx methods through reportEvent or reportBookShow, which gather book and chapter
 * ids from the ReaderHolder, ControllerHolder and ReaderBookRepository singletons, and then into
 * sendStat, which hands everything to the ReaderManager's ReaderHost. Chapter layout runs from
 * loadPageList into buildPages, which lays out pages one after another with the controller's
 * AdConfig2. A separate set converts chapter lists between the cache models and builder-made
 * message objects in both directions. Shared static state, such as displayMetrics, the title and
 * label providers, cacheKeyword and pluginPackageName, is created lazily or must be set before the
 * methods that read it.
 */
package app.browser.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.bridge.ReaderBridge;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONException;
import org.json.JSONObject;

import app.browser.novel.plugin.PluginConfig;
import app.client.core.proto.runtime.TextBytes;
import app.runtime.GeneratedBuilderBase;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHolder.ControllerHolder;
import app.reader.bridge.ReaderManager;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.messages.ChapterStyle;
import app.messages.Holder;
import app.messages.ListingBuilder;
import app.messages.ProfileBuilder;
import app.messages.Record;
import app.messages.RecordBatch;
import app.messages.RemoteOptions;
import app.messages.ResultBuilder;
import app.messages.SettingsBuilder;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.library.ReaderLibrary;
import app.reader.tail.Logger2;
import app.reader.tail.TtsPreferences;
import app.reader.tail.TtsVoiceConfig;
import app.browser.novel.reader.ui.span.RoundBackgroundSpan;

import app.imagezoom.config.AppContext;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem;
import app.cache2.ChapterItem2;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import engine.core.book.data.page.ChapterMarkElement;
import engine.core.book.data.page.ElementGroup;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.PageContent;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import engine.core.book.data.page.TextLine;
import base.reader.model.view.context.ChapterContext;
import app.reader.ui.ReaderController;

import app.cache.PageHolder;
import app.core.ui.title.LabelProvider;
import app.core.ui.title.TitleProvider;
import app.cache.TaskState;
import app.data.store.cache.disk.PageLoader;
import app.data.store.cache.disk.RequestDispatcher;
import app.data.store.cache.disk.ResourceHandler;

/**
 * Holds only static members, so callers use the class name and never need an instance.
 */
public abstract class ReaderHelper implements AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback {

   /**
    * Path fragment that marks cache files deleteCacheFiles must keep; while it is null, the
    * contains check throws, the catch swallows it, and no plain file is deleted.
    */
   public static String cacheKeyword;

   /**
    * Always passes forceSet as true, so the skin store receives the flag unconditionally.
    */
   public static void setAdEnabled(boolean flag) {
      updateBridgeState(flag, true);
   }

   public static void updateBridgeState(boolean flag, boolean forceSet) {
      app.theme.bridge.dispatch.sdk.ServiceRegistry.getSkinStore().setState(flag, forceSet);
   }

   /**
    * Sends the same event as reportBookClick, with tabName as the source and adId as the cost
    * slot; the empty cpId and chapterId leave those optional keys out of the ext map.
    */
   public static void reportAdClick(String adId, String tabName) {
      reportEvent("1053", "click", tabName, adId, "", "", null);
   }


   /**
    * 根据 context 返回状态栏高度（像素）
    */
   @SuppressLint("PrivateApi")
   public static int getStatusBarHeight(Context context) {
      // Stays 0 when both lookups fail, so callers get 0 rather than an exception.
      int statusBarHeight = 0;

      try {
         // 通过反射读取 com.android.internal.R$dimen 中 status_bar_height 的资源 ID
         Class<?> clazz = Class.forName("com.android.internal.R$dimen");
         if (clazz != null) {
            // A null context throws inside this try block and is caught, so the method then falls
            // through to the null check below and returns 0.
            Object object = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            if (object != null && field != null) {
               Object statusHeightObject = field.get(object);
               if (statusHeightObject != null) {
                  int statusHeight = Integer.parseInt(statusHeightObject.toString());
                  return context.getResources().getDimensionPixelSize(statusHeight);
               }
            }
         }
      } catch (Exception ex) {
         // 反射失败时改用系统资源查找
      }
      // Fallback path: asks the public "android" package for the same dimen by name; getIdentifier
      // returns 0 when it is absent, which keeps the height at 0.
      if (context != null) {
         Resources res = context.getResources();
         int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
         if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
         }
      }

      return statusBarHeight;
   }

   public static void clearCache(BookInfo bookInfo){
      if(bookInfo == null){
         return;
      }
      // Only the cache directory is walked; nothing happens when it does not exist or bookInfo is
      // null.
      File cacheDirFile = new File(Paths.cacheDirectory());
      if (!cacheDirFile.exists()) {
         return;
      }
      deleteCacheFiles(cacheDirFile, bookInfo.cacheKey);
   }

   public static String getPluginJsonValue(String key){
      // Starts with the key itself, so when the config lookup throws, the caller gets the key back
      // (for example "x" returns "x"); if getValue simply returns null, null is returned.
      String ret = key;
      try{
         ret = PluginConfig.getInstance().getValue(key);
      }catch (Exception e){
         e.printStackTrace();
      }
      return ret;
   }

   public static String getSystemPluginPackage() {
      return PluginConfig.getInstance().packageName;
   }

   public static void reportBookClick(String tabName, String adId) {
      reportEvent("1053", "click", tabName, adId, "", "", null);
   }


   /**
    * Gives -1 for any layout manager that is not a LinearLayoutManager, which makes the edge
    * checks below report false.
    */
   public static int getLinearFirstPosition(RecyclerView.LayoutManager layoutManager) {
      if (layoutManager instanceof LinearLayoutManager) {
         return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
      }
      return -1;
   }

   /**
    * True only when item 0 is the first visible item and its top edge sits exactly at 0; a list
    * scrolled by even one pixel returns false, and so does a non-linear layout, because position
    * -1 has no view.
    */
   public static boolean isRecyclerAtTop(RecyclerView recyclerView) {
      if (recyclerView != null && recyclerView.getLayoutManager() != null) {
         int top = getLinearFirstPosition(recyclerView.getLayoutManager());
         View topView = recyclerView.getLayoutManager().findViewByPosition(top);
         if (top == 0 && topView != null && topView.getTop() == 0) {
            return true;
         }
      }
      return false;
   }

   public static int getLinearLastPosition(RecyclerView.LayoutManager layoutManager) {
      if (layoutManager instanceof LinearLayoutManager) {
         return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      }
      return -1;
   }

   /**
    * True when the last visible position reaches the final adapter item and that view's bottom
    * fits inside its parent; for example, with 10 items, last must be 9 or more. An empty adapter
    * always returns false.
    */
   public static boolean isRecyclerAtBottom(RecyclerView recyclerView) {
      if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null) {
         int last = ReaderHelper.getLinearLastPosition(recyclerView.getLayoutManager());
         int itemCount = recyclerView.getAdapter().getItemCount();
         View lastView = recyclerView.getLayoutManager().findViewByPosition(last);
         if (itemCount > 0 && last >= itemCount - 1) {
            if (lastView != null && lastView.getParent() != null && lastView.getBottom() <= ((View) lastView.getParent()).getHeight()) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Lays out every page of one chapter, starting from the cursor in layout, and returns them in
    * reading order; it returns null if any argument is null.
    */
   public static List<ReaderPage> buildPages(ChapterContext fetchInfo, AdConfig2 view,
                                             int baseIndex, ReaderPage page,
                                             AdLayoutState layout) {
      if (view == null || fetchInfo == null || page == null || layout == null) {
         return null;
      }
      // Resets the layout engine for this chapter before any page is added, so pages from an
      // earlier chapter do not carry over.
      view.reset(fetchInfo);
      List<ReaderPage> pages = new ArrayList<>();
      // The first page begins at the resolved chapter position; each later page begins where the
      // previous one ended.
      page.startCursor.copyFrom(layout);
      view.addPage(page);
      view.layoutPage(page, page.startCursor, page.endCursor);
      PageModelList model = ReaderBookRepository.getInstance().readerData;
      if (!page.startCursor.isEnd() && model != null) {
         // Position is only computed when the repository's model exists and the cursor is not
         // already at the end, so pages built without a model keep their default position.
         page.position = model.positionOf(page.chapterIndex, page.startCursor);
      }
      page.state = PageState.Ready;
      pages.add(page);

      // 逐页排版，直到本章结束
      while (!page.endCursor.isEnd()) {
         ReaderPage nextPage = new ReaderPage();
         // Later pages take baseIndex as their chapter, while the first page keeps whatever
         // chapterIndex the caller set.
         nextPage.chapterIndex = baseIndex;
         nextPage.startCursor.copyFrom(page.endCursor);
         view.addPage(nextPage);
         view.layoutPage(nextPage, nextPage.startCursor, nextPage.endCursor);
         if (!page.startCursor.isEnd() && model != null) {
            nextPage.position = model.positionOf(baseIndex, nextPage.startCursor);
         }
         nextPage.state = PageState.Ready;
         pages.add(nextPage);
         page = nextPage;
      }
      return pages;
   }

   /**
    * Lays out a whole chapter from its start, returning null for a negative index, a missing
    * controller or book, a network failure while loading the chapter text, or an unresolvable
    * start position. Any Throwable is caught, printed and turned into null.
    */
   public static List<ReaderPage> loadPageList(ChapterContext fetchInfo, int chapterIndex) {
      if (chapterIndex < 0) {
         return null;
      }
      try {
         ReaderController controller = (ReaderController) ControllerHolder.instance;
         if (controller == null) {
            return null;
         }
         PageModelList book = ReaderBookRepository.getInstance().readerData;
         if (book == null || book.items.size() == 0) {
            return null;
         }
         // Fetches the chapter text first; only the network-data failure status aborts, and other
         // statuses go on to layout.
         ChapterStatus result = book.getSegmentText(chapterIndex);
         if (result == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
            return null;
         }
         // Position (0, 0, 0) resolves to the very beginning of the chapter, so the page list
         // always starts at its first page.
         AdLayoutState layout = book.resolveTextRange(chapterIndex, PageModelList.formatPosition(0, 0, 0));
         if (layout == null) {
            return null;
         }
         ReaderPage page = new ReaderPage();
         page.chapterIndex = chapterIndex;
         return buildPages(fetchInfo, controller.getAdConfig(), chapterIndex, page, layout);
      } catch (Throwable t) {
         t.printStackTrace();
      }
      return null;
   }

   /**
    * Reports a show event under the fixed id "753", with gid and cid in the ext map. Nothing is
    * sent when no reader Activity is available.
    */
   public static void reportBookShow(String type, String scene, String source, String cost, String show) {
      ReaderLibrary readerEnv = (ReaderLibrary) ReaderHolder.mInstance;
      if (readerEnv == null) {
         return;
      }
      // Prefers the FBReader Activity and falls back to the lite reader Activity; this is only
      // used as the Context for finding the ReaderHost.
      Activity readerStat = readerEnv.getFBReader();
      if (readerStat == null) {
         /*
          * 取不到时改用备用的 Activity
          */
         readerStat = readerEnv.getLiteReaderActivity();
         if (readerStat == null) {
            return;
         }
      }
      ReaderBookRepository readPageController = ReaderBookRepository.getInstance();
      String gid = "";
      if (readPageController != null && readPageController.book != null) {
         gid = readPageController.book.getNovelId();
      }

      // gid comes from the repository's book first, and only if that is empty from the
      // controller's book; both may be missing, leaving "".
      if (TextUtils.isEmpty(gid)) {
         /*
          * 会话中没有 gid 时，从当前阅读控制器中再取一次
          */
         ReaderController readController = (ReaderController) ControllerHolder.instance;
         if (readController != null) {
            if (readController.book != null) {
               gid = readController.book.getNovelId();
            }
         }
      }
      ReaderController controller = (ReaderController) ControllerHolder.instance;
      String cid = "";
      if (controller != null) {
         cid = controller.getChapterId();
      }
      HashMap<String, String> statMap = new HashMap<>();
      statMap.put("gid", gid);
      statMap.put("cid", cid);

      sendStat(readerStat, "753", scene, source, cost, type, show, statMap);
   }

   public static void reportContentClick(String showName) {
      reportEvent("1053", "click", "reader_content", showName, "", "", null);
   }

   public static void reportSearchClick(String showName) {
      reportEvent("1053", "click", "searchbox", showName, "", "", null);
   }

   /**
    * Sends a JSON stat straight through the ReaderHost, skipping the ext-map building done by
    * reportEvent; it is a no-op when no host is set.
    */
   public static void reportSetting(Context context, String subType, JSONObject object) {
      ReaderHost reader = ReaderManager.getInstance(context).readerHost;
      if (reader == null) {
         return;
      }

      reader.sendJsonStat(context, subType, object);
   }

   public static void reportSettingClick(String tabName) {
      reportEvent("1053", "click", "reader_setting", tabName, "", "", null);
   }

   /**
    * Source and page depend on whether the book was opened from a pirated site; otherwise page is
    * the book's stat-from value, or "aladdin_zhuanma" when that is empty. It needs the FBReader
    * Activity and does not fall back to the lite Activity.
    */
   public static void reportReaderSettingClick(BookInfo bookInfo, String value) {
      if (ReaderHolder.mInstance == null) {
         return;
      }
      Activity readerStat = ((ReaderLibrary) ReaderHolder.mInstance).getFBReader();
      if (readerStat == null) {
         return;
      }
      if (bookInfo == null) {
         return;
      }
      String source;
      String page;
      if (bookInfo.pirated) {
         source = "novel_hijack";
         page = "novelhijack";
      } else {
         Book book = ReaderBookRepository.getInstance().book;
         String statFrom;
         if (book != null) {
            statFrom = book.getStatFrom();
         } else {
            statFrom = "";
         }
         page = TextUtils.isEmpty(statFrom) ? "aladdin_zhuanma" : statFrom;
         source = "novel_encode";
      }
      sendStat(readerStat, "1053", "click", "reader_setting", value, source, page, null);
   }

   /**
    * Reports TTS settings under id "1145": the playback side (frontend or backend) as the action,
    * offline or online as the source, and the speaker gender as the current page.
    */
   public static void reportVoiceStat() {
      if (ReaderHolder.mInstance == null) {
         return;
      }
      Activity readerStat = ((ReaderLibrary) ReaderHolder.mInstance).getFBReader();
      if (readerStat == null) {
         return;
      }
      ReaderController controller = (ReaderController) ControllerHolder.instance;
      String chapterId = "";
      String bookId = "";
      if (controller != null) {
         if (controller.book != null) {
            bookId = controller.book.getNovelId();
         }
         chapterId = controller.getChapterId();
      }
      HashMap<String, String> extMap = new HashMap<>();
      extMap.put("bookid", bookId);
      extMap.put("chapterid", chapterId);
      extMap.put("voicespeed", TtsPreferences.getSpeed() + "");
      // timeswitch records the TtsPreferences configCount value as text.
      extMap.put("timeswitch", TtsPreferences.configCount + "");
      FBReader read = ((ReaderLibrary) ReaderHolder.mInstance).getFBReader();
      String page = read != null && read.isFrontend() ? "frontend" : "backend";
      String type = TtsPreferences.isTypeOne() ? "offline" : "online";
      int speaker = TtsPreferences.getSpeaker();
      // Speaker indices 0 and 2 are reported as "women"; every other index, including negatives,
      // is reported as "man".
      String tts_pei = (speaker == 0 || speaker == 2) ? "women" : "man";
      // The pitch is read with a default of 5 when it was never stored.
      sendStat(readerStat, "1145", page, type,
            tts_pei, "novel", "" + TtsPreferences.readInt("pitch", 5), extMap);
   }

   /**
    * Tries several vendor-specific probes in order and returns true at the first one that reports
    * a notch, then ends with the platform cutout API. A failed reflection probe is printed and
    * skipped, so an unsupported device simply falls through to the next check.
    */
   public static boolean hasNotch(final Activity activity) {
      boolean hasCutout = false;
      // This system-property probe runs only when the manufacturer string matches exactly; ret
      // stays 0 when the reflective call fails.
      if ("Xiaomi".equals(Build.MANUFACTURER)) {
         int ret = 0;
         try {
            ClassLoader classLoader = activity.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("getInt", String.class, int.class);
            ret = (int) method.invoke(SystemProperties, "ro.miui.notch", 0);
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (ret == 1) {
            return true;
         }
      }
      // Reused by the later probes, so a true result from this probe would also short-circuit the
      // next check; in practice it returns at the line below first.
      boolean ret = false;
      try {
         //华为官方提供的是否刘海
         ClassLoader cl = activity.getClassLoader();
         Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
         Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
         ret = (boolean) get.invoke(HwNotchSizeUtil);
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (ret) {
         return true;
      }
      // Feature-flag probe through PackageManager, with no reflection needed.
      if (activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
         return true;
      }
      try {
         //vivo官方提供的是否刘海
         ClassLoader cl = activity.getClassLoader();
         Class FtFeature = cl.loadClass("android.util.FtFeature");
         Method get = FtFeature.getMethod("isFeatureSupport", int.class);
         ret = (boolean) get.invoke(FtFeature, 0x00000020);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // One specific model is treated as notched even when the probe returns false.
      if (ret || "V1938CT".equalsIgnoreCase(Build.MODEL)) {
         return true;
      }
      //android原生API
      Window window = activity.getWindow();
      if (window != null) {
         View decorView = window.getDecorView();
         if (decorView != null) {
            // The cutout API needs API level 28; below that, the method returns false once the
            // vendor probes have failed.
            if (Build.VERSION.SDK_INT >= 28) {
               // Side effect: this switches the window to fullscreen, stable, sticky-immersive
               // layout and lets content extend into the short-edge cutout before the insets are
               // read, so calling hasNotch changes how the Activity is drawn.
               decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                     | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
               WindowManager.LayoutParams lp = window.getAttributes();
               lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
               window.setAttributes(lp);
               // Root insets are null until the decor view is attached, so calling this too early
               // in the Activity lifecycle returns false even on notched screens.
               WindowInsets windowInsets = decorView.getRootWindowInsets();
               if (windowInsets != null) {
                  DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                  hasCutout = displayCutout != null;
               }
            }
         }
      }

      return hasCutout;
   }

   /**
    * Returns the global TaskState if one exists; otherwise it lazily creates a ResourceHandler on
    * the ReaderManager (only once, when a serviceHost exists) and wraps it in a new TaskState. It
    * returns null when neither the instance nor a serviceHost is available.
    */
   public static TaskState getTaskState(Context context) {
      TaskState state = TaskState.instance;
      if (state == null) {
         ReaderManager ins = ReaderManager.getInstance(context);
         if (ins.serviceHost != null && ins.taskStateSource == null) {
            ins.taskStateSource = new ResourceHandler(ins.serviceHost);
         }
         if (ins.taskStateSource != null) {
            state = new TaskState(ins.taskStateSource);
         }
      }
      return state;
   }

   /**
    * Same lazy pattern as getTaskState: the PageLoader is stored on the ReaderManager, and a new
    * PageHolder is built around it with a freshly started RequestDispatcher. It returns null when
    * there is no serviceHost.
    */
   public static PageHolder getPageHolder(Context context) {
      PageHolder holder = PageHolder.instance;
      if (holder == null) {
         ReaderManager ins = ReaderManager.getInstance(context);
         if (ins.serviceHost != null && ins.pageSource == null) {
            ins.pageSource = new PageLoader(ins.serviceHost);
         }
         if (ins.pageSource != null) {
            holder = new PageHolder();
            if (holder.page == null) {
               holder.page = new RequestDispatcher();
               holder.page.start();
            }
            holder.pageData = ins.pageSource;
         }
      }
      return holder;
   }

   /**
    * Day mode picks the light thumb style; every other mode, including null, gets the night style.
    * It returns null for a null context.
    */
   public static LayoutInflater createThemedInflater(final Context context, BMenuView.ReaderThemeMode mode) {
      if (context == null) {
         return null;
      }
      // Cloning the inflater with a ContextThemeWrapper makes views inflated through it resolve
      // theme attributes from the chosen style without touching the original context's theme.
      Context inflateContext = new ContextThemeWrapper(context,
            mode == BMenuView.ReaderThemeMode.Day
                  ? R.style.bdreader_fast_scroll_thumb_light
                  : R.style.bdreader_fast_scroll_thumb_night);
      return LayoutInflater.from(context).cloneInContext(inflateContext);
   }

   /**
    * Caches the first non-null context's metrics in a static field, so later calls ignore their
    * context and keep the values captured at that time, including after a rotation.
    */
   public static void ensureDisplayMetrics(final Context context) {
      if (displayMetrics == null) {
         if (context == null) {
            return;
         }
         Resources resources = context.getResources();
         displayMetrics = resources.getDisplayMetrics();
      }
   }

   public static int dipToPx(Context context, float dip) {
      ensureDisplayMetrics(context);
      // Rounds half up: 2.4 dp at density 3.0 gives 7.2 + 0.5 = 7.7, truncated to 7. When no
      // metrics could be cached, density is 0 and the result is 0.
      return (int) (dip * (displayMetrics != null ? displayMetrics.density : 0F) + 0.5F);
   }

   public static int getScreenWidth(final Context context) {
      ensureDisplayMetrics(context);
      if (displayMetrics != null) {
         return displayMetrics.widthPixels;
      }
      return 0;
   }

   public static int getScreenHeight(final Context context) {
      ensureDisplayMetrics(context);
      if (displayMetrics != null) {
         return displayMetrics.heightPixels;
      }
      return 0;
   }

   /**
    * Converts a chapter model into a RecordBatch, returning null unless the book id, language and
    * read type are all present. Items with no model site, a negative start, a non-positive length
    * or no read type are silently skipped.
    */
   public static RecordBatch toPbChapterSource(PageModelList model) {
      if (model != null && !TextUtils.isEmpty(model.bookId)
            && !TextUtils.isEmpty(model.language)
            && model.readType != null) {
         ListingBuilder builder = RecordBatch.newBuilder();
         String bookId = model.bookId;
         Objects.requireNonNull(bookId);
         // Each bit in bitField marks which field was set: 1 for the title (book id), 2 for the
         // description (language), and 4 for the level (read type).
         builder.bitField |= 1;
         builder.title = bookId;
         String name = model.language;
         Objects.requireNonNull(name);
         builder.bitField |= 2;
         builder.description = name;
         ChapterStyle readType = toPbReadType(model.readType);
         Objects.requireNonNull(readType);
         builder.bitField |= 4;
         builder.level = readType;
         for (int i = 0; i < model.items.size(); i++) {
            ChapterItem item = model.getModelAt(i);
            if (item == null || TextUtils.isEmpty(item.modelSite)
                  || item.start < 0 || item.length <= 0
                  || item.readType == null) {
               continue;
            }
            // Per-record presence bits are 1 offset, 2 length, 4 token (model site), 8 optional
            // source site, and 0x10 note (read type); bit 8 is set only when a source site exists.
            SettingsBuilder entry = Record.newBuilder();
            entry.bitField |= 1;
            entry.offset = item.start;
            entry.bitField |= 2;
            entry.length = item.length;
            String title = item.modelSite;
            Objects.requireNonNull(title);
            entry.bitField |= 4;
            entry.token = title;
            if (!TextUtils.isEmpty(item.sourceSite)) {
               String label = item.sourceSite;
               Objects.requireNonNull(label);
               entry.bitField |= 8;
               entry.source = label;
            }
            ChapterStyle entryType = toPbReadType(item.readType);
            Objects.requireNonNull(entryType);
            entry.bitField |= 0x10;
            entry.note = entryType;
            Record chapter = entry.buildPartial();
            // 检查必填字段是否齐全
            byte initialized = chapter.memoizedInitialized;
            // memoizedInitialized is -1 when not yet checked, and is then marked 1; any other
            // value besides 1 means required fields are missing, and building throws.
            if (initialized == -1) {
               chapter.memoizedInitialized = 1;
            } else if (initialized != 1) {
               throw GeneratedBuilderBase.newUninitializedMessageException(chapter);
            }
            builder.ensureEntriesMutable();
            builder.entries.add(chapter);
         }
         RecordBatch source = builder.buildPartial();
         byte initialized = source.memoizedInitialized;
         if (initialized == -1) {
            source.memoizedInitialized = 1;
         } else if (initialized != 1) {
            throw GeneratedBuilderBase.newUninitializedMessageException(source);
         }
         return source;
      }
      return null;
   }

   /**
    * Reverse of toPbChapterSource: requires presence bits 1 (title) and 4 (mode), and takes the
    * summary as the language only when bit 2 is set and the summary is non-empty.
    */
   public static PageModelList toModel(RecordBatch source) {
      if (source == null || (source.bitField0_ & 0x00000001) != 0x00000001 ||
            TextUtils.isEmpty(source.getTitle())
            || (source.bitField0_ & 0x00000004) != 0x00000004 || source.mode == null) {
         return null;
      }

      PageModelList model = new PageModelList();
      model.bookId = source.getTitle();
      if ((source.bitField0_ & 0x00000002) == 0x00000002) {
         if (!TextUtils.isEmpty(source.getSummary())) {
            model.language = source.getSummary();
         }
      }
      model.readType = toBookReadType(source.mode);
      // A record is kept only with bits 1, 2, 4 and 0x10 set, a start of 0 or more, an end above
      // 0, and a non-empty path; the label is optional under bit 8. Failing records are dropped
      // individually instead of failing the whole batch.
      for (int i = 0; i < source.records.size(); i++) {
         Record item = source.records.get(i);
         if (item == null) {
            continue;
         }
         if ((item.bitField0 & 0x00000001) != 0x00000001) {
            continue;
         }
         if (item.start < 0) {
            continue;
         }
         if ((item.bitField0 & 0x00000002) != 0x00000002) {
            continue;
         }
         if (item.end <= 0) {
            continue;
         }
         if ((item.bitField0 & 0x00000010) != 0x00000010) {
            continue;
         }
         if ((item.bitField0 & 0x00000004) != 0x00000004) {
            continue;
         }
         if (TextUtils.isEmpty(item.getPath())) {
            continue;
         }
         String label = null;
         if ((item.bitField0 & 0x00000008) == 0x00000008 && !TextUtils.isEmpty(item.getLabel())) {
            label = item.getLabel();
         }
         model.addModel(item.start, item.end, null, toBookReadType(item.status), item.getPath(), label);
      }
      return model;
   }

   /**
    * Maps by ordinal, so reordering BookReadType constants silently changes the result. Ordinals
    * 0, 2, 3 and 4 map to specific styles; ordinal 1, any higher ordinal and null all become
    * PLAIN_LOCAL.
    */
   public static ChapterStyle toPbReadType(BookReadType readType) {
      if (readType != null) {
         int ordinal = readType.ordinal();
         if (ordinal == 0) {
            return ChapterStyle.ORGANIZED_REMOTE;
         }
         if (ordinal == 2) {
            return ChapterStyle.ORGANIZED_LOCAL;
         }
         if (ordinal == 3) {
            return ChapterStyle.ORGANIZED_MIXTURE;
         }
         if (ordinal == 4) {
            return ChapterStyle.LOCAL_TXT;
         }
      }
      return ChapterStyle.PLAIN_LOCAL;
   }

   /**
    * Inverse mapping, also by ordinal: 0, 2, 3 and 4 map to specific read types, and everything
    * else, including null, becomes PLAIN_OFFLINE. Round trips only hold while both enums keep
    * matching orders.
    */
   public static BookReadType toBookReadType(ChapterStyle readType) {
      if (readType != null) {
         int ordinal = readType.ordinal();
         if (ordinal == 0) {
            return BookReadType.ORGANIZED_ONLINE;
         }
         if (ordinal == 2) {
            return BookReadType.ORGANIZED_OFFLINE;
         }
         if (ordinal == 3) {
            return BookReadType.ORGANIZED_MIXTURE;
         }
         if (ordinal == 4) {
            return BookReadType.LOCAL_TXT;
         }
      }
      return BookReadType.PLAIN_OFFLINE;
   }

   /**
    * Builds a Holder from a chapter directory; any single bad chapter makes the whole result null
    * instead of skipping it.
    */
   public static Holder toPbBook(ChapterDirectory model) {
      Logger2.warnWithTag("extraWarning", "extraInfo used in ReaderProtoManager.parseObject");
      if (model == null || TextUtils.isEmpty(model.bookId) || model.readType == null) {
         return null;
      }
      ResultBuilder builder = ResultBuilder.newBuilder();
      String bookId = model.bookId;
      Objects.requireNonNull(bookId);
      builder.bitField |= 1;
      builder.code = bookId;
      if (!TextUtils.isEmpty(model.novelName)) {
         String name = model.novelName;
         Objects.requireNonNull(name);
         builder.bitField |= 2;
         builder.message = name;
      }
      ChapterStyle readType = toPbReadType(model.readType);
      Objects.requireNonNull(readType);
      builder.bitField |= 4;
      builder.priority = readType;
      // The completed flag is always written and marked present with bit 8, even when false.
      boolean hasPosition = model.completed;
      builder.bitField |= 8;
      builder.flag = hasPosition;
      for (int i = 0; i < model.chapters.size(); i++) {
         ChapterItem2 item = model.getChapter(i);
         BookReadType type = item.readType;
         if (TextUtils.isEmpty(item.chapterName) || type == null) {
            return null;
         }
         // Only PLAIN_OFFLINE chapters may have an empty chapter id; all other types need one.
         if (type != BookReadType.PLAIN_OFFLINE
               && TextUtils.isEmpty(item.chapterId)) {
            return null;
         }
         ProfileBuilder chapterEntry = RemoteOptions.newBuilder();
         String chapterId = item.chapterId;
         // chapterId and sourceId must still be non-null for every chapter, since requireNonNull
         // throws NullPointerException on null, even though an empty string passes.
         Objects.requireNonNull(chapterId);
         chapterEntry.bitField |= 1;
         chapterEntry.name = chapterId;
         String title = item.chapterName;
         Objects.requireNonNull(title);
         chapterEntry.bitField |= 2;
         chapterEntry.label = title;
         if (!TextUtils.isEmpty(item.extraInfo)) {
            String extra = item.extraInfo;
            Objects.requireNonNull(extra);
            chapterEntry.bitField |= 4;
            chapterEntry.address = extra;
         }
         ChapterStyle chapterType = toPbReadType(item.readType);
         Objects.requireNonNull(chapterType);
         chapterEntry.bitField |= 8;
         chapterEntry.level = chapterType;
         int dataLength = (int) item.getDataLength();
         // Presence bits here are 1 name (chapter id), 2 label (title), 4 optional address (extra
         // info), 8 level (type), 0x10 version (source id), and 0x20 limit (data length).
         chapterEntry.bitField |= 0x20;
         chapterEntry.limit = dataLength;
         String sourceId = item.sourceId;
         Objects.requireNonNull(sourceId);
         chapterEntry.bitField |= 0x10;
         chapterEntry.version = sourceId;
         RemoteOptions chapter = chapterEntry.buildPartial();
         // 检查必填字段是否齐全
         byte initialized = chapter.memoizedIsInitialized;
         if (initialized == -1) {
            chapter.memoizedIsInitialized = 1;
         } else if (initialized != 1) {
            throw GeneratedBuilderBase.newUninitializedMessageException(chapter);
         }
         builder.ensureItemsMutable();
         builder.items.add(chapter);
      }
      Holder book = builder.buildPartial();
      byte initialized = book.memoizedIsInitialized;
      if (initialized == -1) {
         book.memoizedIsInitialized = 1;
      } else if (initialized != 1) {
         throw GeneratedBuilderBase.newUninitializedMessageException(book);
      }
      return book;
   }

   /**
    * Requires book-level bits 1 (code), 2 (message), 4 (priority) and 8 (flag), with a non-empty
    * code and message; otherwise it returns null.
    */
   public static ChapterDirectory toBookModel(Holder book) {
      if (book == null || (book.bitField0 & 0x00000001) != 0x00000001
            || TextUtils.isEmpty(book.getCode())
            || (book.bitField0 & 0x00000002) != 0x00000002
            || TextUtils.isEmpty(book.getMessage())) {
         return null;
      }
      if ((book.bitField0 & 0x00000004) != 0x00000004 || book.priority == null
            || (book.bitField0 & 0x00000008) != 0x00000008) {
         return null;
      }
      ChapterDirectory model = new ChapterDirectory();
      model.bookId = book.getCode();
      model.novelName = book.getMessage();
      model.readType = toBookReadType(book.priority);
      model.completed = book.flag;
      for (int i = 0; i < book.items.size(); i++) {
         RemoteOptions chapter = book.items.get(i);
         ChapterStyle type = chapter.mode;
         // Every chapter needs bits 1, 2 and 8, a non-empty title and a mode; one failing chapter
         // discards the whole directory.
         if ((chapter.bitField0 & 0x00000001) != 0x00000001
               || (chapter.bitField0 & 0x00000002) != 0x00000002
               || TextUtils.isEmpty(chapter.getTitle())
               || (chapter.bitField0 & 0x00000008) != 0x00000008
               || chapter.mode == null) {
            return null;
         }
         // Mirrors toPbBook: only PLAIN_LOCAL chapters may lack a name, which is used as the
         // chapter id.
         if (type != ChapterStyle.PLAIN_LOCAL && TextUtils.isEmpty(chapter.getName())) {
            return null;
         }
         String extra = null;
         if ((chapter.bitField0 & 0x00000004) == 0x00000004 && !TextUtils.isEmpty(chapter.getDescription())) {
            extra = chapter.getDescription();
         }
         Logger2.warnWithTag("extraWarning", "extraInfo used in ReaderProtoManager.parsePb()");
         String chapterId = chapter.getName();
         String title = chapter.getTitle();
         Object rawSourceId = chapter.version;
         String sourceId;
         // version holds either a String or raw TextBytes; the bytes are decoded as UTF-8 and
         // written back only when valid, so later reads skip the decoding, while invalid bytes are
         // decoded again on each call.
         if (rawSourceId instanceof String) {
            sourceId = (String) rawSourceId;
         } else {
            // 字节形式的 sourceId 转为字符串，合法 UTF-8 时缓存结果
            TextBytes bytes = (TextBytes) rawSourceId;
            sourceId = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               chapter.version = sourceId;
            }
         }
         // chapter.level is passed in the slot after the source id, and -1L fills the next long
         // slot.
         model.addChapterWithExtra(chapterId, title, extra, sourceId, chapter.level, -1L, toBookReadType(chapter.mode));
      }
      return model;
   }

   /**
    * Central stat builder: it resolves the reader Activity, book id, author and page label from
    * the current book, then calls sendStat. page, scene, source and cost are passed through
    * unchanged, and extraLog falls back to the derived page label when empty.
    */
   public static void reportEvent(String page, String scene, String source, String cost, String cpId, String chapterId, String extraLog) {
      ReaderLibrary readerEnv = (ReaderLibrary) ReaderHolder.mInstance;
      if (readerEnv == null) {
         return;
      }

      Activity readerStat = readerEnv.getFBReader();
      if (readerStat == null) {
         /*
          * 取不到时改用备用的 Activity
          */
         readerStat = readerEnv.getLiteReaderActivity();
         if (readerStat == null) {
            return;
         }
      }
      String gid = "";

      ReaderBookRepository readerModel = ReaderBookRepository.getInstance();
      Book book = readerModel.book;
      String extrasA = "";
      if (book != null) {
         gid = book.getNovelId();
         String extras = book.getStatFrom();
         // statFrom is expected to be JSON carrying a "page" key; a null or malformed value throws
         // inside this try block and leaves extrasA empty.
         try {
            extrasA = new JSONObject(extras).optString("page");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      ReaderHost reader = ReaderManager.getInstance(readerStat).readerHost;
      boolean isDirectIntercept = book != null && book.getPiratedWebsiteReadExp();
      String extrasB = "novel_encode";
      // Pirated-site books report "novel_hijack" and, when no novel id exists, use the host's
      // getChapterName result built from the display name and site author as the book id.
      if (isDirectIntercept) {
         extrasB = "novel_hijack";
         if (reader != null && TextUtils.isEmpty(gid)) {
            gid = reader.getChapterName(book.getDisplayName(), book.getPiratedWebsiteAuthor());
         }
         if (TextUtils.isEmpty(extrasA)) {
            extrasA = "novelhijack";
         }
      } else if (TextUtils.isEmpty(extrasA)) {
         extrasA = "novel_encode";
      }
      HashMap<String, String> extMap = new HashMap<>();
      extMap.put("bookid", gid);
      // "cid" is always put, even when empty, while "chapterid" is added only for a non-empty
      // chapter id.
      extMap.put("cid", chapterId);
      if (!TextUtils.isEmpty(chapterId)) {
         extMap.put("chapterid", chapterId);
      }

      if (reader != null && !TextUtils.isEmpty(reader.getCurrentBookId())) {
         extMap.put("trace_log", reader.getCurrentBookId());
      }

      if (book != null) {

         if (!TextUtils.isEmpty(book.getDisplayName())) {
            extMap.put("bookname", book.getDisplayName());
         }

         String author = "";
         // Pirated-site books take the author from the site field; others parse it from the
         // aux-info JSON, and a parse failure leaves the author empty so no "author" key is added.
         if (isDirectIntercept) {
            if (!TextUtils.isEmpty(book.getPiratedWebsiteAuthor())) {
               author = book.getPiratedWebsiteAuthor();
            }
         } else {
            String auxInfo = book.getAuxInfo();
            if (!TextUtils.isEmpty(auxInfo)) {
               try {
                  JSONObject auxObj = new JSONObject(auxInfo);
                  author = auxObj.optString("author", "");
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }
         if (!TextUtils.isEmpty(author)) {
            extMap.put("author", author);
         }
      }
      if (!TextUtils.isEmpty(cpId)) {
         extMap.put("cpid", cpId);
      }
      if (TextUtils.isEmpty(extraLog)) {
         extraLog = extrasA;
      }
      sendStat(readerStat, page, scene, source, cost, extrasB, extraLog, extMap);
   }

   /**
    * Synchronized lazy singleton; the field is volatile, so other threads see the finished
    * instance once it is set.
    */
   public static synchronized LabelProvider getLabelProvider() {
      if (labelProvider == null) {
         labelProvider = new LabelProvider();
      }
      return labelProvider;
   }

   public static synchronized TitleProvider getTitleProvider() {
      if (titleProvider == null) {
         titleProvider = new TitleProvider();
      }
      return titleProvider;
   }

   /**
    * Resource-only variant of the status bar lookup, without the reflection path; a null Resources
    * gives 0.
    */
   public static int getStatusBarHeight(Resources res) {
      if (res == null) {
         return 0;
      }
      int statusBarHeight = 0;

      int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
         statusBarHeight = res.getDimensionPixelSize(resourceId);
      }

      return statusBarHeight;
   }

   /**
    * SCREEN_OFF_TIMEOUT is in milliseconds, and writing it needs the system settings write
    * permission; without it, the SecurityException is swallowed and the setting stays unchanged.
    */
   public static void setScreenOffTimeout(Context context, int timeout) {
      try {
         Settings.System.putInt(context.getContentResolver(),
               Settings.System.SCREEN_OFF_TIMEOUT, timeout);
      } catch (NumberFormatException | SecurityException ignored) {
      }
   }

   /**
    * For isOpen, the default speaker is used; otherwise the stored speaker index is reset to 0
    * when it falls outside the speaker list. Frontend selects the offline source string, and
    * backend the online one, with fixed fallbacks when no speaker is found.
    */
   public static String getVoiceStatValue(boolean isOpen, boolean isFrontend) {
      TtsVoiceConfig voiceDescription = null;
      if (isOpen) {
         voiceDescription = VoicePlayManager.defaultSpeaker;
      } else {
         if (VoicePlayManager.getSpeakers() != null) {
            int checkSpeaker = TtsPreferences.getSpeaker();
            if (checkSpeaker < 0 || checkSpeaker >= VoicePlayManager.getSpeakers().size()) {
               checkSpeaker = 0;
            }
            voiceDescription = VoicePlayManager.getSpeakers().get(checkSpeaker);
         }
      }
      return voiceDescription != null ? (isFrontend ? voiceDescription.offlineSource : voiceDescription.onlineSource)
            : (isFrontend ? "off_select_man" : "on_select_man");
   }

   /**
    * Wraps the listener in a TaskAdapter before registering it with the service registry; it does
    * nothing if either argument is null.
    */
   public static void setPageMask(Object target, AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.NightModeHolder.NightModeListener task) {
      if (target == null || task == null) {
         return;
      }
      AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks.TaskAdapter mask = new AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks.TaskAdapter(task);
      app.theme.bridge.dispatch.sdk.ServiceRegistry.forwardCallback(target, mask);
   }

   /**
    * Dropped silently when no ActionCallback is registered.
    */
   public static void sendBroadcastEvent(ReaderEvent type, String... args) {
      ActionCallback dispatcher = CallbackRegistry.sInstance.callback;
      if (dispatcher != null) {
         dispatcher.onAction(type, args);
      }
   }

   /**
    * Final step for every report method here; without a ReaderHost on the ReaderManager, nothing
    * is sent.
    */
   public static void sendStat(android.content.Context context, final String name, final String action, final String from, final String currentPage, final String lastPage, final String path, final HashMap<String, String> extMap) {
      ReaderHost reader = ReaderManager.getInstance(context).readerHost;
      if (reader == null) {
         return;
      }

      reader.sendStatEvent(name, action, from, currentPage, lastPage, path, extMap);
   }

   /**
    * Matrix rows are R, G, B, A: red, green and blue each become dg times the source alpha, and
    * alpha is kept, so every visible pixel turns a flat gray whose level scales with its opacity.
    */
   public static ColorMatrixColorFilter createColorFilter(float dg) {
      return new ColorMatrixColorFilter(new float[]{
            0, 0, 0, dg, 0, 0, 0, 0, dg, 0,
            0, 0, 0, dg, 0, 0, 0, 0, 1, 0
      });
   }

   /**
    * Doubles red, green and blue while keeping alpha; channels above half brightness clamp at full
    * intensity, which brightens the image.
    */
   public static ColorMatrixColorFilter createDoubleFilter() {
      return new ColorMatrixColorFilter(new float[]{
            2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 0,
            0, 0, 0, 1, 0
      });
   }

   /**
    * Removes the holder's callback from the service registry; a null holder is ignored.
    */
   public static void notifyHolder(Object holder) {
      if (holder == null) {
         return;
      }
      app.theme.bridge.dispatch.sdk.ServiceRegistry.unregisterCallback(holder);
   }

   /**
    * Maps a resource name written as a string to its id, returning -1 for unknown names; key must
    * be non-null, since switching on a null String throws NullPointerException.
    */
   public static int getThemeColor(String key) {
      int id = -1;
      switch (key) {
         case "R.color.GC1":
            id = R.color.GC1;
            break;
      }
      return id;
   }

   /**
    * Same string-to-id lookup for view ids, returning -1 when the name is not listed.
    */
   public static int getTitleViewId(String key) {
      int id = -1;
      switch (key) {
         case "R.id.msg_center_tab_title_id":
            id = R.id.msg_center_tab_title_id;
            break;
      }
      return id;
   }


   /**
    * 删除 cache 文件夹下过期或与 key 相关的内容
    */
   public static void deleteCacheFiles(File file, String key) {
      // A null file is ignored; every other failure, including an unreadable directory whose
      // listFiles returns null, is caught and printed, which ends the walk at that point.
      if (file == null) {
         return;
      }

      try {
         if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
               File oldFile = files[i];
               // A child is entered or deleted when it was last modified more than 259200000 ms
               // (72 hours) ago, or when its path contains the key; a matching directory is
               // recursed into instead of removed directly.
               if (System.currentTimeMillis() - oldFile.lastModified() > 259200000L
                     || oldFile.getAbsolutePath().contains(key)) {
                  deleteCacheFiles(oldFile, key);
               }
            }
            // 如果文件夹内文件个数为0 则把文件夹也删除
            if (file.listFiles() == null || file.listFiles().length == 0) {
               file.delete();
            }
         } else if (file.exists()) {
            if (!TextUtils.isEmpty(file.getAbsolutePath())) {
               // Files whose path contains cacheKeyword or "bookmark" are never deleted, even when
               // they are old or match the key.
               if (file.getAbsolutePath().contains(cacheKeyword) || file.getAbsolutePath().contains("bookmark")) {
                  return;
               }
               file.delete();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Scans lines from the first forward and returns the items count of the first
    * ChapterMarkElement found, or 0 when the page has none or is empty.
    */
   public static int countChapterPages(List<TextLine> page) {
      if (page == null || page.isEmpty()) {
         return 0;
      }
      for (int i = 0; i < page.size(); i++) {
         TextLine line = page.get(i);
         if (line != null && line.group != null
               && line.group.items != null
               && !line.group.items.isEmpty()) {
            for (int j = 0; j < line.group.items.size(); j++) {
               PageContent item = line.group.items.get(j);
               if (item != null && item instanceof ChapterMarkElement) {
                  return ((ChapterMarkElement) item).items;
               }
            }
         }
      }
      return 0;
   }

   /**
    * Same search run from the last line and last element backwards, so it returns the count from
    * the final chapter mark on the page.
    */
   public static int countChapterPagesReverse(List<TextLine> page) {
      if (page == null || page.isEmpty()) {
         return 0;
      }
      for (int i = page.size() - 1; i >= 0; i--) {
         TextLine line = page.get(i);
         if (line != null && line.group != null
               && line.group.items != null
               && !line.group.items.isEmpty()) {
            for (int j = line.group.items.size() - 1; j >= 0; j--) {
               PageContent item = line.group.items.get(j);
               if (item != null && item instanceof ChapterMarkElement) {
                  return ((ChapterMarkElement) item).items;
               }
            }
         }
      }
      return 0;
   }

   /**
    * 加载 so 库，需先设置 pluginPackageName
    *
    * @param name 库名
    */
   public static boolean loadNativeLibrary(String name) {
      // pluginPackageName must be set before any library is loaded; it is not used in the load
      // itself, only as this guard.
      if (pluginPackageName == null) {
         throw new RuntimeException("need call init() to set pluginPackageName");
      }
      // Throws UnsatisfiedLinkError when the library cannot be found; the method returns true only
      // after a successful load.
      System.loadLibrary(name);
      return true;
   }

   /**
    * 构建试听倒计时文本，开通VIP立享畅听特权，其中分、秒数字带背景样式
    *
    * @param min 分钟
    * @param sec 秒钟
    * @param isDayMode 是否日间模式
    * @return SpannableString
    */
   public static SpannableString buildCountdownText(final int min, final int sec, final boolean isDayMode) {
      // Values below 10 get a "0" prefix, so 5 minutes and 7 seconds become "05" and "07" and each
      // span covers exactly two characters.
      String minStr = min >= 10 ? app.util.Strings.join(new StringBuilder(), "", min) : app.util.Strings.join(new StringBuilder(), "0", min);
      String secStr = sec >= 10 ? app.util.Strings.join(new StringBuilder(), "", sec) : app.util.Strings.join(new StringBuilder(), "0", sec);
      String tips = "试听倒计时 " + minStr +
            " : " + secStr +
            " ， 开通VIP立享畅听特权";

      // Minutes are found by the first match and seconds by the last, so equal values such as 05 :
      // 05 still put one span on each number. For example, with min 5, "05" starts at index 6,
      // after the five leading characters and a space.
      int minStartIndex = tips.indexOf(minStr);
      int minEndIndex = minStartIndex + 2;
      int secStartIndex = tips.lastIndexOf(secStr);
      int secEndIndex = secStartIndex + 2;

      // Day mode uses an opaque white stroke with lighter gray text, while night mode uses
      // half-transparent white with darker text.
      int strokeColor = isDayMode ? Color.WHITE : 0x80FFFFFF;
      int textColor = isDayMode ? 0xFF999999 : 0xFF444444;
      SpannableString builder = new SpannableString(tips);
      builder.setSpan(new RoundBackgroundSpan(Color.WHITE, dipToPx(AppContext.getContext(), 2.4F), 13, strokeColor, textColor), minStartIndex, minEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      builder.setSpan(new RoundBackgroundSpan(Color.WHITE, dipToPx(AppContext.getContext(), 2.4F), 13, strokeColor, textColor), secStartIndex, secEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      return builder;
   }

   /**
    * Strips one leading and one trailing quote mark, either curly or straight, then returns true
    * as soon as any character falls outside the basic CJK range U+4E00 to U+9FA5. An all-CJK
    * remainder returns true only with more than 5 characters, so "“你好”" gives false, "abc" gives
    * true, and an empty string gives false.
    */
   public static boolean isLeadingQuote(String text) {
      String content = text;
      if (content.startsWith("“")
            || content.startsWith("\"")) {
         content = content.substring(1);
      }
      if (content.endsWith("”")
            || content.endsWith("\"")) {
         content = content.substring(0,
               content.length() - 1);
      }
      int cnCount = 0;
      for (int i = 0; i < content.length(); i++) {
         char item = content.charAt(i);
         if (item >= '\u4e00'
               && item <= '\u9fa5') {
            cnCount++;
         } else {
            return true;
         }
      }
      // Together with the return below, this means an all-CJK text counts only when it has 6 or
      // more characters.
      if (cnCount <= 5) {
         return false;
      }
      return cnCount > 5;
   }

   /**
    * MODE_PRIVATE keeps the preferences file readable only by this app.
    */
   public static SharedPreferences getPrefs(Context context, String name) {
      return context.getSharedPreferences(name, Context.MODE_PRIVATE);
   }

   public static void reportShow(String showName) {
      reportEvent("1053", "show", showName, "", "", "", null);
   }

   /**
    * Reads the low byte of the first four chars as a little-endian int; for example, {1, 2, 0, 0}
    * gives 1 + 2·256 = 513. Fewer than four entries, or null, give 0.
    */
   public static int readIntLe(char[] bytes) {
      return bytes != null && bytes.length >= 4
            ? (bytes[0] & 255) + ((bytes[1] & 255) << 8) + ((bytes[2] & 255) << 16) + ((bytes[3] & 255) << 24)
            : 0;
   }

   public static ReaderEventListener eventListener;
   /**
    * Filled once by ensureDisplayMetrics and shared by dipToPx, getScreenWidth and
    * getScreenHeight.
    */
   public static DisplayMetrics displayMetrics;
   public static volatile LabelProvider labelProvider;
   public static volatile TitleProvider titleProvider;
   public static ReaderBridge readerBridge;
   /**
    * Checked by loadNativeLibrary, which refuses to load while this is null.
    */
   public static volatile String pluginPackageName;

   /** dp 换成像素（同 {@link #dipToPx}，朗读倍速条按这个名字取）。 */
   public static int dpToPx(Context context, float dp) {
      return dipToPx(context, dp);
   }

   /** 小说页面地址接上公共参数（cuid），同 AppHolder.appendParams。 */
   public static String processUrl(String url) {
      return app.config.flag.AppHolder.getInstance().appendParams(url);
   }

   /** 本应用的版本名（上报时的 app_version）；取不到时为空串。 */
   public static String getAppVersion() {
      // Any failure, including a null context from AppContext or a missing package, yields an
      // empty string; a package with no version name returns null instead.
      try {
         Context context = AppContext.getContext();
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
         return "";
      }
   }
}
