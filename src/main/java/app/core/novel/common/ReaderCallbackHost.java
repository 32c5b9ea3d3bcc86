package app.core.novel.common;

/**
 * The host a reader listener is built for. Its only user takes it as a constructor argument and
 * does not keep it, so it has no members.
 */
public interface ReaderCallbackHost {
}
