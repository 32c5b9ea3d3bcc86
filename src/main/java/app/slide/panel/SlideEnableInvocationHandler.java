/*
 * Dynamic proxy handler that reads the first argument of any proxied call as a boolean and passes
 * it to the listener's setSlideEnabled. If that fails, it disables sliding; every call returns
 * null.
 */
package app.slide.panel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * @order 监听滑动设置是否禁用
 */

public class SlideEnableInvocationHandler implements InvocationHandler {

    public SlideListener listener;

    public SlideEnableInvocationHandler(SlideListener listener){
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        if (listener != null) {
            try {
                // A missing, null or non-boolean first argument throws here and reaches the
                // fallback.
                boolean enable = (boolean) args[0];
                ((NestedSlideListener) listener).setSlideEnabled(enable);
            } catch (Exception e) {
                e.printStackTrace();

                ((NestedSlideListener) listener).setSlideEnabled(false);
            }
        }
        return null;
    }
}
