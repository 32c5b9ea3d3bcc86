/*
 * Holds a set of pending float consumers, a map of task entries by string key and a paused flag
 * that starts false.
 */
package app.ui.callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TaskRegistry {
    public final Set<FloatConsumer> pendingTasks = new PlayerError.AdSetupParams.DisplayUtils.DisplayUtils<>(0);
    public final Map<String, TaskHolder.TaskEntry> entries = new HashMap();
    public boolean paused;

    public TaskRegistry() {
        new AdSessionInfo(this);
        paused = false;
    }
}
