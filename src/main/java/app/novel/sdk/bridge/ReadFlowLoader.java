package app.novel.sdk.bridge;

/**
 * Loads the read-flow records. Only its callback type is used: the reader callback's read-flow
 * callback implements it and overrides nothing.
 */
public final class ReadFlowLoader {

    private ReadFlowLoader() {
    }

    /** Told when the read-flow records are loaded; has no members. */
    public interface Callback {
    }
}
