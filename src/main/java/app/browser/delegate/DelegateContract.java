package app.browser.delegate;

import android.os.Bundle;

/**
 * 浏览器页面交给它的代理的生命周期（代理的基类 AbstractBrowserDelegate 实现它）。
 */
public interface DelegateContract {

    interface Callback {
        void restoreState(Bundle savedInstanceState);

        void onResume();

        void releaseResources();

        void dismiss();
    }
}
