package sdk.impl.core.support.refresh.listener;

/** Marks a page whose rows open the task details screens (SDKManager.start...TaskDetailsWithUI). */
public interface TaskDetailView {
}
