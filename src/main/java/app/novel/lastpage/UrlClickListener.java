/*
 * Click handler that opens the stored URL with NovelSkinUtils in the owning card's context, and
 * does nothing when that context is null or the URL is empty.
 */
package app.novel.lastpage;

import android.text.TextUtils;
import android.view.View;

import app.novel.jsbridge.NovelSkinUtils;

public class UrlClickListener implements View.OnClickListener {
    public final LastPageCommentCard owner;
    public final String url;

    public UrlClickListener(LastPageCommentCard owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if(owner.context == null || TextUtils.isEmpty(url)) {
            return;
        }

        NovelSkinUtils.getInstance().openUrl(owner.context, url);
    }
}
