package novelreader.sdk.api.callback.host;

/**
 * A listener for the host's events. The reader callback's host listener implements it and
 * overrides nothing, so it has no members.
 */
public interface HostEventListener {
}
