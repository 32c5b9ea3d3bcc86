/*
 * Wraps another click listener and forwards each click to it. A click is dropped only when an
 * interceptor is set and its call returns true; the interceptor is assigned after construction.
 */
package app.imagezoom.click;

import android.view.View;

/**
 * 点击监听代理，拦截器返回true时不再分发本次点击
 */
public class GuardedClickListener implements View.OnClickListener {

    public View.OnClickListener delegate;
    public ClickInterceptor interceptor;

    public GuardedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (interceptor != null && interceptor.call()) {
            return;
        }
        delegate.onClick(v);
    }


}
