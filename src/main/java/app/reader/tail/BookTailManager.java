/*
 * Draws a thanks note at the end of a book onto page bitmaps from the book's last chapter. The
 * per-book text is read from shared preferences and inflated into a view once by createThanksView.
 * updateThanksTextStyle and applyTheme style that view, and renderThanksToBitmap draws it into
 * cachedBitmap. decorateBitmap then paints that cached image onto the page bitmap at a vertical
 * offset. invalidate drops the image and sets bitmapStale, and drawTailOnBitmap clears the flag
 * when it paints. One shared instance comes from getInstance, and static accessors expose its
 * fields to listeners and tasks.
 */
package app.reader.tail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.ads.chapter.BitmapRecycler;
import app.reader.litereader.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ViewProvider;
import app.reader.bridge.ReaderHolder;
import app.reader.state.AdConfig2;
import app.reader.state.AdConstants.ChapterTailSettings;
import app.reader.state.PageLayoutInfo;
import app.reader.state.ReaderPage;
import app.text.style.TextStyleRegistry;
import app.reader.ui.GestureHandler;
import app.reader.ui.ReaderController;
import app.reader.page.PageDirection;
import app.render.theme.ThemeColor;
import base.common.util.config.option.IntRangeOption;

public class BookTailManager {
    /**
     * Prefix only: getSavedThanksText appends the book's novel id, so each book keeps its own
     * saved text under its own key.
     */
    public String thanksContentKey = "key_gift_reward_thanks_content";

    public View thanksView;
    /**
     * Rendered tail image; it stays null until renderThanksToBitmap succeeds, and invalidate or a
     * failed render sets it back to null.
     */
    public Bitmap cachedBitmap = null;
    /**
     * Set by invalidate and cleared by drawTailOnBitmap once both bitmaps exist; callers read it
     * through isBitmapStale.
     */
    public boolean bitmapStale = false;
    public View containerView;
    /**
     * Written only by setLineHeight, for values above 71; while it is 0, updateThanksTextStyle
     * falls back to line spacing.
     */
    public int lineHeight;
    /**
     * When non-null, showTail derives its layout offset from it; when null the offset stays 0.
     */
    public PageLayoutInfo pageLayoutInfo;

    // Thanks text sizes in pixels, indexed by the reader's font size level
    public static final int[] THANKS_TEXT_SIZES = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    public static volatile BookTailManager instance;

    /** The page view the tail is shown over, and the last ad page of the book (null when none). */
    public app.reader.page.PageView pageView;
    public app.ads.chapter.BaseAdShifter lastPage;

