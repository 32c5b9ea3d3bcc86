package AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.NightModeHolder;
import app.search.skin.callback.SwitchCallback;

/**
 * 把日夜间订阅方的监听接到主题服务的切换回调上：每次切换都交给它。
 */
public class TaskAdapter implements SwitchCallback {
    public final NightModeHolder.NightModeListener task;

    public TaskAdapter(NightModeHolder.NightModeListener task) {
        this.task = task;
    }

    @Override
    public void onSwitchChanged(boolean newState) {
        task.onNightModeChanged(newState);
    }
}
