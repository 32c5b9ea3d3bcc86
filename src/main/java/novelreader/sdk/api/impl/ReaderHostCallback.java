package novelreader.sdk.api.impl;

/**
 * The host callback a host event listener is built for. Its only user takes it as a constructor
 * argument and does not keep it, so it has no members.
 */
public interface ReaderHostCallback {
}
