/*
 * Holds the state behind a web page's title bar and comment toolbar: a list of tool models parsed
 * from JSON, a menu tool id, a badge flag, and references to the host. loadTools parses the
 * "toolids" array into components and dispatches each entry by the type that ButtonClickStat
 * registers for its id, scheduling either an ActionRunnable or a ToolUpdateTask. toJsonString
 * writes the list back out. refreshToolbar resets the title bar's menu and badge from toolId and
 * visibleFlag, then reloads the menu handler. release detaches the layout listener and drops the
 * host references, after which the Intent and Activity getters return null.
 */
package app.browser.webview.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.common.util.text.pattern.ToolIds;
import app.bridge.sailor.delegate.component.ComponentModel;
import app.browser.feature.comment.webview.WebViewBrowserDelegate;
import app.browser.webview.host.AbstractBrowserDelegate;
import app.browser.webview.host.BrowserMenuHandler;
import app.net.callback.NovelActivityUtils;
import sdk.novel.reader.contract.toolbar.ButtonClickStat;
import sdk.novel.reader.contract.toolbar.ToolbarContract;
import app.toolbar.view.CommentToolBar;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.ui.toolbar.support.ToolbarViewHelper;

public class ToolbarController implements ToolbarContract {
    public AbstractBrowserDelegate host;
    /**
     * Read by refreshToolbar: when it matches ToolIds.TOOL_ID_PATTERN it is parsed as an int and
     * used both as the menu image resource and as the source of the badge flag.
     */
    public String toolId = "";
    /**
     * Used by refreshToolbar when toolId is empty or does not match the pattern; only "1" turns
     * the badge on.
     */
    public String visibleFlag = "0";
    /**
     * Tool models from the last loadTools call, kept in input order; toJsonString serializes them
     * back under "toolids".
     */
    public ArrayList<ComponentModel> components = new ArrayList<>();
    public BrowserMenuHandler hostTask;
    public Object hostObject;
    public Object contentObject;

    public ToolbarController(WebViewBrowserDelegate host, BrowserMenuHandler hostTask) {
        this.host = host;
        this.hostTask = hostTask;
    }

