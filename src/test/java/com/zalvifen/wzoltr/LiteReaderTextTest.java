package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.novel.reader.core.menu.ReaderHelper;
import app.reader.bridge.BookInfo;
import app.reader.state.PageLayoutInfo;
import app.reader.state.ReaderPage;

/**
 * A web book in the lite reader: the page loads the book's catalog (novel action piratedchapter)
 * and the chapter's text (piratedcontent) from the server stand-in, lays the chapter out into
 * pages and shows them in its list; the catalog menu's next entry opens the next chapter, and the
 * menu's shelf button leaves for the bookshelf tab of the novel home.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderTextTest extends BackendTestBase {

    @Test
    public void liteReaderShowsTheChapterTextAndGoesToTheNextChapter() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/lite-reader-text")));
        Application application = RuntimeEnvironment.getApplication();

        BookInfo book = new BookInfo("4301001", "青石巷的灯", 2, "1", -1, "0:0:0", 0f, "", "{}");
        app.novel.reader.ReaderManager.getInstance().openLiteReader(application, book, false);
        Intent next = AppRun.waitFor("the lite reader", 10_000,
                () -> BookDetailTest.startedActivity(application, LiteReaderActivity.class));
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, next).setup().get();
        LiteReaderView view = reader.getLiteReaderView();

        String first = AppRun.waitFor("the first chapter's text", 15_000, () -> shownText(view, 0));
        AppRun.show(reader, new File("target/screens/lite-reader-text/1-first-chapter.png"));
        assertTrue(first, first.contains("雨从傍晚一直下到深夜"));
        assertEquals("第一章 雨夜", LiteReaderActivity.getChapter(reader, 0).chapterName);
        // The footer under the text takes the page background of the reader's theme.
        assertEquals(ReaderHelper.getReader().getColorProfile().BackgroundOption.get().getColor(),
                ((ColorDrawable) LiteReaderView.getFooterView(view).getBackground()).getColor());

        // The catalog menu lists the chapters; its second entry opens chapter two.
        view.performClick();
        AppRun.idle(300);
        assertEquals(3, reader.menuView.listView.getAdapter().getCount());
        reader.menuView.listView.performItemClick(null, 1, 1);
        String second = AppRun.waitFor("the second chapter's text", 15_000, () -> shownText(view, 1));
        AppRun.show(reader, new File("target/screens/lite-reader-text/2-next-chapter.png"));
        assertTrue(second, second.contains("灯柱下的青砖松了一块"));
        assertEquals(1, view.getCurrentChapterIndex());

        // The menu's bottom row starts with the back-to-shelf button: the host opens the bookshelf tab.
        view.performClick();
        AppRun.idle(300);
        TextView goShelf = (TextView) ((ViewGroup) reader.shelfButton.getParent()).getChildAt(0);
        assertEquals("书架", goShelf.getText().toString());
        goShelf.performClick();
        Intent home = AppRun.waitFor("the bookshelf", 5_000, () -> BookDetailTest.startedActivity(application, NovelHomeActivity.class));
        assertEquals(NovelHomeActivity.Tab.BOOKSHELF.id, new JSONObject(home.getStringExtra("param")).optInt("tab"));
    }

    /** The text of the list's laid-out pages of chapter index that stand on screen, or null while there are none. */
    static String shownText(LiteReaderView view, int chapterIndex) {
        RecyclerView list = LiteReaderView.getRecyclerView(view);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextPageView page = child instanceof TextPageView ? (TextPageView) child : child.findViewById(com.example.novelaarmerge.R.id.textPageView);
            ReaderPage p = page == null ? null : page.getPage();
            if (p == null || p.chapterIndex != chapterIndex || p.layouts == null) {
                continue;
            }
            List<PageLayoutInfo> lines = p.layouts;
            for (int j = 0; j < lines.size(); j++) {
                text.append(TextPageView.lineText(lines.get(j), j + 1 < lines.size() ? lines.get(j + 1) : null));
            }
        }
        return text.length() == 0 ? null : text.toString();
    }
}
