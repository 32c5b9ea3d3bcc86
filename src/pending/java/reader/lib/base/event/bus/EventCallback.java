package reader.lib.base.event.bus;

import app.core.ui.widget.Callback;

/**
 * 事件总线的订阅回调：就是 BusFacade 登记的 Callback，按登记的事件类收到每个事件。
 */
public interface EventCallback extends Callback<Object> {
}