    public void onThemeChanged(boolean isNight) {
        ToolbarViewHelper.refreshTheme(this);
        ButtonClickStat.rootView(this).applyTheme();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return ToolbarViewHelper.getActionBar(this).handleMenuKey();
        }
        return false;
    }

    public View getEmptyView() {
        return null;
    }

    public final void refreshHost() {
        if (host != null) host.onActionSelected();
    }

    /**
     * 找需要使用的view
     */
    public View findView(View root) {
        return ToolbarViewHelper.findChildView(this, root);
    }

    public void detachToolbar() {
        ButtonClickStat.detachToolbar(this);
    }

    public void onDestroy() {
    }

    /**
     * An empty or null string returns before the list is cleared, so the previous tools stay.
     * Otherwise the list is cleared first, so if parsing fails partway, only the entries read
     * before the error remain, and those are still dispatched below.
     */
    public void loadTools(String tools) {
        if (TextUtils.isEmpty(tools)) return;
        if (components != null) {
            components.clear();
        }

        try {
            JSONObject jsonObject = new JSONObject(tools);
            JSONArray toolIds = jsonObject.optJSONArray("toolids");
            if (toolIds != null && toolIds.length() > 0) {
                for (int i = 0; i < toolIds.length(); i++) {
                    JSONObject toolJsonObject = toolIds.getJSONObject(i);
                    if (toolJsonObject != null) {
                        ComponentModel toolModel = ComponentModel.fromJson(toolJsonObject);
                        components.add(toolModel);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dispatch happens only while the toolbar view exists, and entries with null data are
        // skipped.
        if (components != null && !components.isEmpty() && ButtonClickStat.rootView(this) != null) {
            for (int j = 0; j < components.size(); j++) {
                ComponentModel toolModel = components.get(j);
                if (toolModel != null && toolModel.data != null) {
                    // Dispatch each tool by the type registered for its id
                    int type = ButtonClickStat.toolTypes.get(toolModel.componentId) != null
                            ? ButtonClickStat.toolTypes.get(toolModel.componentId) : -1;

                    // An id with no registered type gives -1 and matches no case. Type 7 passes
                    // data.num to an ActionRunnable run on the main thread. Type 10 posts a
                    // ToolUpdateTask to the toolbar view's message queue.
                    switch (type) {
                        case 7:
                            String favoriteId = toolModel.data.num;
                            ToolbarViewHelper.runOnMainThread(new ActionRunnable(this, favoriteId, toolModel));
                            break;

                        case 10:
                            ButtonClickStat.rootView(this).post(new ToolUpdateTask(this, toolModel));
                            break;
                    }
                }
            }
        }


    }

    /**
     * Clears the badge and the menu image and reinstalls the click handler before deciding the
     * badge, so earlier state is not carried over. For example, a toolId such as "5" that matches
     * the pattern sets the badge to NovelActivityUtils.isFlagSet(5, 1) and uses 5 as the menu
     * image resource, while an empty toolId falls back to visibleFlag.
     */
    public void refreshToolbar() {
        ToolbarViewHelper.setBadge(this, false);
        this.getActionBar().setMenuImage(null);
        this.getActionBar().setMenuVisibility(0);
        this.getActionBar().setMenuClickListener(new ClickHandler(this));
        if (!TextUtils.isEmpty(toolId)) {
            if (Pattern.matches(ToolIds.TOOL_ID_PATTERN, toolId)) {
                try {
                    int id = Integer.parseInt(toolId);
                    ToolbarViewHelper.setBadge(this, NovelActivityUtils.isFlagSet(id, 1));
                    this.getActionBar().setMenuImageResource(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToolbarViewHelper.setBadge(this, "1".equals(visibleFlag));
            }
        } else {
            ToolbarViewHelper.setBadge(this, "1".equals(visibleFlag));
        }
        if (hostTask != null) {
            hostTask.reload();
        }
        // Both calls read the host Intent, which is null when no host is set, for example after
        // release.
        ButtonClickStat.setupIntent(this, this.getHostIntent());

        ButtonClickStat.setupIntentParams(this, this.getHostIntent());
    }

    public final Intent getHostIntent() {
        return host != null ? host.host.getIntent() : null;
    }

    public final Activity getActivity() {
        return host != null ? host.host.getActivity() : null;
    }

    /**
     * Each component becomes an object holding id, visible, enable, eventName, animate and a data
     * object. The data object is written even when tool.data is null, and then it is empty. Data
     * keys use snake_case names such as "topic_id", and inputContent is not written. A null
     * component still has its null slot put, so positions follow the list.
     */
    public String toJsonString() {
        JSONArray toolJsonArray = new JSONArray();
        if (components != null) {
            for (ComponentModel tool : components) {
                JSONObject toolJsonObject = null;
                if (tool != null) {
                    toolJsonObject = new JSONObject();
                    try {
                        toolJsonObject.put("id", tool.componentId);
                        toolJsonObject.put("visible", tool.visible);
                        toolJsonObject.put("enable", tool.enable);
                        toolJsonObject.put("eventName", tool.eventName);
                        toolJsonObject.put("animate", tool.animate);
                        JSONObject toolDataObject = new JSONObject();
                        if (tool.data != null) {
                            toolDataObject.put("num", tool.data.num);
                            toolDataObject.put("topic_id", tool.data.topicId);
                            toolDataObject.put("parent_id", tool.data.parentId);
                            toolDataObject.put("content", tool.data.content);
                            toolDataObject.put("content_color", tool.data.contentColor);
                            toolDataObject.put("image_url", tool.data.imageUrl);
                            toolDataObject.put("comment_conf", tool.data.commentConf);
                            toolDataObject.put("source", tool.data.source);
                        }
                        toolJsonObject.put("data", toolDataObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                toolJsonArray.put(toolJsonObject);
            }
        }

        JSONObject toolsObject = new JSONObject();
        try {
            toolsObject.put("toolids", toolJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toolsObject.toString();
    }

    /**
     * Removes the layout listener only while the toolbar view exists. Clearing host and hostTask
     * afterwards makes refreshHost do nothing, makes getHostIntent, getActivity and getContext
     * return null, and makes refreshToolbar skip the reload.
     */
    public void release() {
        ViewTreeObserver vto = ButtonClickStat.rootView(this) != null ? ButtonClickStat.rootView(this).getViewTreeObserver() : null;
        if (vto != null) {
            vto.removeOnGlobalLayoutListener(ButtonClickStat.getLayoutListener(this));
        } else {
            if (ButtonClickStat.rootView(this) != null) {
                vto = ButtonClickStat.rootView(this).getViewTreeObserver();
            }
        }

        host = null;
        hostTask = null;
    }

    @Override
    public Object setHostObject(Object v) {
        // Returns the value that was just stored.
        return hostObject = v;
    }

    @Override
    public Object setContentObject(Object v) {
        return contentObject = v;
    }

    public CommentToolBar getCommentToolBar() {
        return ButtonClickStat.rootView(this);
    }

    public BdActionBar getActionBar() {
        return ToolbarViewHelper.getActionBar(this);
    }

    @Override
    public Context getContext() {
        // Returns null after release, because it goes through getActivity.
        return getActivity();
    }

    @Override
    public ToolHostView getHostObject() {
        // A stored object that is not a ToolHostView, including null, reads back as null.
        return hostObject instanceof ToolHostView ? (ToolHostView) hostObject : null;
    }

    @Override
    public Object getContentObject() {
        return contentObject;
    }

    /** 网页容器的视图（ToolbarViews.initViews 建好）：标题栏、放网页的容器、底部评论工具栏，和它们外面的一层。 */
    public BdActionBar titleBar;
    public android.widget.FrameLayout webContainer;
    public android.widget.LinearLayout rootLayout;
    public CommentToolBar toolbarView;
    /** 工具栏的布局监听（布局变了重排评论输入框）。 */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /** Intent 的 switches 与 showtitlebar（"0" 时不显示标题栏）。 */
    public String switches;
    public String showTitleBar;

    /** 状态栏浅色（深色标题栏）时标题用白字，否则黑字。 */
    public void applyLightStatusBar(boolean light) {
        // Nothing changes while the title bar has not been built.
        if (titleBar != null) {
            titleBar.titleView.setTextColor(light ? android.graphics.Color.WHITE : android.graphics.Color.BLACK);
        }
    }
}
