/*
 * Bus callback that reapplies the night-mode state to its ReaderAdHostView whenever a theme event
 * arrives; the event payload is cast but not otherwise used.
 */
package ad.banner.view;

import app.novel.reader.EmptyHolder;
import app.novel.comment.base.callback.BusEventCallback;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

public class AdEventCallback implements BusEventCallback {

    public final ReaderAdHostView owner;

    @Override
    public void onResult(Object result) {
        EmptyHolder holder = (EmptyHolder) result;
        owner.onThemeChanged(ServiceRegistry.isNightMode());
    }

    public AdEventCallback(ReaderAdHostView host) {
        this.owner = host;
    }
}
