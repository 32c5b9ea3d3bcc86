package novel.lib.ui.common.widget.view.loading.display;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.NightModeHolder;

/**
 * Re-applies a loading view's day or night styles when the night mode changes; registered while
 * the view is attached.
 */
public class LoadingViewListener implements NightModeHolder.NightModeListener {
    public final LoadingView view;

    public LoadingViewListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        view.applyStyles();
    }
}
