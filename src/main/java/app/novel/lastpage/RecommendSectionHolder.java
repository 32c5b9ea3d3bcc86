/*
 * Renders a recommendation group into the section container. bindViews must run first: it finds
 * the title and the row container, marks the holder bound and applies background and text colors.
 * bindData then shows up to three books from a parsed RecommendGroupData. It inflates one row per
 * book, fills the row through a RecommendBookHolder and appends a divider after it. Rows and
 * holders are only appended, so calling bindData again adds rows next to the earlier ones.
 */
package app.novel.lastpage;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendSectionHolder extends BaseNovelHolder {

    /**
     * Holders for the rows added by bindData, in display order.
     */
    public List<RecommendBookHolder> bookHolders = new ArrayList<RecommendBookHolder>();
    public ViewGroup recommendContainer;
    public TextView title;

    public RecommendSectionHolder() {
    }

    public void bindViews(ViewGroup container) {
        if (container == null || container.getContext() == null) {
            bound = false;
            return;
        }
        this.container = container;
        title = (TextView) container.findViewById(R.id.novel_recommend_title);
        recommendContainer = (ViewGroup) container.findViewById(R.id.recommend_container);
        bound = true;


        Resources resources = container.getContext().getResources();
        this.container.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        title.setTextColor(resources.getColor(R.color.novel_color_333333));
    }

    public void bindData(BaseNovelData sectionData) {
        // Returns with nothing changed unless bindViews succeeded and the data parsed.
        if (!canBind(sectionData)) {
            return;
        }
        // Data of any other section type is ignored.
        if (!(sectionData instanceof RecommendGroupData)) {
            return;
        }
        RecommendGroupData data = (RecommendGroupData) sectionData;
        // The row count becomes min(3, books.size()). For example, 5 books show 3 rows and 2 books
        // show 2 rows.
        int maxItem = 3;
        if (data.books == null) {
            data.books = new ArrayList<RecommendBookData>();
        }
        if (maxItem > data.books.size()) {
            if (data.books == null) {
                data.books = new ArrayList<RecommendBookData>();
            }
            maxItem = data.books.size();
        }

        // With no books the whole section is hidden, but the title is still set below.
        if (maxItem == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        title.setText(data.groupName);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        if (bookHolders == null) {
            bookHolders = new ArrayList<RecommendBookHolder>();
        }
        // Counting up while appending keeps books in order: index 0 shows first and the last
        // index last.
        for (int i = 0; i < maxItem; i++) {
            RecommendBookData bookData = null;
            if (data.books == null) {
                data.books = new ArrayList<RecommendBookData>();
            }
            if (i < data.books.size()) {
                bookData = data.books.get(i);
            }
            // Null entries are skipped, so they get neither a row nor a divider.
            if (bookData != null) {
                ViewGroup singleGroup =
                        (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_recommend_layout, recommendContainer, false);
                recommendContainer.addView(singleGroup);
                RecommendBookHolder singleHolder = new RecommendBookHolder();
                singleHolder.bindViews(singleGroup);
                // Fields are filled only if the row bound and the book parsed. Otherwise the row
                // stays empty but is still kept and followed by a divider.
                if (singleHolder.canBind(bookData)) {
                    singleHolder.bookName.setText(bookData.bookName);
                    //subtitle
                    String author = bookData.authorName;
                    String classify = bookData.category;
                    boolean needDot = false;
                    String desc = bookData.status;
                    // The subtitle joins author, category and status with " | " and skips empty
                    // parts. For example, author "A", an empty category and status "done" give "A
                    // | done".
                    StringBuilder subTitle = new StringBuilder();
                    if (!TextUtils.isEmpty(author)) {
                        subTitle.append(author);
                        needDot = true;
                    }
                    if (!TextUtils.isEmpty(classify)) {
                        if (needDot)
                            subTitle.append(" | ");
                        subTitle.append(classify);
                        needDot = true;
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        if (needDot)
                            subTitle.append(" | ");
                        subTitle.append(desc);
                    }
                    singleHolder.subTitle.setText(subTitle.toString());
                    //description
                    singleHolder.description.setText(bookData.recommendWords);
                    //cover pic
                    singleHolder.cover.setImageUrl(bookData.imageUrl);
                    //click
                    String url = bookData.url;
                    // A tap anywhere on the row opens the book's url.
                    singleHolder.container.setOnClickListener(new RecommendOpenListener(singleHolder, url));
                }
                // The listener reads context at click time, so assigning it after the listener is
                // created still works.
                singleHolder.context = context;
                bookHolders.add(singleHolder);

                // A divider follows every row, the last one included.
                addDivider(recommendContainer);
            }
        }
    }


}
