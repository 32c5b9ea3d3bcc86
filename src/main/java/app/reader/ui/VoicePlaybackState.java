/*
 * Keeps one shared static instance that records chapter ids in texts and page indices in
 * highlightedPages. isCurrentPlaying maps the page view's current index to a chapter through the
 * page model list's directory. It answers true when either set records that chapter. highlightPage
 * adds an index and asks the menu controller to refresh its visibility.
 */
package app.reader.ui;

import android.text.TextUtils;

import java.util.HashSet;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;

public class VoicePlaybackState {
    public static VoicePlaybackState instance = new VoicePlaybackState();
    public int currentIndex;
    /** 正在朗读的那一项的 id（与 texts 里记的 id 同类）；没有时为 null。 */
    public String currentItem;
    public HashSet<Integer> highlightedPages;
    public volatile boolean paused;
    public HashSet<String> texts;

    public VoicePlaybackState() {
        currentIndex = -1;
        currentItem = null;
        paused = false;
        texts = new HashSet<String>();
        highlightedPages = new HashSet<Integer>();
    }

    public static void release() {
    }

    public boolean containsText(String text) {
        // Empty or null text is never recorded, so it is reported absent before the set is
        // checked.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (texts == null) {
            return false;
        }
        return texts.contains(text);
    }

    public void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        texts.add(text);
    }

    public boolean isCurrentPlaying() {
        Object bHolder = ReaderHolder.ReaderHost.instance;
        ReaderController context = (ReaderController) bHolder;
        FBReader bHost = ReaderHelper.getFBReader();
        // Any missing link in the chain returns false instead of throwing: controller, host, page
        // view, model list, directory, chapter or its id.
        if (context == null || bHost == null) {
            return false;
        }
        ShiftPageViewController shiftPageViewController = ReaderHelper.getPageView();
        if (shiftPageViewController == null) {
            return false;
        }
        int index = shiftPageViewController.getCurrentIndex();
        PageModelList modelList = ShiftPageAdapter.getPageModelList();
        if (modelList == null) {
            return false;
        }
        ChapterDirectory directory = modelList.directory;
        // The page view's index is used directly as a chapter index, so it must lie inside the
        // directory's chapter list.
        if (directory == null || index < 0 || index >= directory.chapters.size()) {
            return false;
        }
        ChapterItem2 item = directory.getChapter(index);
        if (item == null) {
            return false;
        }
        String itemId = item.chapterId;
        if (TextUtils.isEmpty(itemId)) {
            return false;
        }
        boolean containsText = containsText(itemId);
        boolean isPageHighlighted = isPageHighlighted(index);
        // Either record is enough: the chapter id in texts, or the index in highlightedPages.
        return containsText || isPageHighlighted;
    }

    public boolean isPageHighlighted(int index) {
        if (index < 0) {
            return false;
        } else if (highlightedPages == null) {
            return false;
        } else {
            return highlightedPages.contains(index);
        }
    }

    public void highlightPage(int index) {
        // Negative indices are ignored, matching isPageHighlighted, which never reports them.
        if (index < 0) {
            return;
        }
        highlightedPages.add(index);
        ReaderMenuController controller = ReaderHelper.getMenuController();
        if (controller != null) {
            // The menu is refreshed after every add, repeated indices included, whenever a
            // controller exists.
            controller.updateMenuVisibility();
        }
    }
}
