package AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks;

import app.search.skin.callback.SwitchCallback;

/**
 * 把页面的蒙层任务接到主题服务的日夜间切换回调上：每次切换都交给任务。
 */
public class TaskAdapter implements SwitchCallback {
    public final Task task;

    public TaskAdapter(Task task) {
        this.task = task;
    }

    @Override
    public void onSwitchChanged(boolean newState) {
        task.onSwitchChanged(newState);
    }
}
