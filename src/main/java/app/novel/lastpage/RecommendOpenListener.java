/*
 * Click handler for a recommended book. It opens the book's url as a sub page through a
 * NovelJsInterface built on the holder's context, and ignores clicks while that context is null.
 */
package app.novel.lastpage;

import android.content.Context;
import android.view.View;

import novel.web.jsbridge.NovelJsInterface;

public class RecommendOpenListener implements View.OnClickListener {

    public final RecommendBookHolder holder;
    public final String url;

    public RecommendOpenListener(RecommendBookHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Context context = holder.context;
        if (context != null) {
            NovelJsInterface jsInterface = new NovelJsInterface(context, null);
            jsInterface.openSubPage(url);
        }
    }
}
