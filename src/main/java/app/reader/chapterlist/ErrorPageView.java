/*
 * Shows the reader's error page: one image, a hint line and one action button, all chosen from a
 * bitmask state that joins one error kind with a day or night theme flag. The constructor inflates
 * the layout, finds the three child views, caches strings and drawables through bindResources,
 * then renders through applyState. setNightMode and updateState change the state and render again.
 * A click on the button reports the error kind and calls the ErrorPageListener method picked from
 * the same state bits, so the action follows the page being shown.
 */
package app.reader.chapterlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;
import app.reader.tail.Logger2;

@SuppressLint({"ViewConstructor"})
public class ErrorPageView extends FrameLayout implements View.OnClickListener {

    // The strings and drawables from here through jumpButtonFrameNight are filled by bindResources
    // and read by applyState, so they must be loaded before the first render.
    public String bcJumpText;
    public Drawable jumpButtonFrame;
    public String chapterErrorSubText;
    public Drawable networkErrorIcon;
    public String chapterRefreshJumpText;
    public Drawable jumpButtonFrameNight;
    public Drawable networkErrorIconNight;
    public String bookErrorText;
    public int textColor;
    public String chapterErrorText;
    public String backToFeJumpText;
    public String reloadText;
    public Drawable errorImageNight;
    public String networkErrorText;
    public Context context;
    public ErrorPageListener listener;
    public Drawable errorImage;
    // Holds one error-kind bit ORed with one theme bit; applyState writes it and onClick reads it
    // to pick a callback.
    public int state;
    // Selects different chapter-error texts and a different chapter callback in onClick; the
    // under-shelf case only acts when this is true.
    public boolean isOnlineReader;
    public ImageView errorImageView;
    public TextView hintTextView;
    public TextView jumpTextView;

