/*
 * Routes a view click into NovelFollowManager's follow-update flow with isNovelAdd false, so no
 * shelf add happens. addToShelf is sent only as the read flag of the broadcast, and the flow
 * finishes the host activity.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelBookInfo;

public class ShelfAddClickListener2 implements View.OnClickListener {

    public final NovelFloatGuideActivity hostActivity;
    public final NovelBookInfo bookModel;
    public final boolean addToShelf;

    public ShelfAddClickListener2(NovelFloatGuideActivity activity,
            NovelBookInfo bookModel, boolean addToShelf) {
        this.hostActivity = activity;
        this.bookModel = bookModel;
        this.addToShelf = addToShelf;
    }

    @Override
    public void onClick(View v) {
        NovelFollowManager.getInstance().showFollowUpdate(
                this.hostActivity, false, this.bookModel, this.addToShelf);
    }
}
