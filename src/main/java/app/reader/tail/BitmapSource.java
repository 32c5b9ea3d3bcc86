package app.reader.tail;

/**
 * A source of the reader's page bitmaps; its implementers share the bitmap settings they are made
 * with (BitmapDefaults.defaultConfig).
 */
public interface BitmapSource {
}
