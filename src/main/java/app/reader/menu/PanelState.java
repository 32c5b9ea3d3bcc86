package app.reader.menu;

/**
 * Whether a reader panel is shown or hidden.
 */
public enum PanelState {
    Show,
    Hide
}
