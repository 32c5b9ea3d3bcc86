/*
 * Builds and drives the bottom toolbar of a novel page. parseIntentExtras reads the launch intent
 * and sets the flag that decides whether buildMenuItems adds a second item, so it has to run
 * before the items are built. buildToolbarItems then unwraps those ViewWrapper entries into
 * ToolbarItem objects. setToolbarVisible gives any toolbar view the novel background and back
 * icon, and the show, hide and tip methods act only when that view exists. Toolbar icon clicks
 * reach a DetailEventHandler through ToolbarIconListener.
 */
package app.novel.toolbar;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.bridge.sailor.delegate.ToolbarActivity;
import app.novel.net.callback.impl.NovelPaths;
import app.download.actionbar.ActionBarController;
import app.download.actionbar.ViewWrapper;
import app.novel.reader2.DetailEventHandler;
import app.slide.panel.TouchEventHandler;
import app.toolbar.view.ToolbarItem;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NovelToolbarActivity extends ToolbarActivity implements ButtonClickCallback {
    /** Menu frame shown (set by setMenuState). */
    public boolean appOutOtherAdKey;
    /** Touch handler of the menu (set by setMenuState). */
    public TouchEventHandler lockScreenKey;

    /**
     * Returns one or two wrappers in a fixed order: item 1 always, then item 18 only while
     * fontItemEnabled is true.
     */
    public List<ViewWrapper> buildMenuItems() {
        List<ToolbarItem> items = new ArrayList<>();
        // item 1 is the back button; item 18 is only added when the intent asks for toolbar icons
        items.add(new ToolbarItem(1));

        if (fontItemEnabled) {
            items.add(new ToolbarItem(18));
        }

        List<ViewWrapper> menuItems = new ArrayList<>();
        for (ToolbarItem item : items) {
            menuItems.add(new ViewWrapper(item));
        }
        return menuItems;
    }

    /**
     * Each call wraps the current action bar in a new ActionBarController, so callers must handle
     * null when no action bar exists.
     */
    public ActionBarController getActionBarWrapper() {
        if (mActionBar != null) {
            return new ActionBarController(mActionBar);
        } else {
            return null;
        }
    }

    @Override
    public String getChannelUrl() {
        // The empty string is returned only when there is no intent; an intent without the ch_url
        // extra yields null from getStringExtra.
        return getIntent() != null ? getIntent().getStringExtra("ch_url") : "";
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Every template other than WHITE_TITLE_TEMPLATE maps to the black template. Without an action
     * bar, neither buyRow nor the template change runs.
     */
    public void setActionBarTemplate(int needActionBarRow, NovelActionBar.TitleTemplate templateType) {
        BdActionBar.TitleTemplate mode = templateType == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE ?
                BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE : BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE;
        if (mActionBar != null) {
            buyRow(needActionBarRow);
            mActionBar.setTitleTemplate(mode);
        }
    }

    public void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The flag is only ever set here and never cleared, so once true it stays true for
            // every later menu build.
            if (intent.hasExtra("toolbaricons")) {
                fontItemEnabled = true;
            }
            if (intent.hasExtra("menumode")) {
                intent.getStringExtra("menumode");
            }
        }
    }

    public void setIconClickListener(DetailEventHandler listener) {
        // Replaces any earlier listener and wraps the handler, so toolbar clicks reach it as
        // ViewWrapper events.
        itemListener = new ToolbarIconListener(this, listener);
    }

    public void setMenuState(boolean displayFrame, TouchEventHandler handler) {
        appOutOtherAdKey = displayFrame;
        lockScreenKey = handler;
    }

    @Override
    public void onBeforeFinish() {

    }

    @Override
    public void finishFromMenu() {
        // onBeforeFinish runs first so that a subclass override can act while the activity is
        // still alive; the base version does nothing.
        onBeforeFinish();
        finish();
    }

    /**
     * Both this method and showToolbar do nothing when no toolbar view was built.
     */
    public void hideToolbar() {
        if (toolbarView != null) {
            toolbarView.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (toolbarView != null) {
            toolbarView.setVisibility(View.VISIBLE);
        }
    }

    /** The page has a bottom toolbar: initToolbar built one (its style was not negative). */
    public boolean shouldShowToolbar() {
        return toolbarView != null;
    }

    public void setToolbarShown(boolean shown) {
        if (shown) {
            showToolbar();
        } else {
            hideToolbar();
        }
    }

    public void applyPendingTip() {
        // A tip is shown on the item mapped to key "8" in fontSizeLevels. This needs a pending
        // refresh, an existing mapping and a toolbar view; otherwise nothing changes.
        if (pendingRefresh) {
            Integer id = fontSizeLevels.get("8");
            if (toolbarView != null && id != null) {
                toolbarView.setItemTip(id, true);
            }
        }
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        if (noBannerKey) {
            hideBanner();
        }
        // The theme is applied before the novel background and back icon are set, so those two
        // drawables overwrite whatever applyTheme chose.
        refreshToolbar();
        if (toolbarView != null) {
            toolbarView.applyTheme();
        }
        if (toolbarView != null) {
            Resources resources = NovelPaths.rootFlag().getResources();
            toolbarView.setBackground(resources.getDrawable(R.drawable.novel_toolbar_bg));
            // Item 1 is the back button from buildMenuItems. Its red-tip icon view is reused to
            // show the novel back arrow. The instanceof check skips the swap when that child is
            // missing or is not an ImageView.
            View home = toolbarView.findViewByItemId(1);
            if (home != null) {
                View icon = home.findViewById(R.id.redtip_icon);
                if (icon instanceof ImageView) {
                    ((ImageView) icon).setImageDrawable(resources.getDrawable(R.drawable.novel_toolbar_back_icon));
                }
            }
        }
    }

    @Override
    public List<ToolbarItem> buildToolbarItems() {
        // An override of buildMenuItems may return null, and then null is passed on instead of an
        // empty list. Otherwise the item order is kept.
        List<ViewWrapper> viewWrappers = buildMenuItems();
        if (viewWrappers != null) {
            List<ToolbarItem> toolbarItems = new ArrayList<>();
            for (ViewWrapper wrapper : viewWrappers) {
                toolbarItems.add(wrapper.wrapped);
            }
            return toolbarItems;
        }
        return null;
    }

    @Override
    public void updateFontSizeMenu(boolean preferW3cMenu, boolean canZoomOut) {
        // Forwards the request only when a font size menu exists.
        if (fontSizeMenu != null) {
            fontSizeMenu.updateMenuState(preferW3cMenu, canZoomOut);
        }
    }
}
