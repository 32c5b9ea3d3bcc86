package app.novel.reader.tts.ui.core.control.task;

import app.novel.lib.feature.tts.global.dialog.BaseTask;

/**
 * 听书弹窗的任务，带着弹窗关掉后接着要做的事（next），弹窗在 onDismiss 里执行它。
 */
public class ChainedTask extends BaseTask {

    public final Runnable next;

    public ChainedTask(Runnable next) {
        this.next = next;
    }
}
