package app.core.novel.bridge.listener;

/**
 * A listener for the reader's events. The reader callback's default listener implements it and
 * overrides nothing, so it has no members.
 */
public interface ReaderEventListener {
}
