package core.story.api;

/**
 * Type of the callbacks the host hands to the reader side (the reader manager's page listener, an
 * activity's callback for a light-browser open). Its implementers declare no members through it:
 * the reader only keeps and identifies them by this type.
 */
public interface ReaderCallback {
}
