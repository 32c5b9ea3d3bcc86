/*
 * Acts as a dynamic-proxy handler: any method called on the proxy becomes onSlidingStateChanged,
 * with its first argument as the sliding flag.
 */
package app.core.view.slide;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * a handler implement InvocationHandler, forwarding the first boolean argument to the listener
 */
public class PanelStateInvocationHandler implements InvocationHandler {
    public PanelStateListener listener;

    public PanelStateInvocationHandler(PanelStateListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (listener != null) {
            try {
                // The invoked method is ignored, and args[0] must be a non-null Boolean, since
                // missing arguments or another type throw into the catch below.
                boolean isSliding = (Boolean) args[0];
                listener.onSlidingStateChanged(isSliding);
            } catch (Exception e) {
                e.printStackTrace();
                // If the flag cannot be read, the panel is reported as not sliding.
                listener.onSlidingStateChanged(false);
            }
        }
        return null;
    }
}
