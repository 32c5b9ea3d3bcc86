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

import com.baidu.searchbox.novel.ReaderBridge;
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
import app.browser.novel.protobuf.lite.ByteData;
import app.browser.novel.protobuf.lite.ProtoErrors;
import app.reader.bridge.BookInfo;
import app.browser.novel.reader.ReaderActivity;
import app.browser.novel.reader.ReaderHost;
import app.browser.novel.reader.ReaderRuntime;
import app.browser.novel.reader.event.EventCenter;
import app.browser.novel.reader.event.EventDispatcher;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.browser.novel.reader.holder.ControllerHolder;
import app.browser.novel.reader.holder.EnvHolder;
import app.browser.novel.reader.proto.BookChapterProto;
import app.browser.novel.reader.proto.BookChapterProtoBuilder;
import app.browser.novel.reader.proto.BookProto;
import app.browser.novel.reader.proto.BookProtoBuilder;
import app.browser.novel.reader.proto.CatalogChapterProto;
import app.browser.novel.reader.proto.CatalogChapterProtoBuilder;
import app.browser.novel.reader.proto.CatalogProto;
import app.browser.novel.reader.proto.CatalogProtoBuilder;
import app.browser.novel.reader.proto.ProtoReadType;
import app.browser.novel.reader.session.book.ReadingSession;
import app.browser.novel.reader.support.VoiceInfo;
import app.browser.novel.reader.support.VoiceSettings;
import app.browser.novel.reader.support.WarningReporter;
import app.browser.novel.reader.ui.ReaderAccess;
import app.browser.novel.reader.ui.span.RoundBackgroundSpan;

import engine.core.book.app.runtime.context.AppContext;
import engine.core.book.app.runtime.env.ReaderEnvironment;
import engine.core.book.data.catalog.BookChapter;
import engine.core.book.data.catalog.BookModel;
import engine.core.book.data.catalog.CatalogChapter;
import engine.core.book.data.catalog.ChapterCatalog;
import engine.core.book.data.catalog.ChapterLoadResult;
import engine.core.book.data.catalog.ReadType;
import engine.core.book.data.page.ChapterMarkElement;
import engine.core.book.data.page.ElementGroup;
import engine.core.book.data.page.PageElement;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import engine.core.book.data.page.TextLine;
import base.reader.model.view.context.ChapterContext;
import app.reader.ui.ReaderController;

import app.cache.PageHolder;
import app.cache.TaskState;
import pageservice.core.server.impl.source.PageSource;
import pageservice.core.server.impl.source.PageWorker;
import pageservice.core.server.impl.source.TaskStateSource;

public abstract class ReaderHelper implements AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback {

   public static String cacheKeyword;

   public static void setAdEnabled(boolean flag) {
      updateBridgeState(flag, true);
   }

   public static void updateBridgeState(boolean flag, boolean forceSet) {
      AppConfig.InjectJsRunnable.AdSourceConfig.Bridge.Core.ServiceRegistry.getBridge().update(flag, forceSet);
   }

   public static void reportAdClick(String adId, String tabName) {
      reportEvent("1053", "click", tabName, adId, "", "", null);
   }