    public ErrorPageView(Context context, boolean isOnlineReader) {
        super(context);
        this.context = context;
        // A new view starts as network-lost in day theme, 0x01 | 0x08 = 0x09, until updateState or
        // setNightMode changes it.
        state = ERROR_STATE_NETWORK_LOST | ERROR_STATE_SUB_MODE;
        this.isOnlineReader = isOnlineReader;
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.na_reader_error_page, this, true);
        this.errorImageView = findViewById(R.id.na_error_view);
        this.hintTextView = findViewById(R.id.na_error_hint_text);
        this.jumpTextView = findViewById(R.id.na_error_jump);
        // Must run before applyState, which sets these cached values on the views.
        bindResources();
        applyState(state);
    }


    // Error kinds use 0x01, 0x02, 0x04 and 0x20; theme flags use 0x08 and 0x10. A chapter error at
    // night is 0x04 | 0x10 = 0x14.
    public static final int ERROR_STATE_NETWORK_LOST = 0x00000001;  //断网
    public static final int ERROR_STATE_BOOK_LOST = 0x00000002;  //书籍异常
    public static final int ERROR_STATE_CHAPTER_LOST = 0x00000004;   //章节异常
    public static final int ERROR_STATE_SUB_MODE = 0x00000008;    //非夜间模式
    public static final int ERROR_STATE_NIGHT_MODE = 0x00000010;    //夜间模式
    public static final int ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY = 0x00000020;   //正文拉取异常

    // Passes the new combined state to applyState, which both stores and renders it.
    public void updateState(int state) {
        Logger2.debug("reload view");
        // 组合状态判断结果未被使用
        if (state != (state & (ERROR_STATE_NETWORK_LOST | ERROR_STATE_SUB_MODE))
                && state != (state & (ERROR_STATE_CHAPTER_LOST | ERROR_STATE_SUB_MODE))
                && state != (state & (ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY | ERROR_STATE_SUB_MODE))
                && state != (state & (ERROR_STATE_BOOK_LOST | ERROR_STATE_SUB_MODE))
                && state != (state & (ERROR_STATE_NETWORK_LOST | ERROR_STATE_NIGHT_MODE))
                && state != (state & (ERROR_STATE_CHAPTER_LOST | ERROR_STATE_NIGHT_MODE))) {
            int modeBits = state & (ERROR_STATE_NIGHT_MODE | ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY);
        }
        applyState(state);
    }

    // Loads resources once, from the constructor; calling it again refreshes the cached values but
    // the views only change on the next applyState.
    public final void bindResources() {
        Resources resource = getResources();

        // 取色结果未被使用
        resource.getColor(R.color.ffffff);
        resource.getColor(R.color.ff191919);

        errorImage = resource.getDrawable(R.drawable.na_from_sale_error);
        errorImageNight = resource.getDrawable(R.drawable.na_from_sale_error_night);
        networkErrorIcon = resource.getDrawable(R.drawable.empty_icon_network);
        // Both network icons load the same drawable, so in the network case only the button frame
        // differs between themes.
        networkErrorIconNight = resource.getDrawable(R.drawable.empty_icon_network);


        bookErrorText = resource.getString(R.string.novel_native_book_error);
        networkErrorText = resource.getString(R.string.novel_native_network_error);
        bcJumpText = resource.getString(R.string.novel_native_bc_jump_text);
        chapterRefreshJumpText = resource.getString(R.string.novel_native_refresh_jump_text);
        backToFeJumpText = resource.getString(R.string.novel_native_back2fe_jump_text);
        reloadText = resource.getString(R.string.bdreader_emptyview_reload);

        chapterErrorText = resource.getString(R.string.bdreader_webnovel_load_content_error);
        chapterErrorSubText = resource.getString(R.string.bdreader_webnovel_load_content_subtext);

        // One text color serves the hint and the button in both themes.
        textColor = resource.getColor(R.color.ff666666);
        jumpButtonFrame = resource.getDrawable(R.drawable.na_error_jump_button_frame);
        jumpButtonFrameNight = resource.getDrawable(R.drawable.na_error_jump_button_frame_night);
    }

    public void setListener(ErrorPageListener listener) {
        this.listener = listener;
    }

    // Checks the day flag before the night flag, then error kinds in the order network, book,
    // chapter, under-shelf, so 0x03 | 0x08 shows the network page. With no theme bit set, only
    // text colors change and the image and texts keep their previous values.
    public final void applyState(int targetState) {
        this.state = targetState;
        hintTextView.setTextColor(textColor);
        jumpTextView.setTextColor(textColor);
        if ((targetState & ERROR_STATE_SUB_MODE) == ERROR_STATE_SUB_MODE) {
            jumpTextView.setBackground(jumpButtonFrame);
            if ((targetState & ERROR_STATE_NETWORK_LOST) == ERROR_STATE_NETWORK_LOST) {
                errorImageView.setImageDrawable(networkErrorIcon);
                hintTextView.setText(networkErrorText);
                jumpTextView.setText(reloadText);
            } else if ((targetState & ERROR_STATE_BOOK_LOST) == ERROR_STATE_BOOK_LOST) {
                errorImageView.setImageDrawable(errorImage);
                hintTextView.setText(bookErrorText);
                jumpTextView.setText(chapterRefreshJumpText);
            } else if ((targetState & ERROR_STATE_CHAPTER_LOST) == ERROR_STATE_CHAPTER_LOST) {
                errorImageView.setImageDrawable(errorImage);
                if (isOnlineReader) {
                    hintTextView.setText(chapterErrorText);
                    jumpTextView.setText(backToFeJumpText);
                } else {
                    hintTextView.setText("非常抱歉，该章节已下架");
                    jumpTextView.setText("立即刷新");
                }
            } else if ((targetState & ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY) == ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY) {
                errorImageView.setImageDrawable(errorImage);
                if (isOnlineReader) {
                    hintTextView.setText("正文拉取异常\n您可返回原网页继续阅读");
                    jumpTextView.setText("返回原网页");
                }
            }
        } else if ((targetState & ERROR_STATE_NIGHT_MODE) == ERROR_STATE_NIGHT_MODE) {
            jumpTextView.setBackground(jumpButtonFrameNight);
            if ((targetState & ERROR_STATE_NETWORK_LOST) == ERROR_STATE_NETWORK_LOST) {
                errorImageView.setImageDrawable(networkErrorIconNight);
                hintTextView.setText(networkErrorText);
                jumpTextView.setText(reloadText);
            } else if ((targetState & ERROR_STATE_BOOK_LOST) == ERROR_STATE_BOOK_LOST) {
                errorImageView.setImageDrawable(errorImageNight);
                hintTextView.setText(bookErrorText);
                jumpTextView.setText(bcJumpText);
            } else if ((targetState & ERROR_STATE_CHAPTER_LOST) == ERROR_STATE_CHAPTER_LOST) {
                errorImageView.setImageDrawable(errorImageNight);
                if (isOnlineReader) {
                    hintTextView.setText(chapterErrorText);
                    jumpTextView.setText(chapterErrorSubText);
                } else {
                    hintTextView.setText("非常抱歉，该章节已下架");
                    jumpTextView.setText("立即刷新");
                }
            } else if ((targetState & ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY) == ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY) {
                errorImageView.setImageDrawable(errorImageNight);
                if (isOnlineReader) {
                    hintTextView.setText("正文拉取异常\n您可返回原网页继续阅读");
                    jumpTextView.setText("返回原网页");
                }
            }
        }


        // getRootView returns this view itself while it is not attached, so the container is found
        // only once the view sits in a hierarchy holding it.
        View view = getRootView();
        if (view != null) {
            ViewGroup container = view.findViewById(R.id.lite_error_container);
            if (container != null) {
                if (context != null) {
                    // The container background follows the reader's theme color, fetched fresh on
                    // each render.
                    int themeColor = ReaderHelper.getThemeColor(context);
                    container.setBackgroundColor(themeColor);
                }
            }
        }
        // Re-registering the same object on each render keeps exactly one click handler on the
        // button.
        jumpTextView.setOnClickListener(this);
    }

    // Clears both theme bits and sets one, keeping the error kind: 0x09 with isNight true becomes
    // 0x01 | 0x10 = 0x11.
    public void setNightMode(boolean isNight) {
        int nightModeFlag;
        if (isNight) {
            nightModeFlag = ERROR_STATE_NIGHT_MODE;
        } else {
            nightModeFlag = ERROR_STATE_SUB_MODE;
        }
        this.state = (this.state & ~ERROR_STATE_NIGHT_MODE & ~ERROR_STATE_SUB_MODE) | nightModeFlag;
        applyState(this.state);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views and clicks before setListener are ignored.
        if (!v.equals(jumpTextView) || this.listener == null) {
            return;
        }
        // Uses the same kind priority as applyState, so the callback matches the page on screen
        // when both came from one state.
        if ((state & ERROR_STATE_NETWORK_LOST) == ERROR_STATE_NETWORK_LOST) {
            app.browser.model.ReaderHelper.reportBookClick("networklost","networklost");
            listener.onNetworkRetry();
        } else if ((state & ERROR_STATE_BOOK_LOST) == ERROR_STATE_BOOK_LOST) {
            app.browser.model.ReaderHelper.reportBookClick("booklost","booklost");
            listener.onBookRetry();
        } else if ((state & ERROR_STATE_CHAPTER_LOST) == ERROR_STATE_CHAPTER_LOST) {
            app.browser.model.ReaderHelper.reportBookClick("chapterlost","chapterlost");
            // The offline reader refreshes the chapter, while the online reader retries it.
            if (!isOnlineReader) {
                listener.onChapterRefresh();
            } else {
                listener.onChapterRetry();
            }
        } else if ((state & ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY) == ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY) {
            if (isOnlineReader) {
                // Calls onBackToOriginalPage first, then onChapterRetry, on the same click.
                listener.onBackToOriginalPage();
                listener.onChapterRetry();
            }
        }
    }

    // Implemented by the host; onClick calls one method per click, or two in the online
    // under-shelf case.
    public interface ErrorPageListener {
        //下架章节刷新
        void onChapterRefresh();

        //书籍刷新
        void onBookRetry();

        //章节重试
        void onChapterRetry();

        //返回原网页
        void onBackToOriginalPage();

        //断网重试
        void onNetworkRetry();
    }


}
