package novel.reader.host.bridge.menu;

/**
 * The host's view for short messages over the reading page; the page widget only keeps the one
 * it is given.
 */
public interface ToastView {
}
