package app.novel.core.reader.tts.player.presenter;

/**
 * The presenter side of the voice player page: the page holds its presenter by this type and
 * hands it over through setPresenter. Callers reach the player actions on the implementation.
 */
public interface TtsPresenter {
}
