/*
 * Touch listener that consumes every touch on its view while the book repository reports the
 * pirated-website read experience and a chapter catalogue exists and is not hidden. While it
 * blocks touches, it sends the novel_seekbar_invalid message with the normal toast type to
 * ImageUtils2.logEvent. That message is throttled by a timestamp kept on the menu view. In every
 * other case it returns false, so the view handles the touch normally.
 */
package app.reader.chapterlist;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import app.cache2.ChapterDirectory;
import app.imageutil.ImageUtils2;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.io.loader.xml.XmlTag;
import app.reader.menu.ReaderHelper;

public class MenuTouchGuard implements View.OnTouchListener {
    public final NADefaultMenuView menuView;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ChapterDirectory chapterDirectory = ReaderHelper.getChapterCatalog();

        if (ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp()
                && chapterDirectory != null
                && !chapterDirectory.hidden) {
            // Example: if the last message was at 10000 ms, a touch at 12500 ms is swallowed
            // silently, and a touch at 13001 ms shows the message again.
            long currentTimeMillis = System.currentTimeMillis();
            // Show the hint at most once every three seconds
            if (currentTimeMillis - NADefaultMenuView.getLastToastTime(this.menuView) > 3000) {
                ImageUtils2.logEvent(
                        ReaderHelper.getActivity(),
                        XmlTag.lookup("toastType").getChild("normal").getName(),
                        this.menuView
                                .getResources()
                                .getString(
                                        R.string.novel_seekbar_invalid));

                // The time is stored only when a message is shown, so the window counts from the
                // last shown message, not the last touch.
                NADefaultMenuView.setLastToastTime(
                        this.menuView,
                        currentTimeMillis);
            }

            // The touch is consumed even when the message was skipped by the throttle.
            return true;
        }

        return false;
    }

    public MenuTouchGuard(NADefaultMenuView view) {
        this.menuView = view;
    }
}
