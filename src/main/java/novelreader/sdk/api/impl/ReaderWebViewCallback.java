package novelreader.sdk.api.impl;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * Page callbacks of the reader's ad web page: the page stays in its own web view, and when its main
 * frame fails to load the container holding it is hidden, so no error page shows in the reader.
 */
public class ReaderWebViewCallback extends WebViewClient {
    public final NovelCoreReaderManagerCallbackImpl host;

    public ReaderWebViewCallback(NovelCoreReaderManagerCallbackImpl host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request != null && request.isForMainFrame() && host != null && host.container != null) {
            host.container.setVisibility(View.GONE);
        }
    }
}