    /** Binds the tail to the page view it is shown over; returns this manager. */
    public BookTailManager attach(app.reader.page.PageView view) {
        this.pageView = view;
        return this;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check inside the lock
     * keeps two racing threads from each creating one.
     */
    public static BookTailManager getInstance() {
        if (instance == null) {
            synchronized (BookTailManager.class) {
                if (instance == null) {
                    instance = new BookTailManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the input unchanged unless a reader view and a page for this direction exist, the
     * page is not disabled, it needs decoration and it lies in the last chapter. Only the next and
     * current directions get the tail, and it is painted into the same bitmap.
     */
    public Bitmap decorateBitmap(Bitmap view, PageDirection mode) {
        AdConfig2 adConfig = ReaderHelper.getCurrentReaderView();
        if (adConfig == null) return view;
        ReaderPage current = adConfig.getPage(mode);
        if (current == null) {
            return view;
        }
        if (current.disabled) return view;
        // With 12 chapters, only chapterIndex 11 counts as the last chapter.
        boolean isLastChapter = current.chapterIndex == ReaderHelper.getChapterList().chapters.size() - 1;
        if (current.needsDecoration() && isLastChapter) {
            if (mode == PageDirection.next) {
                view = drawTailOnBitmap(view, current);
            }
            else if (mode == PageDirection.current) {
                view = drawTailOnBitmap(view, current);
            }
        }
        return view;
    }

    /**
     * Paints cachedBitmap into the given bitmap in place at x 0 and the y offset from
     * ChapterTailSettings. Nothing is drawn when either bitmap is null or the reader widget is
     * absent. Any throwable is printed and swallowed, so the caller always gets back the same
     * bitmap object.
     */
    public final Bitmap drawTailOnBitmap(Bitmap view, ReaderPage page) {
        try {
            if (view != null && cachedBitmap != null) {
                bitmapStale = false;
                Canvas canvas = new Canvas(view);
                if (ReaderHelper.getReaderWidget() == null) return view;
                int offset = ChapterTailSettings.getOffset(page);
                canvas.drawBitmap(cachedBitmap, 0, offset, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds the view only once; it returns early when a view already exists, no text is saved or
     * no activity exists. In those cases thanksView stays null, so a later call tries again.
     */
    public final void createThanksView() {
        if (!(thanksView == null)) return;
        String text = getSavedThanksText();
        if (TextUtils.isEmpty(text)) return;
        Activity activity = ReaderHelper.getFBReader();
        if (activity == null) return;
        // Inflated with no parent and not attached, so the view can be measured and drawn
        // offscreen by renderThanksToBitmap.
        thanksView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bdreader_book_tail_thanks_layout, null, false);
        TextView textView = (TextView) thanksView.findViewById(R.id.thanks_text);
        textView.setText(text);
        containerView = thanksView.findViewById(R.id.fl_thanks_view_container);
        // Listeners are attached only when the layout contains the container.
        if (containerView == null) return;
        containerView.setOnClickListener(new NoOpClickListener(this));
        containerView.setOnLongClickListener(new NoOpLongClickListener(this));
    }

    /**
     * Does nothing when the tail layout is missing or already GONE; otherwise ClearLayoutTask is
     * posted to the UI thread.
     */
    public void clearReaderLayout() {
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) return;
        RelativeLayout container = activity.getBookTailLayout();
        if (container == null || container.getVisibility() == View.GONE) return;
        activity.runOnUiThread(new ClearLayoutTask(this, container));
    }

    /**
     * The offset is the layout offset plus half the item count rounded up: offset 10 with 5 items
     * gives 10 + 3 = 13. The layout work is posted to the UI thread.
     */
    public void showTail(ReaderPage current, boolean animate) {
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) return;
        int offset = 0;
        if (pageLayoutInfo != null) {
            offset = pageLayoutInfo.offset;
            offset += (pageLayoutInfo.pageCount.items.size() + 1) / 2;
        }
        int i = ChapterTailSettings.getTailTop(current);
        activity.runOnUiThread(new ReaderLayoutTask(this, activity, current, i, offset, animate));
    }

    /**
     * Until renderThanksToBitmap runs again, drawTailOnBitmap paints nothing.
     */
    public void invalidate() {
        cachedBitmap = null;
        bitmapStale = true;
    }

    /**
     * Values of 71 or below are ignored and the previous value stays: 72 is stored, 60 is not.
     * Returns this for chaining.
     */
    public BookTailManager setLineHeight(int lineHeightPx) {
        if (lineHeightPx > 71) {
            this.lineHeight = lineHeightPx;
        }
        return this;
    }

    /**
     * Does nothing until thanksView is inflated. Quote images swap by mode, and the text takes the
     * reader's color when a reader exists, or otherwise a fixed ThemeColor picked by mode.
     */
    public void applyTheme(boolean nightMode) {
        Context context = ReaderHelper.getContext();
        if (thanksView == null || context == null) return;
        ImageView leftQuote = thanksView.findViewById(R.id.thanks_left_quote);
        if (leftQuote != null) {
            leftQuote.setImageDrawable(context.getResources().getDrawable(
                    nightMode ? R.drawable.bdreader_book_tail_left_quote_night
                            : R.drawable.bdreader_book_tail_left_quote_day));
        }
        ImageView rightQuote = thanksView.findViewById(R.id.thanks_right_quote);
        if (rightQuote != null) {
            rightQuote.setImageDrawable(context.getResources().getDrawable(
                    nightMode ? R.drawable.bdreader_book_tail_right_quote_night
                            : R.drawable.bdreader_book_tail_right_quote_day));
        }
        TextView textView = (TextView) thanksView.findViewById(R.id.thanks_text);
        ReaderController reader = ReaderHelper.getReader();
        if (textView != null) {
            int color = reader == null
                    ? (nightMode ? new ThemeColor(214, 64, 64, 64) : new ThemeColor(214, 0, 0, 0)).getColor() :
                    reader.getTextColor();
            textView.setTextColor(color);
        }
    }

    /**
     * Reuses the cached bitmap only if it is still live and matches the target size; otherwise it
     * allocates an RGB_565 bitmap and recycles the old one. In landscape the display height is
     * used as the width. If view is null or an exception or OutOfMemoryError escapes, the cache
     * ends up null.
     */
    public static void renderThanksToBitmap(BookTailManager manager, View view, int height) {
        Bitmap bitmap = manager.cachedBitmap;
        DisplayMetrics displayMetrics = ReaderHelper.getContext().getResources().getDisplayMetrics();
        int w = ReaderHelper.isLandscape() ? displayMetrics.heightPixels : displayMetrics.widthPixels;

        Bitmap result = null;
        try {
            // Example: a cached 1080x300 bitmap with a requested height of 400 fails the size
            // check, so a new 1080x400 bitmap replaces it.
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != w || bitmap.getHeight() != height) {
                final Bitmap cropped = Bitmap.createBitmap(w, height, Bitmap.Config.RGB_565);
                if (bitmap != null && bitmap != cropped) {
                    BitmapRecycler.recycle(bitmap);
                }
                bitmap = cropped;
            }
            if (view != null) {
                try {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    view.measure(widthSpec, heightSpec);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    // For a ViewProvider the wrapped view is what gets drawn; both are measured at
                    // exactly w by height.
                    View content = view instanceof ViewProvider ? ((ViewProvider) view).getView() : view;
                    content.measure(widthSpec, heightSpec);
                    content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
                    Canvas canvas = new Canvas(bitmap);
                    // The theme background is set only while drawing, so the opaque bitmap matches
                    // the page, and it is reset to transparent for the live view.
                    content.setBackgroundColor(ReaderHelper.getThemeColor(view.getContext()));
                    content.draw(canvas);
                    content.setBackgroundColor(Color.TRANSPARENT);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Set even when drawing threw inside the inner catch, so the cache can then hold a
                // bitmap that was not fully drawn.
                result = bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
        }
        manager.cachedBitmap = result;
    }

    /**
     * Returns the measured height, or 0 when the activity or layout is missing or not yet
     * measured.
     */
    public int getReaderLayoutHeight() {
        FBReader activity = ReaderHelper.getFBReader();
        if (activity != null) {
            RelativeLayout container = activity.getBookTailLayout();
            if (container != null) {
                return container.getMeasuredHeight();
            }
        }
        return 0;
    }

    /**
     * Returns an empty string when the context, reader or book info is missing or nothing is
     * saved; mode 0 is MODE_PRIVATE.
     */
    public String getSavedThanksText() {
        Context context = ReaderHelper.getContext();
        ReaderController reader = (ReaderController) ReaderHolder.reader;
        if (context != null && reader != null && reader.bookInfo != null) {
            return context.getSharedPreferences("NOVEL_SP_READER", 0)
                    .getString(thanksContentKey + reader.bookInfo.getNovelId(), "");
        }
        return "";
    }

    /**
     * Does nothing until thanksView exists. It applies size, theme, line height and a right margin
     * that depends on the line count.
     */
    public final void updateThanksTextStyle() {
        View view = thanksView;
        if (view == null) return;
        TextView textView = (TextView) view.findViewById(R.id.thanks_text);
        IntRangeOption displayInfo = TextStyleRegistry.getInstance().activeSlot;
        // The font size level indexes the table directly and must be 0 to 9.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, THANKS_TEXT_SIZES[displayInfo.getIndex()]);
        ReaderController reader = ReaderHelper.getReader();
        if (reader != null) {
            applyTheme(reader.isNightMode());
        }
        // TextView.setLineHeight exists only from API 28; older devices, or an unset lineHeight,
        // get 4px extra spacing with a 1.4 multiplier.
        if (Build.VERSION.SDK_INT >= 28 && lineHeight > 0) {
            textView.setLineHeight(lineHeight);
        } else {
            textView.setLineSpacing(4.0f, 1.4f);
        }
        ReaderController controller = ReaderHelper.getReader();
        if (controller == null) return;
        Resources resources = controller.context.getResources();
        // getLineCount reflects the last layout pass, so the margin follows the text as last laid
        // out, and requestLayout applies the change.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Single-line text keeps a double right margin
        params.rightMargin = textView.getLineCount() == 1
                ? resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp) * 2
                : resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp);
        textView.setLayoutParams(params);
        textView.requestLayout();
    }

    /**
     * Subtracts the header height when a reader view exists, which is then cast to GestureHandler.
     * For example, 500 minus an 80 header is 420, which beats a minHeight of 300 and returns true.
     * Any remainder at or below minHeight, or at or below 0, returns false.
     */
    public final boolean hasRoomFor(int height, int minHeight) {
        AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
        if (readerView != null) {
            height -= ((GestureHandler) readerView).getHeader().getHeight();
        }
        if (height <= minHeight) return false;
        return height > 0 && height > minHeight;
    }

    public boolean isReaderLayoutVisible() {
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) return false;
        RelativeLayout container = activity.getBookTailLayout();
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Schedules LayoutMeasureTask for this manager through ThreadUtils after the given delay.
     */
    public void postTailTask(int delay) {
        ThreadUtils.postDelayed(new LayoutMeasureTask(this), delay);
    }

    // Static accessors used by the tail's listeners and tasks
    public static View storeThanksView(BookTailManager manager, View view) {
        manager.thanksView = view;
        return view;
    }

    public static void ensureThanksView(BookTailManager manager) {
        manager.createThanksView();
    }

    public static View getThanksView(BookTailManager manager) {
        return manager.thanksView;
    }

    public static boolean checkRoom(BookTailManager manager, int height, int minHeight) {
        return manager.hasRoomFor(height, minHeight);
    }

    /**
     * Replaces the cached bitmap without recycling the previous one and without touching
     * bitmapStale.
     */
    public static Bitmap storeBitmap(BookTailManager manager, Bitmap bitmap) {
        manager.cachedBitmap = bitmap;
        return bitmap;
    }

    public static void applyTextStyle(BookTailManager manager) {
        manager.updateThanksTextStyle();
    }

    public static boolean isBitmapStale(BookTailManager manager) {
        return manager.bitmapStale;
    }

    public static Bitmap getCachedBitmap(BookTailManager manager) {
        return manager.cachedBitmap;
    }

    public static View getContainerView(BookTailManager manager) {
        return manager.containerView;
    }

}
