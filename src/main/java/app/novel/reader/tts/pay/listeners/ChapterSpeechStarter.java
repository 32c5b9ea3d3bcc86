/*
 * Starts speech for the chapter the player reports as current, but only when the voice presenter
 * says that chapter's page can be loaded.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.shelf.NovelShelfUtils;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.StartChapterTask;
import app.reader.playback.VoicePlayerPresenter;

/**
 * 章节语音播放开始任务
 */
public final class ChapterSpeechStarter implements Runnable {
    @Override
    public void run() {
        int chapterIndex = ReaderPlayer.getInstance().getCurrentChapterIndex();
        VoicePlayerPresenter tr = VoicePlayerPresenter.getInstance();
        if (tr.canLoadPage(chapterIndex)) {
            // The presenter state is refreshed before the start task is queued through
            // executeDefault under the name START_SPEECH_CHAPTER_INDEX.
            tr.refreshState();
            NovelShelfUtils.executeDefault(new StartChapterTask(tr, chapterIndex), "START_SPEECH_CHAPTER_INDEX", 3);
        }
    }
}
