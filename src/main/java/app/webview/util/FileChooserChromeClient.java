package app.webview.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's file chooser requests to the hosting screen.
 */
public class FileChooserChromeClient extends WebChromeClient {

    public final FileChooserHandler handler;

    public FileChooserChromeClient(FileChooserHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return handler.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public interface FileChooserHandler {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
