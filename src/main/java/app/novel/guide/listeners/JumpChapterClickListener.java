/*
 * Dialog button handler that sends the reader to a saved ReadProgress. When the guide came from
 * the lite app, the chapter id, index and progress are stored as JSON under the
 * jump_chapter_for_lite preference. Otherwise the bookmark is loaded at once.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.novel.progresssync.ReadProgress;
import app.reader.bridge.ReaderManager;
import app.novel.jsbridge.NovelSkinUtils;

/**
 * 跳转章节按钮的响应函数
 */
public class JumpChapterClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final ReadProgress chapter;

    public JumpChapterClickListener(NovelFloatGuideActivity activity, ReadProgress chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 如果是来源于极速版：把章节信息放到shared，否则直接跳转到该章
        if (NovelFloatGuideActivity.isFromLite(activity)) {
            // If a put throws, the error is logged and the keys added so far are still saved, so
            // the stored JSON may lack later fields.
            JSONObject object = new JSONObject();
            try {
                object.put("lastReadChapterId", chapter.lastReadChapterId);
                object.put("lastReadChapterIndex", chapter.lastReadChapterIndex);
                object.put("chapterProgress", chapter.chapterProgress);
            } catch (JSONException e) {
                NovelLog.logStackTrace(NovelFloatGuideActivity.TAG);
            }
            ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("jump_chapter_for_lite",
                    object.toString());
        } else {
            ReaderManager.getInstance(NovelSkinUtils.getAppContext()).loadBookmark(chapter.toBookInfo());
        }
        // Runs on both branches, so the guide closes whichever path was taken.
        activity.finish();
    }
}
