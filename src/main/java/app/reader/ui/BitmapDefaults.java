/*
 * Abstract BitmapSource base that fixes RGB_565 as the shared bitmap configuration.
 */
package app.reader.ui;

import android.graphics.Bitmap;

import app.reader.tail.BitmapSource;

public abstract class BitmapDefaults implements BitmapSource {
  public static final Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;
}
