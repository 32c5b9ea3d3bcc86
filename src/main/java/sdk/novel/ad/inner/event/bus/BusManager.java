package sdk.novel.ad.inner.event.bus;

import app.core.ui.widget.BusProvider;
import app.core.ui.widget.Callback;
import app.novel.comment.base.callback.BusEventCallback;

/**
 * 小说广告的事件总线：订阅按订阅者登记某一类事件，发出的事件交给登记了这一类的回调（走应用的 BusProvider）。
 */
public class BusManager {

    public static <T> void subscribe(Object target, Class<T> eventClass, final BusEventCallback<T> callback) {
        BusProvider.getInstance().register(target, eventClass, new Callback<T>() {
            @Override
            public void onEvent(T event) {
                callback.onResult(event);
            }
        });
    }

    public static void post(Object event) {
        BusProvider.getInstance().core.post(event);
    }
}
