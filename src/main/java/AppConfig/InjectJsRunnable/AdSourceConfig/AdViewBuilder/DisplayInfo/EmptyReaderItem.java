/*
 * Concrete class implementing ReaderItem; its body is empty and declares no members.
 */
package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.DisplayInfo;

import app.reader.bridge.ReaderItem;

public class EmptyReaderItem implements ReaderItem {
}