   /**
    * 根据 context 返回状态栏高度（像素）
    */
   @SuppressLint("PrivateApi")
   public static int getStatusBarHeight(Context context) {
      int statusBarHeight = 0;

      // Tries the resource id from the internal R$dimen class first. If that fails, including a
      // null context throwing inside the try, it falls back to getIdentifier. A null context ends
      // with 0.
      try {
         // 通过反射读取 com.android.internal.R$dimen 中 status_bar_height 的资源 ID
         Class<?> clazz = Class.forName("com.android.internal.R$dimen");
         if (clazz != null) {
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
      File cacheDirFile = new File(Paths.cacheDirectory());
      if (!cacheDirFile.exists()) {
         return;
      }
      deleteCacheFiles(cacheDirFile, bookInfo.cacheKey);
   }

   public static String getPluginJsonValue(String key){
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


   public static int getLinearFirstPosition(RecyclerView.LayoutManager layoutManager) {
      // Other layout managers give -1.
      if (layoutManager instanceof LinearLayoutManager) {
         return ((LinearLayoutManager) layoutManager).d();
      }
      return -1;
   }

   /**
    * At top only when position 0 is laid out with its top edge at 0. Non-linear managers give -1
    * and so false.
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
         return ((LinearLayoutManager) layoutManager).f();
      }
      return -1;
   }

   public static boolean isRecyclerAtBottom(RecyclerView recyclerView) {
      if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null) {
         int last = ReaderHelper.getLinearLastPosition(recyclerView.getLayoutManager());
         int itemCount = recyclerView.getAdapter().getItemCount();
         View lastView = recyclerView.getLayoutManager().findViewByPosition(last);
         // At bottom only when the last visible position reaches the final item and its bottom
         // fits inside the parent's height.
         if (itemCount > 0 && last >= itemCount - 1) {
            if (lastView != null && lastView.getParent() != null && lastView.getBottom() <= ((View) lastView.getParent()).getHeight()) {
               return true;
            }
         }
      }
      return false;
   }

   public static List<ReaderPage> buildPages(ChapterContext fetchInfo, AdConfig2 view,
                                             int baseIndex, ReaderPage page,
                                             AdLayoutState layout) {
      if (view == null || fetchInfo == null || page == null || layout == null) {
         return null;
      }
      view.reset(fetchInfo);
      List<ReaderPage> pages = new ArrayList<>();
      page.startCursor.copyFrom(layout);
      view.addPage(page);
      view.layoutPage(page, page.startCursor, page.endCursor);
      ChapterCatalog model = ReaderAccess.getChapterCatalog();
      // Content is fetched only when the page is not at the end and a catalog exists; otherwise
      // pageContent keeps its prior value.
      if (!page.startCursor.isEnd() && model != null) {
         page.pageContent = model.getChapterContent(page.chapterIndex, page.startCursor);
      }
      page.state = PageState.Ready;
      pages.add(page);

      // 逐页排版，直到本章结束
      while (!page.endCursor.isEnd()) {
         ReaderPage nextPage = new ReaderPage();
         nextPage.chapterIndex = baseIndex;
         nextPage.startCursor.copyFrom(page.endCursor);
         view.addPage(nextPage);
         view.layoutPage(nextPage, nextPage.startCursor, nextPage.endCursor);
         if (!page.startCursor.isEnd() && model != null) {
            nextPage.pageContent = model.getChapterContent(baseIndex, nextPage.startCursor);
         }
         nextPage.state = PageState.Ready;
         pages.add(nextPage);
         page = nextPage;
      }
      return pages;
   }

   public static List<ReaderPage> loadPageList(ChapterContext fetchInfo, int chapterIndex) {
      if (chapterIndex < 0) {
         return null;
      }
      try {
         ReaderController controller = (ReaderController) ControllerHolder.currentController;
         if (controller == null) {
            return null;
         }
         ChapterCatalog book = ReaderAccess.getChapterCatalog();
         if (book == null || book.chapters.size() == 0) {
            return null;
         }
         ChapterLoadResult result = book.loadChapter(chapterIndex);
         // Only a network data error aborts; other load results still go on to layout.
         if (result == ChapterLoadResult.FAILED_NETWORK_DATA_ERROR) {
            return null;
         }
         // Layout starts from the position built from (0, 0, 0).
         AdLayoutState layout = book.getLayout(chapterIndex, ChapterCatalog.formatPosition(0, 0, 0));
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

   public static void reportBookShow(String type, String scene, String source, String cost, String show) {
      ReaderEnvironment readerEnv = (ReaderEnvironment) EnvHolder.mInstance;
      if (readerEnv == null) {
         return;
      }
      ReaderActivity readerStat = readerEnv.getStatActivityOrNull();
      if (readerStat == null) {
         /*
          * 取不到时改用备用的 Activity
          */
         readerStat = readerEnv.getFallbackActivity();
         if (readerStat == null) {
            return;
         }
      }
      ReadingSession readPageController = ReadingSession.getInstance();
      String gid = "";
      // gid comes from the reading session first, then from the current controller when still
      // empty.
      if (readPageController != null && readPageController.book != null) {
         gid = readPageController.book.getNovelId();
      }

      if (TextUtils.isEmpty(gid)) {
         /*
          * 会话中没有 gid 时，从当前阅读控制器中再取一次
          */
         ReaderController readController = (ReaderController) ControllerHolder.currentController;
         if (readController != null) {
            if (readController.book != null) {
               gid = readController.book.getNovelId();
            }
         }
      }
      ReaderController controller = (ReaderController) ControllerHolder.currentController;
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

   public static void reportSetting(Context context, String subType, JSONObject object) {
      ReaderHost reader = ReaderRuntime.getInstance(context).readerHost;
      if (reader == null) {
         return;
      }

      reader.onSettingEvent(context, subType, object);
   }

   public static void reportSettingClick(String tabName) {
      reportEvent("1053", "click", "reader_setting", tabName, "", "", null);
   }

   public static void reportReaderSettingClick(BookInfo bookInfo, String value) {
      ReaderActivity readerStat = ((ReaderEnvironment) EnvHolder.mInstance).getReaderStat();
      if (readerStat == null) {
         return;
      }
      if (bookInfo == null) {
         return;
      }
      String source;
      String page;
      // Pirated books get fixed source and page values. Others use the book's stat-from, with
      // "aladdin_zhuanma" when it is empty.
      if (bookInfo.pirated) {
         source = "novel_hijack";
         page = "novelhijack";
      } else {
         Book book = ReadingSession.getInstance().book;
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

   public static void reportVoiceStat() {
      ReaderActivity readerStat = ((ReaderEnvironment) EnvHolder.mInstance).getReaderStat();
      if (readerStat == null) {
         return;
      }
      ReaderController controller = (ReaderController) ControllerHolder.currentController;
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
      extMap.put("voicespeed", VoiceSettings.getVoiceSpeed() + "");
      extMap.put("timeswitch", VoiceSettings.playTime + "");
      FBReader read = ReaderAccess.getFBReader();
      String page = read != null && read.YdGvǠYdGvއǠ() ? "frontend" : "backend";
      String type = VoiceSettings.isOfflineVoice() ? "offline" : "online";
      int speaker = VoiceSettings.getSpeaker();
      // Speakers 0 and 2 are reported as "women", every other speaker as "man".
      String tts_pei = (speaker == 0 || speaker == 2) ? "women" : "man";
      sendStat(readerStat, "1145", page, type,
            tts_pei, "novel", "" + VoiceSettings.readInt("pitch", 5), extMap);
   }

   public static boolean hasNotch(final Activity activity) {
      // Checks run in a fixed order: the Xiaomi system property, the Huawei utility, the OPPO
      // system feature, the vivo feature or the V1938CT model, then the platform cutout API. The
      // first positive result wins.
      boolean hasCutout = false;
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
      // Reflection failures leave ret false, so a missing vendor class just falls through to the
      // next check.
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
      if (ret || "V1938CT".equalsIgnoreCase(Build.MODEL)) {
         return true;
      }
      //android原生API
      Window window = activity.getWindow();
      if (window != null) {
         View decorView = window.getDecorView();
         if (decorView != null) {
            // On API 28 and above this check also changes the window: it ORs the layout-stable,
            // fullscreen and immersive-sticky flags into the system UI visibility and sets the
            // short-edges cutout mode. That happens whatever the result. The vendor checks above
            // return early and skip these changes.
            if (Build.VERSION.SDK_INT >= 28) {
               decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                     | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
               WindowManager.LayoutParams lp = window.getAttributes();
               lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
               window.setAttributes(lp);
               // Root insets are null until the decor view is attached, which yields false here.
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

   public static TaskState getTaskState(Context context) {
      TaskState state = TaskState.instance;
      if (state == null) {
         ReaderRuntime ins = ReaderRuntime.getInstance(context);
         // The source is created once on the runtime and reused. Without a service host and an
         // existing source the result is null.
         if (ins.serviceHost != null && ins.taskStateSource == null) {
            ins.taskStateSource = new TaskStateSource(ins.serviceHost);
         }
         if (ins.taskStateSource != null) {
            state = new TaskState(ins.taskStateSource);
         }
      }
      return state;
   }

   public static PageHolder getPageHolder(Context context) {
      PageHolder holder = PageHolder.instance;
      if (holder == null) {
         ReaderRuntime ins = ReaderRuntime.getInstance(context);
         if (ins.serviceHost != null && ins.pageSource == null) {
            ins.pageSource = new PageSource(ins.serviceHost);
         }
         if (ins.pageSource != null) {
            holder = new PageHolder();
            // A worker is started only if the new holder has none.
            if (holder.worker == null) {
               holder.worker = new PageWorker();
               holder.worker.start();
            }
            holder.source = ins.pageSource;
         }
      }
      return holder;
   }

   public static LayoutInflater createThemedInflater(final Context context, BMenuView.ReaderThemeMode mode) {
      if (context == null) {
         return null;
      }
      // Day uses the light style; any other theme, including null, uses the night style.
      Context inflateContext = new ContextThemeWrapper(context,
            mode == BMenuView.ReaderThemeMode.Day
                  ? R.style.bdreader_fast_scroll_thumb_light
                  : R.style.bdreader_fast_scroll_thumb_night);
      return LayoutInflater.from(context).cloneInContext(inflateContext);
   }

   public static void ensureDisplayMetrics(final Context context) {
      // Metrics are cached from the first non-null context and never re-read.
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
      // Rounds to the nearest pixel for non-negative input: 2.4 dp at density 3 is 7.2 + 0.5 =
      // 7.7, which truncates to 7. With no metrics the density is 0 and the result is 0.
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

   public static CatalogProto toPbChapterSource(ChapterCatalog model) {
      if (model != null && !TextUtils.isEmpty(model.bookId)
            && !TextUtils.isEmpty(model.novelName)
            && model.readType != null) {
         CatalogProtoBuilder builder = CatalogProto.newBuilder();
         String bookId = model.bookId;
         Objects.requireNonNull(bookId);
         // Catalog field bits: 1 bookId, 2 name, 4 readType. toModel tests the same bits.
         builder.bitField |= 1;
         builder.bookId = bookId;
         String name = model.novelName;
         Objects.requireNonNull(name);
         builder.bitField |= 2;
         builder.name = name;
         ProtoReadType readType = toPbReadType(model.readType);
         Objects.requireNonNull(readType);
         builder.bitField |= 4;
         builder.readType = readType;
         for (int i = 0; i < model.chapters.size(); i++) {
            CatalogChapter item = model.getChapter(i);
            // Chapters with no title, a negative index, a non-positive length or no read type are
            // silently left out of the catalog.
            if (item == null || TextUtils.isEmpty(item.title)
                  || item.chapterIndex < 0 || item.length <= 0
                  || item.readType == null) {
               continue;
            }
            CatalogChapterProtoBuilder entry = CatalogChapterProto.newBuilder();
            // Chapter field bits: 1 index, 2 length, 4 title, 8 label (set only when non-empty),
            // 0x10 readType.
            entry.bitField |= 1;
            entry.index = item.chapterIndex;
            entry.bitField |= 2;
            entry.length = item.length;
            String title = item.title;
            Objects.requireNonNull(title);
            entry.bitField |= 4;
            entry.title = title;
            if (!TextUtils.isEmpty(item.label)) {
               String label = item.label;
               Objects.requireNonNull(label);
               entry.bitField |= 8;
               entry.label = label;
            }
            ProtoReadType entryType = toPbReadType(item.readType);
            Objects.requireNonNull(entryType);
            entry.bitField |= 0x10;
            entry.readType = entryType;
            CatalogChapterProto chapter = entry.buildPartial();
            // 检查必填字段是否齐全
            byte initialized = chapter.memoizedIsInitialized;
            if (initialized == -1) {
               chapter.memoizedIsInitialized = 1;
            } else if (initialized != 1) {
               throw ProtoErrors.newUninitializedException(chapter);
            }
            builder.ensureChaptersMutable();
            builder.chapters.add(chapter);
         }
         CatalogProto source = builder.buildPartial();
         byte initialized = source.memoizedIsInitialized;
         if (initialized == -1) {
            source.memoizedIsInitialized = 1;
         } else if (initialized != 1) {
            throw ProtoErrors.newUninitializedException(source);
         }
         return source;
      }
      return null;
   }

   public static ChapterCatalog toModel(CatalogProto source) {
      // Requires bit 1 with a non-empty bookId and bit 4 with a read type. The name (bit 2) is
      // optional.
      if (source == null || (source.bitField & 0x00000001) != 0x00000001 ||
            TextUtils.isEmpty(source.getBookId())
            || (source.bitField & 0x00000004) != 0x00000004 || source.readType == null) {
         return null;
      }

      ChapterCatalog model = new ChapterCatalog();
      model.bookId = source.getBookId();
      if ((source.bitField & 0x00000002) == 0x00000002) {
         if (!TextUtils.isEmpty(source.getName())) {
            model.novelName = source.getName();
         }
      }
      model.readType = toBookReadType(source.readType);
      for (int i = 0; i < source.chapters.size(); i++) {
         CatalogChapterProto item = source.chapters.get(i);
         if (item == null) {
            continue;
         }
         // A chapter is kept only with index, length, read type and title all present and valid;
         // otherwise it is skipped, not fatal.
         if ((item.bitField & 0x00000001) != 0x00000001) {
            continue;
         }
         if (item.index < 0) {
            continue;
         }
         if ((item.bitField & 0x00000002) != 0x00000002) {
            continue;
         }
         if (item.length <= 0) {
            continue;
         }
         if ((item.bitField & 0x00000010) != 0x00000010) {
            continue;
         }
         if ((item.bitField & 0x00000004) != 0x00000004) {
            continue;
         }
         if (TextUtils.isEmpty(item.getTitle())) {
            continue;
         }
         String label = null;
         if ((item.bitField & 0x00000008) == 0x00000008 && !TextUtils.isEmpty(item.getLabel())) {
            label = item.getLabel();
         }
         model.addChapterWithExtra(item.index, item.length, null, toBookReadType(item.readType), item.getTitle(), label);
      }
      return model;
   }

   /**
    * Maps by ordinal, so reordering either enum's constants changes the mapping. Ordinal 1, any
    * other ordinal and null all fall back to PLAIN_LOCAL.
    */
   public static ProtoReadType toPbReadType(ReadType readType) {
      if (readType != null) {
         int ordinal = readType.ordinal();
         if (ordinal == 0) {
            return ProtoReadType.ORGANIZED_REMOTE;
         }
         if (ordinal == 2) {
            return ProtoReadType.ORGANIZED_LOCAL;
         }
         if (ordinal == 3) {
            return ProtoReadType.ORGANIZED_MIXTURE;
         }
         if (ordinal == 4) {
            return ProtoReadType.LOCAL_TXT;
         }
      }
      return ProtoReadType.PLAIN_LOCAL;
   }

   /**
    * Ordinal-based like toPbReadType. Unmatched ordinals and null become PLAIN_OFFLINE.
    */
   public static ReadType toBookReadType(ProtoReadType readType) {
      if (readType != null) {
         int ordinal = readType.ordinal();
         if (ordinal == 0) {
            return ReadType.ORGANIZED_ONLINE;
         }
         if (ordinal == 2) {
            return ReadType.ORGANIZED_OFFLINE;
         }
         if (ordinal == 3) {
            return ReadType.ORGANIZED_MIXTURE;
         }
         if (ordinal == 4) {
            return ReadType.LOCAL_TXT;
         }
      }
      return ReadType.PLAIN_OFFLINE;
   }

   public static BookProto toPbBook(BookModel model) {
      // Reported on every call, before the null checks.
      WarningReporter.reportWarning("extraWarning", "extraInfo used in ReaderProtoManager.parseObject");
      if (model == null || TextUtils.isEmpty(model.bookId) || model.readType == null) {
         return null;
      }
      BookProtoBuilder builder = BookProto.newBuilder();
      String bookId = model.bookId;
      Objects.requireNonNull(bookId);
      builder.bitField |= 1;
      builder.bookId = bookId;
      if (!TextUtils.isEmpty(model.novelName)) {
         String name = model.novelName;
         Objects.requireNonNull(name);
         builder.bitField |= 2;
         builder.name = name;
      }
      ProtoReadType readType = toPbReadType(model.readType);
      Objects.requireNonNull(readType);
      builder.bitField |= 4;
      builder.readType = readType;
      boolean hasPosition = model.hasPosition;
      // hasPosition is always marked present, and toBookModel requires bit 8.
      builder.bitField |= 8;
      builder.hasPosition = hasPosition;
      for (int i = 0; i < model.chapters.size(); i++) {
         BookChapter item = model.getChapter(i);
         ReadType type = item.readType;
         // Unlike toPbChapterSource, one invalid chapter aborts the whole conversion and returns
         // null.
         if (TextUtils.isEmpty(item.chapterName) || type == null) {
            return null;
         }
         // Only PLAIN_OFFLINE chapters may have an empty chapterId.
         if (type != ReadType.PLAIN_OFFLINE
               && TextUtils.isEmpty(item.chapterId)) {
            return null;
         }
         BookChapterProtoBuilder chapterEntry = BookChapterProto.newBuilder();
         String chapterId = item.chapterId;
         Objects.requireNonNull(chapterId);
         // Chapter field bits: 1 id, 2 title, 4 extra (optional), 8 readType, 0x10 sourceId, 0x20
         // dataLength. toBookModel reads the same bits.
         chapterEntry.bitField |= 1;
         chapterEntry.chapterId = chapterId;
         String title = item.chapterName;
         Objects.requireNonNull(title);
         chapterEntry.bitField |= 2;
         chapterEntry.title = title;
         if (!TextUtils.isEmpty(item.extraInfo)) {
            String extra = item.extraInfo;
            Objects.requireNonNull(extra);
            chapterEntry.bitField |= 4;
            chapterEntry.extra = extra;
         }
         ProtoReadType chapterType = toPbReadType(item.readType);
         Objects.requireNonNull(chapterType);
         chapterEntry.bitField |= 8;
         chapterEntry.readType = chapterType;
         int dataLength = item.getDataLength();
         chapterEntry.bitField |= 0x20;
         chapterEntry.dataLength = dataLength;
         String sourceId = item.sourceId;
         Objects.requireNonNull(sourceId);
         chapterEntry.bitField |= 0x10;
         chapterEntry.sourceId = sourceId;
         BookChapterProto chapter = chapterEntry.buildPartial();
         // 检查必填字段是否齐全
         byte initialized = chapter.memoizedIsInitialized;
         if (initialized == -1) {
            chapter.memoizedIsInitialized = 1;
         } else if (initialized != 1) {
            throw ProtoErrors.newUninitializedException(chapter);
         }
         builder.ensureChaptersMutable();
         builder.chapters.add(chapter);
      }
      BookProto book = builder.buildPartial();
      byte initialized = book.memoizedIsInitialized;
      if (initialized == -1) {
         book.memoizedIsInitialized = 1;
      } else if (initialized != 1) {
         throw ProtoErrors.newUninitializedException(book);
      }
      return book;
   }

   public static BookModel toBookModel(BookProto book) {
      // Stricter than toModel: a name is required, and any invalid chapter makes the whole result
      // null instead of being skipped.
      if (book == null || (book.bitField & 0x00000001) != 0x00000001
            || TextUtils.isEmpty(book.getBookId())
            || (book.bitField & 0x00000002) != 0x00000002
            || TextUtils.isEmpty(book.getName())) {
         return null;
      }
      if ((book.bitField & 0x00000004) != 0x00000004 || book.readType == null
            || (book.bitField & 0x00000008) != 0x00000008) {
         return null;
      }
      BookModel model = new BookModel();
      model.bookId = book.getBookId();
      model.novelName = book.getName();
      model.readType = toBookReadType(book.readType);
      model.hasPosition = book.hasPosition;
      for (int i = 0; i < book.chapters.size(); i++) {
         BookChapterProto chapter = book.chapters.get(i);
         ProtoReadType type = chapter.readType;
         if ((chapter.bitField & 0x00000001) != 0x00000001
               || (chapter.bitField & 0x00000002) != 0x00000002
               || TextUtils.isEmpty(chapter.getTitle())
               || (chapter.bitField & 0x00000008) != 0x00000008
               || chapter.readType == null) {
            return null;
         }
         // An empty chapter id is allowed only for PLAIN_LOCAL chapters.
         if (type != ProtoReadType.PLAIN_LOCAL && TextUtils.isEmpty(chapter.getChapterId())) {
            return null;
         }
         String extra = null;
         if ((chapter.bitField & 0x00000004) == 0x00000004 && !TextUtils.isEmpty(chapter.getExtra())) {
            extra = chapter.getExtra();
         }
         // Reported once per chapter, not once per book.
         WarningReporter.reportWarning("extraWarning", "extraInfo used in ReaderProtoManager.parsePb()");
         String chapterId = chapter.getChapterId();
         String title = chapter.getTitle();
         Object rawSourceId = chapter.sourceId;
         String sourceId;
         if (rawSourceId instanceof String) {
            sourceId = (String) rawSourceId;
         } else {
            // 字节形式的 sourceId 转为字符串，合法 UTF-8 时缓存结果
            ByteData bytes = (ByteData) rawSourceId;
            sourceId = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               chapter.sourceId = sourceId;
            }
         }
         model.addChapter(chapterId, title, extra, sourceId, chapter.dataLength, -1L, toBookReadType(chapter.readType));
      }
      return model;
   }

   public static void reportEvent(String page, String scene, String source, String cost, String cpId, String chapterId, String extraLog) {
      ReaderEnvironment readerEnv = (ReaderEnvironment) EnvHolder.mInstance;

      ReaderActivity readerStat = readerEnv.getReaderStat();
      if (readerStat == null) {
         /*
          * 取不到时改用备用的 Activity
          */
         readerStat = readerEnv.getFallbackActivity();
         if (readerStat == null) {
            return;
         }
      }
      String gid = "";

      ReadingSession readerModel = ReadingSession.getInstance();
      Book book = readerModel.book;
      String extrasA = "";
      if (book != null) {
         gid = book.getNovelId();
         String extras = book.getStatFrom();
         // The "page" value comes from the book's stat-from JSON. A parse failure leaves it empty
         // so the defaults below apply.
         try {
            extrasA = new JSONObject(extras).optString("page");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      ReaderHost reader = ReaderRuntime.getInstance(readerStat).readerHost;
      boolean isDirectIntercept = book != null && book.getPiratedWebsiteReadExp();
      String extrasB = "novel_encode";
      if (isDirectIntercept) {
         extrasB = "novel_hijack";
         // For the pirated-site experience an empty gid is looked up from the display name and
         // pirated author.
         if (reader != null && TextUtils.isEmpty(gid)) {
            gid = reader.queryNovelId(book.getDisplayName(), book.getPiratedWebsiteAuthor());
         }
         if (TextUtils.isEmpty(extrasA)) {
            extrasA = "novelhijack";
         }
      } else if (TextUtils.isEmpty(extrasA)) {
         extrasA = "novel_encode";
      }
      HashMap<String, String> extMap = new HashMap<>();
      extMap.put("bookid", gid);
      // "cid" is always sent, even empty. "chapterid" is added only when non-empty.
      extMap.put("cid", chapterId);
      if (!TextUtils.isEmpty(chapterId)) {
         extMap.put("chapterid", chapterId);
      }

      if (reader != null && !TextUtils.isEmpty(reader.getTraceLog())) {
         extMap.put("trace_log", reader.getTraceLog());
      }

      if (book != null) {

         if (!TextUtils.isEmpty(book.getDisplayName())) {
            extMap.put("bookname", book.getDisplayName());
         }

         String author = "";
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
      // A caller-supplied extraLog wins over the derived page value.
      if (TextUtils.isEmpty(extraLog)) {
         extraLog = extrasA;
      }
      sendStat(readerStat, page, scene, source, cost, extrasB, extraLog, extMap);
   }

   /**
    * Lazily created under the class lock. The field is volatile so other threads see the stored
    * instance.
    */
   public static synchronized AppConfig.InjectJsRunnable.AdSourceConfig.Providers.LabelProvider getLabelProvider() {
      if (labelProvider == null) {
         labelProvider = new AppConfig.InjectJsRunnable.AdSourceConfig.Providers.LabelProvider();
      }
      return labelProvider;
   }

   public static synchronized AppConfig.InjectJsRunnable.AdSourceConfig.Providers.TitleProvider getTitleProvider() {
      if (titleProvider == null) {
         titleProvider = new AppConfig.InjectJsRunnable.AdSourceConfig.Providers.TitleProvider();
      }
      return titleProvider;
   }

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

   public static void setScreenOffTimeout(Context context, int timeout) {
      // Writing system settings needs the write-settings permission. A SecurityException is
      // swallowed, so the call can silently do nothing. The timeout is in milliseconds.
      try {
         Settings.System.putInt(context.getContentResolver(),
               Settings.System.SCREEN_OFF_TIMEOUT, timeout);
      } catch (NumberFormatException | SecurityException ignored) {
      }
   }

   public static String getVoiceStatValue(boolean isOpen, boolean isFrontend) {
      VoiceInfo voiceDescription = null;
      if (isOpen) {
         voiceDescription = VoicePlayManager.XP9G9šXP9G9ಞš();
      } else {
         if (VoicePlayManager.w0njUļw0njUഽļ != null) {
            int checkSpeaker = VoiceSettings.getSpeaker();
            // An out-of-range speaker index falls back to entry 0.
            if (checkSpeaker < 0 || checkSpeaker >= VoicePlayManager.w0njUļw0njUഽļ.size()) {
               checkSpeaker = 0;
            }
            voiceDescription = VoicePlayManager.w0njUļw0njUഽļ.get(checkSpeaker);
         }
      }
      // isFrontend picks offStatKey and the "off_" default; otherwise onStatKey and "on_".
      return voiceDescription != null ? (isFrontend ? voiceDescription.offStatKey : voiceDescription.onStatKey)
            : (isFrontend ? "off_select_man" : "on_select_man");
   }

   public static void setPageMask(Object target, AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks.Task task) {
      if (target == null || task == null) {
         return;
      }
      AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks.TaskAdapter mask = new AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks.TaskAdapter(task);
      AppConfig.InjectJsRunnable.AdSourceConfig.Bridge.Core.ServiceRegistry.bind(target, mask);
   }

   public static void sendBroadcastEvent(ReaderEvent type, String... args) {
      EventDispatcher dispatcher = EventCenter.sInstance.dispatcher;
      // Events are dropped when no dispatcher is set.
      if (dispatcher != null) {
         dispatcher.dispatch(type, args);
      }
   }

   public static void sendStat(android.content.Context context, final String name, final String action, final String from, final String currentPage, final String lastPage, final String path, final HashMap<String, String> extMap) {
      ReaderHost reader = ReaderRuntime.getInstance(context).readerHost;
      // Statistics are dropped when no reader host is registered.
      if (reader == null) {
         return;
      }

      reader.sendStat(name, action, from, currentPage, lastPage, path, extMap);
   }

   public static ColorMatrixColorFilter createColorFilter(float dg) {
      // ColorMatrix takes 20 values, a 4x5 matrix in row order.
      return new ColorMatrixColorFilter(new float[]{
            0, 0, 0, dg, 0, 0, 0, 0, dg, 0,
            0, 0, 0, dg, 0, 0, 0, 0, 1, 0
      });
   }

   public static ColorMatrixColorFilter createDoubleFilter() {
      return new ColorMatrixColorFilter(new float[]{
            2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 0,
            0, 0, 0, 1, 0
      });
   }

   public static void notifyHolder(Object holder) {
      if (holder == null) {
         return;
      }
      AppConfig.InjectJsRunnable.AdSourceConfig.Bridge.Core.ServiceRegistry.notifyTarget(holder);
   }

   public static int getThemeColor(String key) {
      int id = -1;
      // Only this one key is recognized; any other gives -1, and a null key throws.
      switch (key) {
         case "R.color.GC1":
            id = R.color.GC1;
            break;
      }
      return id;
   }

   public static int getTitleViewId(String key) {
      int id = -1;
      // Only this one key is recognized; any other gives -1, and a null key throws.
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
      if (file == null) {
         return;
      }

      try {
         if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
               File oldFile = files[i];
               // Entries older than 3 days (3 × 24 × 3600 × 1000 = 259200000 ms) or whose path
               // contains the key are recursed into. Inside such a directory every child is tested
               // again, so young children that do not match the key survive and keep the directory
               // alive.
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
               // old or matching the key.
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

   public static int countChapterPages(List<TextLine> page) {
      if (page == null || page.isEmpty()) {
         return 0;
      }
      // Returns the items value of the first ChapterMarkElement found scanning forward, or 0 when
      // there is none.
      for (int i = 0; i < page.size(); i++) {
         TextLine line = page.get(i);
         if (line != null && line.group != null
               && line.group.items != null
               && !line.group.items.isEmpty()) {
            for (int j = 0; j < line.group.items.size(); j++) {
               PageElement item = (PageElement) line.group.items.get(j);
               if (item != null && item instanceof ChapterMarkElement) {
                  return ((ChapterMarkElement) item).items;
               }
            }
         }
      }
      return 0;
   }

   public static int countChapterPagesReverse(List<TextLine> page) {
      if (page == null || page.isEmpty()) {
         return 0;
      }
      // Same as countChapterPages but scans from the end, so the last mark wins.
      for (int i = page.size() - 1; i >= 0; i--) {
         TextLine line = page.get(i);
         if (line != null && line.group != null
               && line.group.items != null
               && !line.group.items.isEmpty()) {
            for (int j = line.group.items.size() - 1; j >= 0; j--) {
               PageElement item = (PageElement) line.group.items.get(j);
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
      // pluginPackageName must be set first, otherwise this throws before any library is loaded.
      // Load failures propagate from System.loadLibrary.
      if (pluginPackageName == null) {
         throw new RuntimeException("need call init() to set pluginPackageName");
      }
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
      // Values below 10 are joined with a leading "0", e.g. 7 gives "07".
      String minStr = min >= 10 ? AppConfig.Common.Text.Format.TextJoiner.join("", min) : AppConfig.Common.Text.Format.TextJoiner.join("0", min);
      String secStr = sec >= 10 ? AppConfig.Common.Text.Format.TextJoiner.join("", sec) : AppConfig.Common.Text.Format.TextJoiner.join("0", sec);
      String tips = "试听倒计时 " + minStr +
            " : " + secStr +
            " ， 开通VIP立享畅听特权";

      // The prefix holds no digits, so the first match of minStr is the minutes.
      int minStartIndex = tips.indexOf(minStr);
      // Spans cover exactly two characters, so they line up only with two-digit values. A value of
      // 100 or more gets only its first two digits styled.
      int minEndIndex = minStartIndex + 2;
      // lastIndexOf keeps the seconds span off the minutes when both read the same, e.g. "05 :
      // 05".
      int secStartIndex = tips.lastIndexOf(secStr);
      int secEndIndex = secStartIndex + 2;

      int strokeColor = isDayMode ? Color.WHITE : 0x80FFFFFF;
      int textColor = isDayMode ? 0xFF999999 : 0xFF444444;
      SpannableString builder = new SpannableString(tips);
      builder.setSpan(new RoundBackgroundSpan(Color.WHITE, dipToPx(AppContext.getContext(), 2.4F), 13, strokeColor, textColor), minStartIndex, minEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      builder.setSpan(new RoundBackgroundSpan(Color.WHITE, dipToPx(AppContext.getContext(), 2.4F), 13, strokeColor, textColor), secStartIndex, secEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      return builder;
   }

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
      // Counts characters in the basic CJK unified ideograph range after one leading and one
      // trailing quote are removed. Any other character returns true at once. With only such
      // characters, true needs more than 5 of them: "“你好”" gives false. An empty or quote-only
      // text gives false. A null text throws.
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
      if (cnCount <= 5) {
         return false;
      }
      return cnCount > 5;
   }

   public static SharedPreferences getPrefs(Context context, String name) {
      return context.getSharedPreferences(name, Context.MODE_PRIVATE);
   }

   public static void reportShow(String showName) {
      reportEvent("1053", "show", showName, "", "", "", null);
   }

   public static int readIntLe(char[] bytes) {
      // Only the low 8 bits of each char are used, combined little-endian: {0x01, 0x02, 0, 0}
      // gives 513. Fewer than 4 entries give 0. A fourth value of 0x80 or more makes the result
      // negative.
      return bytes != null && bytes.length >= 4
            ? (bytes[0] & 255) + ((bytes[1] & 255) << 8) + ((bytes[2] & 255) << 16) + ((bytes[3] & 255) << 24)
            : 0;
   }

   public static ReaderEventListener eventListener;
   public static DisplayMetrics displayMetrics;
   public static volatile AppConfig.InjectJsRunnable.AdSourceConfig.Providers.LabelProvider labelProvider;
   public static volatile AppConfig.InjectJsRunnable.AdSourceConfig.Providers.TitleProvider titleProvider;
   public static ReaderBridge readerBridge;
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
      try {
         Context context = AppContext.getContext();
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
         return "";
      }
   }
}
