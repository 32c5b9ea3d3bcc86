package app.browser.bridge;

import android.content.Intent;

import app.novel.browser.BaseHost;
import app.obnovik.container.ObnoVikPresenter2;

/**
 * 将对外宿主接口适配后交给 {@link ObnoVikPresenter2} 的包装类。
 *
 * @see ObnoVikPresenter2
 */
public class WebViewController implements BaseHost {

    /**
     * 轻量级浏览器 Presenter2 实例。
     *
     * <p>对于未提供的宿主，传入 null。</p>
     */
    public ObnoVikPresenter2 listContainer;

    /**
     * 构造方法。
     *
     * <p>创建 ObnoVikPresenter2 实例，并将各个宿主接口适配后传入。</p>
     *
     * @param activityHost     Activity 宿主接口
     * @param toolbarHost      工具栏宿主接口
     * @param listener         浏览器事件监听器
     * @param bridgeHost       桥接宿主接口
     */
    public WebViewController(
            ActivityHost activityHost,
            ToolbarHost toolbarHost,
            BrowserListener listener,
            BridgeHost bridgeHost


    ) {
        // An adapter is built only for a non-null host, so missing hosts reach the presenter as
        // null. The fifth argument is always null. Adapters receive this before construction
        // finishes.
        this.listContainer =  new ObnoVikPresenter2(
                activityHost == null ? null : new ActivityHostAdapter(this,activityHost),
                toolbarHost == null ? null : new ToolbarForwarder(this,toolbarHost),
                listener == null ? null : new WebViewClientAdapter(this,listener),
                bridgeHost == null ? null : new SearchResultsBridge(this,bridgeHost),
                null
        );
    }

    /**
     * Always returns false and ignores the intent.
     */
    public  boolean rootFlag(Intent intent){
        return false;
    }


}
