/*
 * Holds one process-wide FocusState instance in a static field.
 */
package app.reader.playback;

/**
 * focus 状态持有工具。
 */
public abstract class FocusStateHolder {
    public static final FocusState focusState = new FocusState();

}
