/*
 * View contract for a TTS player screen, which receives its TtsPresenter through setPresenter. Its
 * setters cover loading state, seek progress, play state and mode, the title and other texts,
 * previous and next enablement, total time and letter count. close and getActivity give access to
 * the host screen.
 */
package app.tone.callback;

import android.app.Activity;

import app.reader.playback.PlayState;
import app.novel.core.reader.tts.player.presenter.TtsPresenter;

public interface ToneViewCallback {

    void setLoading(boolean loading);

    void setSeekProgress(int progress);

    void setPresenter(TtsPresenter presenter);

    void updateItem(int index, boolean selected);

    void showStatus(int status, int type, String message);

    void showTitle(String title);

    void setSubtitle(String subtitle);

    void setPreviousEnabled(boolean enabled);

    void setTotalTime(String totalTime);

    void setPlayState(PlayState state);

    void close();

    void setTitle(String title);

    void setHint(String hint);

    void setTip(String tip);

    void setLabel(String label);

    void setDescription(String description);

    void setPlayMode(PlayState mode);

    void setNextEnabled(boolean enabled);

    void setLetterCount(int count);

    Activity getActivity();

    void showNotice(String notice);
}
