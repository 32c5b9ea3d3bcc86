/*
 * Declares the toolbar queries a host answers: fullscreen, night mode, title, container and
 * visibility.
 */
package app.browser.bridge;

import android.widget.LinearLayout;

import app.novel.browser.BaseHost;

/**
 * 工具栏接口，用于查询工具栏状态
 */
public interface ToolbarHost extends BaseHost {
    boolean isFullscreen();

    boolean isNightMode();

    String getTitle();

    LinearLayout getContainer();

    boolean isVisible();
}
