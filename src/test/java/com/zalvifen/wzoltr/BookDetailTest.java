package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.novel.download.DownloadTaskManager;
import app.reader.bridge.BookInfo;

/**
 * Book detail: a baiduboxsdk:// link enters through SchemeTransferActivity, the novel scheme
 * dispatch (action novelopendetail) asks the novel server where the book goes ("redirect") and
 * opens the detail page; its add-to-shelf button puts the book on the shelf database.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest extends BackendTestBase {

    /** A book the novel server keeps. */
    static final long GID = 4301001L;

    @Test
    public void schemeOpensTheDetailAndAddToShelfPutsTheBookOnTheShelf() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/book-detail")));
        Application app = RuntimeEnvironment.getApplication();

        // The book id's key in the scheme's param is blank in the first commit's dispatcher.
        String param = new JSONObject().put("", String.valueOf(GID)).toString();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baiduboxsdk://v1/novel/novelopendetail?param=" + Uri.encode(param)));
        Robolectric.buildActivity(SchemeTransferActivity.class, link).setup();

        Intent next = AppRun.waitFor("the book detail page", 15_000, () -> startedActivity(app, DiscoveryNovelDetailActivity.class));
        assertTrue(next.getStringExtra("key_request_postdata").contains(String.valueOf(GID)));
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, next)
                .setup().get();
        AppRun.idle(300);
        AppRun.show(detail, new File("target/screens/book-detail/3-detail.png"));

        View addToShelf = detail.findViewById(com.example.novelaarmerge.R.id.btn_add_to_shelf);
        assertNotNull(addToShelf);
        assertEquals("加入书架",
                ((TextView) addToShelf.findViewById(com.example.novelaarmerge.R.id.tv_text)).getText().toString());
        addToShelf.performClick();
        AppRun.idle(300);

        // The add goes through the download manager, which keeps the book under its task id.
        BookInfo book = new BookInfo();
        book.id = String.valueOf(GID);
        assertTrue(AppRun.waitFor("the book on the shelf", 5_000,
                () -> DownloadTaskManager.getInstance().isBookDownloading(book) ? Boolean.TRUE : null));
    }

    /** The next activity the application started that is of the given type, or null. */
    static Intent startedActivity(Application app, Class<?> type) {
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null) {
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            started = shadowOf(app).getNextStartedActivity();
        }
        return null;
    }
}
