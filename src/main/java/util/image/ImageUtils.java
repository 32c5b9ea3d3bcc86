package util.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.render.theme.ThemeColor;

/**
 * Helpers of the page-curl drawing: the fold's distances and the colour of the page's back.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    /**
     * A reader colour as the ARGB int the canvas paints with.
     */
    public static int parseColor(ThemeColor color) {
        return Color.argb(color.alpha, color.red, color.green, color.blue);
    }

    /**
     * The mean colour of the page bitmap, sampled on a grid of about 32 x 32 points; opaque black
     * for a missing or recycled bitmap.
     */
    public static ThemeColor computeAverageColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new ThemeColor(255, 0, 0, 0);
        }
        int stepX = Math.max(1, bitmap.getWidth() / 32);
        int stepY = Math.max(1, bitmap.getHeight() / 32);
        long r = 0, g = 0, b = 0, count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
                count++;
            }
        }
        return new ThemeColor(255, (int) (r / count), (int) (g / count), (int) (b / count));
    }
}
