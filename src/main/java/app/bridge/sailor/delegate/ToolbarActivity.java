/*
 * Base activity that builds a bottom comment toolbar, keeps it in step with day/night mode and
 * ties it to the shared registry callback and the event bus across the lifecycle. onCreate builds
 * the toolbar through initToolbar from the subclass's style id, title and item list, then hands
 * dispatchKey to the registry, and onDestroy removes that key again. Toolbar clicks go to
 * ToolbarItemClickListener, which asks itemListener first and then falls back to this class's
 * finish handling. getIntent rewrites the "toolbaricons" extra on every call so that readers see a
 * "toolids" array. Toolbar methods check toolbarView for null, because it stays null when the
 * toolbar is disabled or the style id is negative.
 */
package app.bridge.sailor.delegate;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.menu.font.FontSizeSettingMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ui.widget.BusProvider;
import app.bridge.sailor.delegate.setup.ToolbarItemTarget;
import app.bridge.sailor.state.AdStateHolder;
import app.swipeback.ui.TitleAlignmentSource;
import app.toolbar.view.CommentToolBar;
import app.toolbar.view.ItemClickListener;
import app.toolbar.view.ToolbarItem;

/**
 * 抽象基类，封装工具栏的初始化与管理逻辑。
 */
public abstract class ToolbarActivity extends TitleAlignmentSource {

    /**
     * Static map shared by every instance, from string level keys to integer values; there is no
     * "7" key, so a lookup for it gives null.
     */
    public static HashMap<String, Integer> fontSizeLevels = new HashMap<>();
    static {
        fontSizeLevels.put("1", 7);
        fontSizeLevels.put("2", 8);
        fontSizeLevels.put("3", 9);
        fontSizeLevels.put("4", 10);
        fontSizeLevels.put("5", 13);
        fontSizeLevels.put("6", 15);
        fontSizeLevels.put("8", 18);
    }

    // ── 字段 ─────────────────────────────────────────────────────────────────
    public CommentToolBar toolbarView;        // 工具栏视图
    public ItemClickListener itemListener;    // 工具栏点击监听器
    public FontSizeSettingMenuView fontSizeMenu;  // 字体大小菜单
    /**
     * Registered on the bus in onResume and unregistered in onPause, so the handler is only live
     * while the page is in the foreground.
     */
    public Object resumeKey = new Object();   // 事件总线注册 key
    public Object pauseKey  = new Object();   // 事件总线注销 key
    /**
     * Handed to the registry's onResult in onCreate and removed from it in onDestroy; the same
     * object must be used for both calls.
     */
    public Object dispatchKey = new Object();
    /**
     * When true, initToolbar uses style 8 instead of the subclass's id, and buildToolbarItems adds
     * item 18.
     */
    public boolean fontItemEnabled = false;
    public String toolbarJson;               // 工具栏配置 JSON
    public boolean pendingRefresh = false;

    /**
     * 只处理首次布局: 若工具栏可见且 getItemTarget() 不为 null, 调用 updateTarget(false).
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Set after the first callback whatever the outcome, so a toolbar that is hidden or has no
        // target at that moment is never updated by this listener later.
        public boolean done = false;

        @Override
        public void onGlobalLayout() {
            if (done) return;
            if (toolbarView.getVisibility() == View.VISIBLE && getItemTarget() != null) {
                getItemTarget().updateTarget(false);
            }
            done = true;
        }
    };

    public ToolbarActivity() {
        new HashMap<>();
        new HashMap<>();
    }

    @Override
    public void onModeChanged(boolean flag) {
        // modeSyncEnabled comes from the superclass; when it is false, only the local style and
        // the toolbar theme are reapplied.
        if (modeSyncEnabled) {
            syncMode();
        }
        applyModeStyle();
        CommentToolBar toolbarView = this.toolbarView;
        // toolbarView is null when the toolbar was never built, and then the theme step is
        // skipped.
        if (toolbarView != null) {
            toolbarView.applyTheme();
        }
    }

    /**
     * Static accessor that ToolbarItemClickListener uses to give a subclass-set itemListener the
     * first chance at each click.
     */
    public static ItemClickListener getItemListener(ToolbarActivity activity) {
        return activity.itemListener;
    }

    public static void clearItemTarget(ToolbarActivity activity) {
        activity.resetItemTarget(null);
    }

