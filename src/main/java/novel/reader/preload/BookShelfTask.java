/*
 * Handles a tap on a novel toast. It dismisses the visible toasts, then routes on the stored URL
 * and tip text to one of three places: a web page, the bookshelf tab of the home screen, or a book
 * list. When a stat id is present, it also reports a click event built from the stored fields.
 */
package novel.reader.preload;

import android.text.TextUtils;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ClickAction;
import app.novel.toast.ToastManager;
import app.novel.toast.ToastUtils2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.util.Map;

public final class BookShelfTask implements ClickAction {
    public final String mUrl;
    public final String mTipText;
    public final String mStatId;
    public final String mEventId;
    public final String mEventValues;
    public final String mEventLabel;
    public final String mSrc;
    public final Map mExt;
    public BookShelfTask(String mUrl, String mTipText,String statId, String eventId, String eventValues,
                              String statLabel, String src, Map ext) {
        super();
        this.mUrl = mUrl;
        this.mTipText = mTipText;
        this.mStatId = statId;
        this.mEventId = eventId;
        this.mEventValues = eventValues;
        this.mEventLabel = statLabel;
        this.mSrc = src;
        this.mExt = ext;
    }

    @Override
    public void perform() {
        // Toasts are cleared before the empty-URL check, so a tap with no URL still dismisses
        // them.
        ToastUtils2.cancelToasts();
        ToastManager.hide();

        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // An http or https URL always opens as a web page, even if the tip text is the shelf
        // message. Only non-web URLs reach the tip-text check, and any other URL goes to the book
        // list unchanged.
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            NovelUtils.openWebUrl(mUrl);
        } else if (TextUtils.equals(mTipText, "已成功加入书架")) {
            NovelHomeActivity.start(NovelSkinUtils.getAppContext(),
                    "reader", NovelHomeActivity.Tab.BOOKSHELF);
        } else {
            NovelUtils.booklistActivity(mUrl);
        }
        // The event is sent only after a navigation, since an empty URL returns before this point.
        if (!TextUtils.isEmpty(mStatId)) {
            NovelShelfUtils.reportEventWithMap(mStatId, "click", mEventId,
                    mEventValues, mEventLabel, mSrc, mExt);
        }

    }


}
