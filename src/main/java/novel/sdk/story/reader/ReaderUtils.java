package novel.sdk.story.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader.ReaderManager;
import app.novel.taskreward.NewUserTask;
import app.novel.taskreward.NovelNewUserManager;
import app.novel.util.AdHelper;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.reader.bridge.ReadRecord;
import novel.sdk.story.reader.model.ChapterContent;

/**
 * 阅读页的小工具：前端取回的盗版章节内容并入阅读器请求的章节记录。
 */
public class ReaderUtils {

    /** 把取回的正文、标题、地址和状态写进请求的章节记录，返回这条记录 */
    public static ReadRecord mergeChapter(ReadRecord chapter, ChapterContent content) {
        if (chapter == null || content == null) {
            return chapter;
        }
        chapter.content = content.content;
        if (!TextUtils.isEmpty(content.title)) {
            chapter.title = content.title;
            chapter.chapterTitle = content.title;
        }
        if (!TextUtils.isEmpty(content.url)) {
            chapter.url = content.url;
        }
        chapter.statusCode = content.status;
        return chapter;
    }

    /**
     * The intent for a novel sub page from the scheme's params: "url" opens (posting "args" when
     * "method" is post) under "title", with the page's toolbar icons. No url gives no intent.
     */
    public static Intent buildSubPageIntent(Context context, HashMap<String, String> params) {
        if (context == null || params == null) {
            return null;
        }
        String url = params.get("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(context, DiscoveryNovelSecondActivity.class);
        intent.putExtra("key_request_url", url);
        intent.putExtra("key_novel_title", params.get("title"));
        String method = params.get("method");
        if (!TextUtils.isEmpty(method)) {
            intent.putExtra("key_request_method", method);
        }
        String args = params.get("args");
        if (!TextUtils.isEmpty(args)) {
            intent.putExtra("key_request_postdata", args);
        }
        intent.putExtra("key_need_params", TextUtils.equals(params.get("needParams"), "1"));
        String toolbarIcons = params.get("toolbaricons");
        if (!TextUtils.isEmpty(toolbarIcons)) {
            intent.putExtra("toolbaricons", toolbarIcons);
        }
        return intent;
    }

    /**
     * Opens the reader for the book in the scheme's "param" JSON (a book in the server's shelf
     * format). Openings from a mini program or encyclopedia page are verified by the reader.
     */
    public static void openReader(Context context, HashMap<String, String> params, boolean fromSwan) {
        if (context == null || params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            OnlineBookInfo bookInfo = AdHelper.parseBookInfo(new JSONObject(param));
            if (bookInfo != null) {
                ReaderManager.getInstance().openReader(context, bookInfo, fromSwan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new-user task the page hands over in "param" (the server's task JSON): its finished-task
     * guide opens, or waits for the home page, as the new-user manager decides. from names the
     * page that asked ("feed").
     */
    public static void openNewUser(String param, String from) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            NewUserTask task = NewUserTask.parse(new JSONObject(param));
            NovelNewUserManager.getInstance().showGuide(task);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
