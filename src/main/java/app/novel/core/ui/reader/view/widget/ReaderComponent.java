package app.novel.core.ui.reader.view.widget;

/**
 * A part of the reader page that the reader host may keep a reference to (the host's
 * readerComponent field). The host only holds it; no member of it is called yet.
 */
public class ReaderComponent {
}
