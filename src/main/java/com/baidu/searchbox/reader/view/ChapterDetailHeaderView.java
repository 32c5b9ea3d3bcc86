/*
 * Builds the header of the chapter panel: book cover, title, author, chapter count and time since
 * the last update, all read from the current reader's book through ReaderHolder.readerHost. The
 * constructor inflates the layout, looks up the child views, wires the close and whole-header
 * clicks and fills the views once, and applyTheme recolors them later. Author, cover URL and
 * update time come from a JSON string in BookInfo.extra. Local TXT books get a bundled cover, a
 * fixed author string, no chapter or update lines, and a cover view that is shown only under the
 * dark theme.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

import java.text.DecimalFormat;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ChapterHeaderClickListener;
import app.reader.host.bridge.menu.HeaderClickListener;
import app.reader.menu.ReaderHelper;

import app.reader.ui.ReaderController;
import app.cache2.ChapterDirectory;
import app.cache2.BookReadType;

public class ChapterDetailHeaderView extends RelativeLayout {
    /**
     * Set through setListener, which ignores null, and exposed through the static getListener.
     */
    public ReaderPagerTabHost.HeaderListener listener;

    public FrameLayout posterContainer;
    public TextView titleView;
    public TextView authorView;
    public TextView updateChapterView;
    public TextView updateTimeView;
    public ImageView closeView;
    public View coverView;

    public ChapterDetailHeaderView(final Context context) {
        this(context, null);
    }

    public ChapterDetailHeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: findViews must fill the fields before closeView gets its click listener
     * and before updateViews writes to the text views, or those fields would still be null.
     */
    public ChapterDetailHeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.novel_chapter_detail_header, this, true);
        findViews();
        // close button
        closeView.setOnClickListener(new ChapterHeaderClickListener(this));
        this.setOnClickListener(new HeaderClickListener(this));
        updateViews();
    }

    public static ReaderPagerTabHost.HeaderListener getListener(ChapterDetailHeaderView view) {
        return view.listener;
    }

    public static boolean isLocalTxt(ChapterDetailHeaderView view) {
        return view.isLocalTxt();
    }

    public static BookInfo getBookInfo(ChapterDetailHeaderView view) {
        return view.getBookInfo();
    }

    public void setListener(ReaderPagerTabHost.HeaderListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Local TXT books get no skip icon on the title, and their cover view is shown only under the
     * dark theme. Other books get the skip icon, and the cover view stays gone.
     */
    public final void findViews() {
        posterContainer = (FrameLayout) this.findViewById(R.id.novel_chapter_detail_riv_poster);
        titleView = (TextView)this.findViewById(R.id.novel_chapter_detail_tv_title);
        authorView = (TextView)this.findViewById(R.id.novel_chapter_detail_tv_author);
        updateChapterView = (TextView)this.findViewById(R.id.novel_chapter_detail_tv_update_chapter);
        updateTimeView = (TextView)this.findViewById(R.id.novel_chapter_detail_tv_update_time);
        closeView = (ImageView)this.findViewById(R.id.novel_detail_iv_close);
        coverView = this.findViewById(R.id.novel_chapter_detail_view_cover);
        coverView.setVisibility(View.GONE);

        Drawable rightDrawable = null;
        if (isLocalTxt()) {
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : View.GONE);
        } else {
            rightDrawable = ReaderHelper.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    public final boolean isLocalTxt() {
        boolean localTxt = false;
        // Casts the shared host to ReaderController; no host or no book counts as not local TXT.
        ReaderController controller = (ReaderController) ReaderHolder.readerHost;
        if (controller != null) {
            Book book = controller.book;
            if (book != null) {
                localTxt = book.getReadType() == BookReadType.LOCAL_TXT;
            }
        }
        return localTxt;
    }

    public final boolean isDarkTheme() {
        ReaderController controller = (ReaderController) ReaderHolder.readerHost;
        // Compares the theme name exactly; with no controller the theme counts as not dark.
        return controller != null ? controller.getThemeName().equals("defaultDark") : false;
    }

    /**
     * Reapplies the text colors and the close icon, then repeats the local-TXT logic from
     * findViews so the cover view and skip icon follow a theme change. The night argument only
     * picks the close icon.
     */
    public void applyTheme(boolean night) {
        Context context = getContext();
        int titleColor = NovelUtils.getColor(R.color.GC1);
        int subTitleColor = NovelUtils.getColor(R.color.GC4);

        titleView.setTextColor(titleColor);
        authorView.setTextColor(subTitleColor);
        updateChapterView.setTextColor(subTitleColor);
        updateTimeView.setTextColor(subTitleColor);

        if (night) {
            closeView.setImageResource(R.drawable.bdreader_chapter_menu_close_day);
        } else {
            closeView.setImageResource(R.drawable.bdreader_chapter_menu_close_night);
        }
        Drawable rightDrawable = null;
        if (isLocalTxt()) {
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : View.GONE);
        } else {
            rightDrawable = ReaderHelper.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    /**
     * The text views are filled first, so they show even when there is no host launcher and the
     * method returns before adding the poster.
     */
    public void updateViews() {
        BookInfo bookInfo = getBookInfo();
        titleView.setText(bookInfo.name);
        authorView.setText(getAuthor(bookInfo));
        updateChapterView.setText(String.format("连载至%s章", getChapterCount()));
        long lastUpdateTs = getLastUpdateTime(bookInfo);
        String lastUpdateTime = "";
        // last_update_time is in seconds, hence the factor of 1000, and 0 means the value is
        // missing or unreadable, which leaves the line empty. For example, a stamp 3600 s before
        // now gives 3,600,000 ms, which formatUpdateTime turns into "1" plus the hour string.
        if (lastUpdateTs != 0) {
            lastUpdateTime = formatUpdateTime(getContext(), System.currentTimeMillis() - lastUpdateTs * 1000);
        }
        // The prefix is added only when there is a formatted time, so a missing time leaves an
        // empty line rather than a bare prefix.
        if (!TextUtils.isEmpty(lastUpdateTime)) {
            lastUpdateTime = String.format("更新于%s", lastUpdateTime);
        }
        updateTimeView.setText(lastUpdateTime);
        ReaderHost launcher = ReaderManager.getInstance(getContext()).launcher;
        if (launcher == null) {
            return;
        }
        // The host builds the round poster from the cover URL, which is null when extra lacks that
        // key.
        View imageView = launcher.createItemView("GET_ROUND_IMAGE_VIEW",
                getCoverImageUrl(bookInfo));
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Local TXT books replace the host's image with the bundled cover and hide the chapter and
        // update lines. The author text set above is overwritten here.
        if (isLocalTxt()) {
            Drawable cover = getResources().getDrawable(R.drawable.bdreader_txt_cover);
            ImageView coverImage = new ImageView(getContext());
            coverImage.setImageDrawable(cover);
            imageView = coverImage;
            authorView.setText(R.string.bdreader_txt_author);
            updateChapterView.setVisibility(View.GONE);
            updateTimeView.setVisibility(View.GONE);
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : View.GONE);
        }

        if (imageView != null) {
            posterContainer.addView(imageView, frameParams);
        }
    }

    /**
     * Returns an empty BookInfo rather than null when there is no controller or no book, so
     * updateViews can read its fields without a null check.
     */
    private BookInfo getBookInfo() {
        BookInfo book = new BookInfo();
        ReaderController controller = (ReaderController) ReaderHolder.readerHost;
        if (controller != null) {
            Book currentBook = controller.book;
            if (currentBook != null) {
                book = currentBook.createBookInfo();
            }
        }
        return book;
    }

    /**
     * Any parse failure, including extra that is not valid JSON or that lacks the "author" key, is
     * caught and yields null.
     */
    public String getAuthor(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }
        String mExtra = bookInfo.extra;
        String author = null;
        try {
            JSONObject jsonObject = new JSONObject(mExtra);
            author = jsonObject.getString("author");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return author;
    }

    /**
     * Uses the same lookup as getAuthor, but for the "cover_image_url" key, and returns null on
     * any failure.
     */
    public String getCoverImageUrl(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }
        String mExtra = bookInfo.extra;
        String coverImageUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(mExtra);
            coverImageUrl = jsonObject.getString("cover_image_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coverImageUrl;
    }

    /**
     * Returns 0 when bookInfo is null or the value cannot be read, which updateViews treats as
     * having no update time.
     */
    public long getLastUpdateTime(BookInfo bookInfo) {
        if (bookInfo == null) {
            return 0;
        }
        String mExtra = bookInfo.extra;
        long lastUpdateTime = 0;
        try {
            JSONObject jsonObject = new JSONObject(mExtra);
            lastUpdateTime = jsonObject.getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    /**
     * Counts the chapters in the reader's chapter directory. Local TXT books, a missing directory
     * or no controller give "0", while a null book still uses the directory size.
     */
    public String getChapterCount() {
        int chapterCount = 0;
        ReaderController mReaderController = (ReaderController) ReaderHolder.readerHost;
        if (mReaderController != null) {
            ChapterDirectory chapterDirectory = mReaderController.getChapterDirectory();
            int directorySize = chapterDirectory != null ? chapterDirectory.chapters.size() : 0;
            Book book = mReaderController.book;
            // local txt books report no chapters
            if (book == null || book.getReadType() != BookReadType.LOCAL_TXT) {
                chapterCount = directorySize;
            }
        }
        return String.valueOf(chapterCount);
    }

    /**
     * Picks the largest unit that fits and truncates. For example, 150,000 ms is at least a minute
     * and under an hour, so 150,000 / 60,000 = 2 and the result is "2" plus the minute string.
     * Under a minute gives the "now" string, 30 days (2,592,000,000 ms) or more gives the month
     * string, and zero or a negative value gives "".
     */
    public String formatUpdateTime(Context context, long msec) {
        DecimalFormat df = new DecimalFormat("#");
        String ago_format = "";
        if (msec > 0) {
            int id = 0;

            if (msec < DateUtils.MINUTE_IN_MILLIS) {
                id = R.string.bdreader_update_now;
            } else if (msec < DateUtils.HOUR_IN_MILLIS && msec >= DateUtils.MINUTE_IN_MILLIS) {
                msec = msec / DateUtils.MINUTE_IN_MILLIS;
                ago_format = df.format(msec) + context.getString(R.string.bdreader_update_minute);
                return ago_format;
            } else if (msec >= DateUtils.HOUR_IN_MILLIS && msec < DateUtils.DAY_IN_MILLIS) {
                msec = msec / DateUtils.HOUR_IN_MILLIS;
                ago_format = df.format(msec) + context.getString(R.string.bdreader_update_hour);
                return ago_format;
            } else if (msec >= DateUtils.DAY_IN_MILLIS && msec < 2592000000L) {
                msec = msec / DateUtils.DAY_IN_MILLIS;
                ago_format = df.format(msec) + context.getString(R.string.bdreader_update_day);
                return ago_format;
            } else {
                id = R.string.bdreader_update_month;
            }
            ago_format = context.getString(id);
        }

        return ago_format;
    }
}