    // ── 公开方法 ─────────────────────────────────────────────────────────────
    public void updateFontMenu(boolean isDark, boolean showToast) {
        // fontSizeMenu is not assigned in this class; until a subclass sets it, this call does
        // nothing.
        if (this.fontSizeMenu != null) {
            this.fontSizeMenu.setNightMode(isDark, showToast);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // ── 工具栏初始化 ─────────────────────────────────────────────────────────
    public void initToolbar() {
        // Example: with fontItemEnabled the style is 8; otherwise a subclass returning 15 gets the
        // wide margin below, and one returning -1 gets no toolbar at all.
        int style = fontItemEnabled ? 8 : getToolbarStyleId();
        if (style < 0) return;

        List<ToolbarItem> items = buildToolbarItems();
        // Returning here leaves toolbarView null, and later methods check for that.
        if (items == null || items.size() == 0) return;

        toolbarView = new CommentToolBar(this, items, CommentToolBar.ToolBarStyle.NORMAL);
        toolbarView.setWideMargin(style == 15);
        toolbarView.setLabel(getToolbarTitle());

        // Attached right after creation so its one-shot update runs on the toolbar's first layout;
        // onDestroy removes it.
        toolbarView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        try {
            if (!TextUtils.isEmpty(toolbarJson)) {
                JSONObject json = new JSONObject(toolbarJson);
                // 优先取 "ukey"; 取不到再退到 "linkUrl"
                String key = json.optString("ukey", "");
                String url = TextUtils.isEmpty(key) ? json.optString("linkUrl", "") : key;
                // When neither key yields a URL, the registry is not called and the tip keeps its
                // default state.
                if (!TextUtils.isEmpty(url)) {
                    RegistryHolder.getRegistry().shouldIntercept(url);
                    toolbarView.setTipEnabled(false);
                }
            } else if (TextUtils.isEmpty("")) {
                String defaultUrl = getDefaultUrl();
                if (!TextUtils.isEmpty(defaultUrl)) {
                    RegistryHolder.getRegistry().shouldIntercept(defaultUrl);
                    toolbarView.setTipEnabled(false);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and skipped; the click listener below is still attached.
            e.printStackTrace();
        }

        // Set last, so clicks are routed even when the JSON step failed.
        toolbarView.setItemClickListener(new ToolbarItemClickListener(this));
    }

    @Override
    public Intent getIntent() {
        // Each call reparses the "toolbaricons" extra and writes the result back onto the Intent
        // returned by the superclass, so the change stays on it.
        Intent intent = super.getIntent();
        if (intent != null && intent.hasExtra("toolbaricons")) {
            String iconsJson = intent.getStringExtra("toolbaricons");
            if (!TextUtils.isEmpty(iconsJson)) {
                try {
                    JSONObject obj = new JSONObject(iconsJson);
                    JSONArray tids = obj.optJSONArray("tids");
                    if (tids != null) {
                        // 有 "tids" 时直接作为 "toolids"
                        obj.put("toolids", tids);
                    } else {
                        // Without "tids", "toolids" is read and may be reshaped; if it is absent,
                        // null is put back, which the org.json put treats as removing the key.
                        JSONArray toolids = obj.optJSONArray("toolids");
                        try {
                            JSONArray modifiedToolids = new JSONArray();
                            // toolids 有两到三项且首项为 "1" 时, 在最前插入 "4"
                            if (toolids != null && toolids.length() > 1 && toolids.length() < 4 &&
                                    toolids.optString(0).equalsIgnoreCase("1")) {
                                // Example: ["1","2"] becomes ["4","1","2"], while ["1"] and
                                // ["1","2","3","5"] stay as they are. After the rewrite the first
                                // item is "4", so a later getIntent call does not insert it again.
                                modifiedToolids.put(0, "4");
                                for (int i = 0; i < toolids.length(); i++) {
                                    modifiedToolids.put(toolids.opt(i));
                                }
                                toolids = modifiedToolids;
                            }
                        } catch (Exception e){
                            // A failure while copying leaves toolids as it was read, and that
                            // value is still stored below.
                            e.printStackTrace();
                        }
                        obj.put("toolids", toolids);
                    }
                    // The rewritten object replaces the extra as a JSON string.
                    intent.putExtra("toolbaricons", obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers a ToolbarEventHandler under resumeKey for ToolbarItemTarget events; onPause
        // unregisters the same key.
        BusProvider.getInstance().register(
                resumeKey,
                ToolbarItemTarget.class,
                new ToolbarEventHandler(this));
    }

    public String getChannelUrl() {
        // Gives the "ch_url" extra, or null when it is absent; each getIntent call here reruns the
        // extra rewrite.
        if (getIntent() != null) {
            return getIntent().getStringExtra("ch_url");
        }
        return "";
    }

    public List<ToolbarItem> buildToolbarItems() {
        List<ToolbarItem> items = new ArrayList<>();
        // Item 1 always comes first; ToolbarItemClickListener maps it to finishFromMenu.
        items.add(new ToolbarItem(1));
        if (fontItemEnabled) {
            items.add(new ToolbarItem(18));
        }
        return items;
    }

    /** 工具栏显示风格常量, <0 表示不显示 */
    public abstract int getToolbarStyleId();

    /** 页面的工具栏样式名（子类给出，如轻浏览器页的 "light_na"）；没有时为空。 */
    public String getToolbarStyle() {
        return "";
    }

    /** 工具栏标题文字 */
    public abstract String getToolbarTitle();

    /** 默认 URL */
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the toolbar is disabled nothing below runs, and onDestroy skips its matching
        // cleanup under the same check.
        if (!isToolbarEnabled()) return;
        getChannelUrl();
        initToolbar();

        // The font menu is set to the current night-mode flag without showing a toast.
        updateFontMenu(AdStateHolder.ServiceRegistry.isNightMode(), false);
        RegistryHolder.getRegistry().onResult(this.dispatchKey);
    }

    @Override
    public void onDestroy() {
        if (isToolbarEnabled()) {
            // Each reference is null-checked because the toolbar may never have been built; the
            // listener is removed before super.onDestroy.
            if (this.toolbarView != null && this.layoutListener != null &&
                    this.toolbarView.getViewTreeObserver() != null) {
                this.toolbarView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        this.layoutListener);
            }
        }
        super.onDestroy();
        if (isToolbarEnabled()) {
            // Bus and registry cleanup runs after super.onDestroy, and the dispatchKey entry added
            // in onCreate is removed.
            BusProvider.getInstance().unregister(this);
            RegistryHolder.getRegistry().clear();
            RegistryHolder.getRegistry().remove(dispatchKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The registry is paused and both bus keys are dropped on every pause, whether or not the
        // toolbar is enabled.
        RegistryHolder.getRegistry().pause();
        BusProvider.getInstance().unregister(resumeKey);
        BusProvider.getInstance().unregister(pauseKey);
    }

    // ── finishFromMenu ───────────────────────────────────────────────────────
    /** 关闭前的回调, 子类可覆盖 */
    public void onBeforeFinish() {}

    public void finishFromMenu() {
        // The hook runs before finish is called, so a subclass can act first.
        onBeforeFinish();
        this.finish();
    }

    /** 事件总线交来的工具栏目标（见 ToolbarEventHandler）；还没有时为 null。 */
    public ToolbarItemTarget itemTarget;

    /**
     * Read by layoutListener; null until a target has been assigned.
     */
    public ToolbarItemTarget getItemTarget() {
        return itemTarget;
    }

    /** 页面名（子类给出，打点用）；默认是页面的类名。 */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** 顶部标题栏的底色。 */
    public void buyRow(int color) {
        // mActionBar comes from the superclass, and the color is only set when it is non-null.
        if (mActionBar != null) {
            mActionBar.setBackgroundColor(color);
        }
    }

    /** 页面不要顶部标题栏：换主题时收起它（见 setToolbarVisible）。 */
    public boolean noBannerKey = false;

    /** 收起顶部标题栏。 */
    public void hideBanner() {
        // Does nothing when the layout has no title_bar_container view.
        View titleBar = findViewById(com.example.novelaarmerge.R.id.title_bar_container);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /** 按页面标题和待显的提示刷新工具栏。 */
    public void refreshToolbar() {
        if (toolbarView != null) {
            toolbarView.setLabel(getToolbarTitle());
            // The target update is skipped when no target has arrived yet.
            if (itemTarget != null) {
                itemTarget.updateTarget(false);
            }
        }
    }

    /** 工具栏换主题：不要标题栏时收起它，刷新工具栏，再按当前主题上色。 */
    public void setToolbarVisible(boolean visible) {
        // Order: hide the banner, refresh the label and target, then apply the theme, so the theme
        // lands on the refreshed toolbar.
        if (noBannerKey) {
            hideBanner();
        }
        refreshToolbar();
        if (toolbarView != null) {
            toolbarView.applyTheme();
        }
    }

    /** 网页字号变了：字号菜单跟着更新能否再缩小。 */
    public void updateFontSizeMenu(boolean preferW3cMenu, boolean canZoomOut) {
        if (fontSizeMenu != null) {
            fontSizeMenu.updateMenuState(preferW3cMenu, canZoomOut);
        }
    }

    public final void resetItemTarget(ToolbarItemTarget target) {
        if (target != null) {
            throw null;
        }
    }
}
