/*
 * Base task that only keeps a reference to the ReaderTtsPresenter it was created for.
 */
package app.novel.reader.tts.ui;

import app.novel.lib.feature.tts.global.dialog.BaseTask;

public class TtsDialogHolder extends BaseTask {

    public final ReaderTtsPresenter ownerData;

    public TtsDialogHolder(ReaderTtsPresenter readerTtsPresenter) {
        ownerData = readerTtsPresenter;
    }
}
