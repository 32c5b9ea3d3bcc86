/*
 * Holds the image display settings as public fields that callers set directly, then turns them
 * into a library DisplayImageOptions through newBuilder. The constructor's defaults turn off both
 * caches, decode with power-of-two sampling, add no delay and show bitmaps with a
 * SimpleBitmapDisplayer. Set the fields before calling newBuilder, because the values are read
 * only when it runs.
 */
package app.imageutil;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class DisplayOptions {
    public boolean cacheInMemory;
    public boolean cacheOnDisk;
    public boolean considerExif;
    public int delayBeforeLoading;
    public BitmapFactory.Options decodingOptions;
    public int emptyImageRes;
    public Drawable emptyImageDrawable;
    public Object extraData;
    public int failImageRes;
    public Drawable failImageDrawable;
    public Handler handler;
    public boolean isDisplayDelayed;
    public ImageScaleType scaleType;
    public int stubImageRes;
    public Drawable stubImageDrawable;
    public SimpleBitmapDisplayer displayer;
    public boolean resetViewBeforeLoading;

    /**
     * Zero resource ids and null drawables mean no loading, empty-URI or failure placeholder is
     * given, so only a caller that sets them gets a placeholder.
     */
    public DisplayOptions() {
        stubImageRes = 0;
        failImageRes = 0;
        emptyImageRes = 0;
        stubImageDrawable = null;
        failImageDrawable = null;
        emptyImageDrawable = null;
        cacheInMemory = false;
        cacheOnDisk = false;
        considerExif = false;
        scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        decodingOptions = new BitmapFactory.Options();
        delayBeforeLoading = 0;
        resetViewBeforeLoading = false;
        extraData = null;
        displayer = new SimpleBitmapDisplayer();
        handler = null;
        isDisplayDelayed = false;
    }

    /**
     * Passes both the resource id and the drawable for each placeholder, then every cache, decode,
     * delay, extra, displayer and handler field, and builds new options on each call.
     */
    public DisplayImageOptions newBuilder(){
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(stubImageRes).showImageOnLoading(stubImageDrawable)
                .showImageForEmptyUri(emptyImageRes).showImageForEmptyUri(emptyImageDrawable)
                .showImageOnFail(failImageRes).showImageOnFail(failImageDrawable)
                .resetViewBeforeLoading(resetViewBeforeLoading).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExif).imageScaleType(scaleType).decodingOptions(decodingOptions)
                .delayBeforeLoading(delayBeforeLoading).extraForDownloader(extraData).displayer(displayer).handler(handler)
                .build();
    }
}
