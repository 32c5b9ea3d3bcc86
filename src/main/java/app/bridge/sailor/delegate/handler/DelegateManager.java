package app.bridge.sailor.delegate.handler;

/**
 * 宿主装上的委托管理（AdHelper.sDelegateManager 持有宿主装上的那一个）；这里的调用方不经它调用任何方法。
 */
public interface DelegateManager {
}
