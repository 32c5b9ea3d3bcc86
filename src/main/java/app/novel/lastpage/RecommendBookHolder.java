/*
 * View holder for one recommended book row. bindViews looks up the cover, title, subtitle and
 * description views inside the given row and marks the holder as bound. A null container, or one
 * without a Context, leaves bound false and the view fields unset.
 */
package app.novel.lastpage;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.example.novelaarmerge.R;

public class RecommendBookHolder extends BaseNovelHolder {

    public TextView bookName;
    public TextView description;
    public TextView subTitle;
    public NovelTemplateImageCover cover;

    public RecommendBookHolder() {
    }

    public void bindViews(ViewGroup container) {
        if (container == null || container.getContext() == null) {
            bound = false;
            return;
        }
        this.container = container;
        cover = (NovelTemplateImageCover) container.findViewById(R.id.recommend_pic);
        bookName = (TextView) container.findViewById(R.id.book_name);
        subTitle = (TextView) container.findViewById(R.id.book_sub_title);
        description = (TextView) container.findViewById(R.id.book_description);

        bound = true;
    }


}
