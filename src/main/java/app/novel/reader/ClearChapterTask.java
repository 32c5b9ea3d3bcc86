/*
 * Hides the toast that ToastUtil returns for the skin context and the chapter id; the owner passed
 * to the constructor is not stored.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.toast.ToastUtil;
import app.novel.jsbridge.NovelSkinUtils;

public class ClearChapterTask implements Runnable {
    public final String chapterId;

    public ClearChapterTask(NovelCoreReaderManagerCallbackImpl owner, String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        ToastUtil.getToast(NovelSkinUtils.getContext(), chapterId).setVisible(false);
    }
}
