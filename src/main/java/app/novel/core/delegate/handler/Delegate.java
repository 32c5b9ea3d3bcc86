package app.novel.core.delegate.handler;

/**
 * 小说侧交给宿主实现的委托（AdHelper.delegate 持有宿主装上的那一个）；这里的调用方不经它调用任何方法。
 */
public interface Delegate {
}
