/*
 * Static helpers for the image loader and the reader. They cover copying streams that can stop
 * early, building thread pools and named threads, finding a cache directory, and checking the
 * network. Reader-state helpers read the controller in ReaderHolder.Current.instance or
 * ReaderBridge to work out chapter progress, chapter ids and whether the open book is current. The
 * rest are text, colour and array utilities plus toast helpers. copyStream depends on isStalled,
 * and createExecutor and createThreadFactory both build NamedThreadFactory instances.
 */
package app.imageutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.BookInfo2;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import app.reader.ui.ReaderController;
import app.reader.tts2.ReaderBridge;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.io.loader.xml.XmlTag;
import app.reader.performance.ToastTask;
import app.reader.library.ReaderLibrary;
import app.reader.core.util.text.SearchPattern;
import app.render.theme.ThemeColor;

import app.common.util.text.ChapterSourceStrings;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

public abstract class ImageUtils2 {

    /**
     * Returns a new array of newLength whose first length entries come from original and whose
     * other entries are null; when length is 0 or less, nothing is copied. System.arraycopy throws
     * if length is larger than either array.
     */
    public static String[] copyOf(final String[] original, final int length, final int newLength) {
        final String[] copy = new String[newLength];
        if (length > 0) {
            System.arraycopy((Object) original, 0, (Object) copy, 0, length);
        }
        return copy;
    }

    /**
     * Copies in to out in chunks of until bytes and checks isStalled before the first read and
     * after every write. It returns false as soon as isStalled says to stop, and returns true
     * after end of stream and a flush. The total used for the percentage is in.available(), or
     * 512000 when that is 0 or less, so copied can pass the total and the percentage can exceed
     * 100.
     */
    public static boolean copyStream(final InputStream in, final OutputStream out, final IoUtils.CopyListener callback, final int until) throws IOException {
        int max = in.available();
        if (max <= 0) {
            max = 512000;
        }
        final byte[] buf = new byte[until];
        int offs = 0;
        if (isStalled(callback, offs, max)){
            return false;
        }
        else
            while(true){
                final int read = in.read(buf, 0, until);
                if(read == -1) break;
                out.write(buf, 0, read);
                offs += read;
                if (!isStalled(callback, offs, max))
                    continue;
                return false;
            }
        out.flush();
        return true;
    }

    /**
     * Example: with total 512000 and copied 300000 the percentage is 58, under 75, so the
     * listener's state decides; at 400000 it is 78, and false is returned whatever that state is.
     * A null listener always gives false.
     */
    public static boolean isStalled(final IoUtils.CopyListener listener, final int copied, final int total) {
        // stop only when the task no longer wants the data and less than 75% has been copied
        return listener != null && !(((ImageLoaderEngine) listener).isStatEnabled || (!((ImageLoaderEngine) listener).isPlaying() && !((ImageLoaderEngine) listener).isTtsActive())) && copied * 100 / total < 75;
    }

    public static Executor createExecutor(final int threadPoolSize, final int threadPriority, final QueueProcessingType queueType) {
        // With LIFO, the most recently queued task is taken first; any other queue type gives
        // first-in, first-out order.
        java.util.concurrent.BlockingQueue queue = queueType == QueueProcessingType.LIFO ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are both threadPoolSize, which gives a fixed-size pool; threadPriority becomes the priority
        // of every pool thread.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, (BlockingQueue<Runnable>) queue, (ThreadFactory) new NamedThreadFactory(threadPriority, "uil-pool-"));
    }

    /**
     * Tries <external storage>/Android/data/<package>/cache when external storage is preferred and
     * mounted and write permission is granted. If that fails it uses context.getCacheDir(), and if
     * that is null it uses a fixed /data/data/<package>/cache/ path, so a File is always returned.
     */
    public static File getCacheDirectory(final Context context, final boolean preferExternal) {
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError ex) {
            // storage state unavailable, the internal cache is used below
        }
        File cacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            final File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            final File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    L.w("Unable to create external cache directory");
                } else {
                    try {
                        new File(appCacheDir, ".nomedia").createNewFile();
                    } catch (IOException ex) {
                        L.i("Can't create \".nomedia\" file in application external cache directory");
                    }
                    cacheDir = appCacheDir;
                }
            } else {
                cacheDir = appCacheDir;
            }
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            final String path = ChapterSourceStrings.startBuilder("/data/data/").append(context.getPackageName()).append("/cache/").toString();
            L.w("Can't define system cache directory! '%s' will be used.", path);
            cacheDir = new File(path);
        }
        return cacheDir;
    }

    /**
     * Returns 0 when not connected, 1 for ConnectivityManager.TYPE_WIFI and 2 for any
     * other connected type.
     */
    public static int getNetworkType(final Context context) {
        boolean isWifi = false;
        // Uses isConnected, so a network that is available but not connected counts as 0.
        final NetworkInfo networkInfo = getNetworkInfo(context.getApplicationContext());
        if ((networkInfo == null) || (!networkInfo.isConnected())) {
            return 0;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifi = true;
        }
        if(isWifi)
            return 1;
        else
            return 2;
    }

    public static File getDefaultDiskCacheDir(final Context context) {
        return getCacheDirectory(context, true);
    }

    public static NetworkInfo getNetworkInfo(final Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Unlike getNetworkType, this checks isAvailable rather than isConnected, and returns false
     * for a null context or when there is no active network.
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean b = false;
        if (context != null) {
            final NetworkInfo networkInfo = getNetworkInfo(context.getApplicationContext());
            if (networkInfo != null && networkInfo.isAvailable()) {
                b = true;
                return b;
            }
        } else {
            return false;
        }
        return b;
    }

    public static float sqrt(final float sq) {
        return (float) Math.sqrt(sq);
    }

    /**
     * Converts a whole-book offset into a fraction within chapterIndex. It subtracts the progress
     * pageModel reports for position formatPosition(0,0,0) of that chapter, then divides by the
     * chapter's share of the book. Offline plain books weight each chapter by its length over
     * totalLength; other books give every chapter 1/count. Example: with 10 chapters the share is
     * 0.1, so if the reported progress is 0.3 and offset is 0.35, the result is 0.5. A missing
     * controller, page model or directory, or a share of zero, gives 0.
     */
    public static float computeProgress(final float offset, final int chapterIndex) {
        final ReaderController controller = (ReaderController) ReaderHolder.Current.instance;
        if (controller == null) {
            return 0.0f;
        }
        final PageModelList pageModel = controller.getReaderState().pageModel;
        if (pageModel != null && pageModel.directory != null) {
            final String formatPosition = PageModelList.formatPosition(0, 0, 0);
            final float progress = pageModel.getProgress(chapterIndex, formatPosition);
            final int chapterLength = pageModel.getChapterLength(chapterIndex);
            float progressInChapter;
            if (pageModel.readType == BookReadType.PLAIN_OFFLINE) {
                float n;
                if (pageModel.totalLength > 0) {
                    n = chapterLength / (float) pageModel.totalLength;
                } else {
                    n = 0.0f;
                }
                progressInChapter = n;
            } else {
                float n2 = 0.0f;
                if (pageModel.directory.chapters.size() > 0) {
                    n2 = 1.0f / pageModel.directory.chapters.size();
                }
                progressInChapter = n2;
            }
            if (progressInChapter <= 0.0f) {
                return 0.0f;
            }
            return (offset - progress) / progressInChapter;
        }
        return 0.0f;
    }

    /**
     * True only when the bridge has both a BookInfo and a Book, and the id from
     * book.createBookInfo() is non-null and equals the bridge's bookInfo.id.
     */
    public static boolean isCurrentBook() {
        final BookInfo bookInfo = ReaderBridge.getInstance().bookInfo;
        if (bookInfo == null) {
            return false;
        }
        final Book book = ReaderBridge.getInstance().getBook();
        if (book == null) {
            return false;
        }
        final String id = book.createBookInfo().id;
        if (id == null) {
            return false;
        }
        if (!id.equals(bookInfo.id)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the "cid" value from the chapter's extraInfo JSON when it is present and non-empty,
     * otherwise the name of the chapter's BookInfo2. An out-of-range index, missing state or
     * missing chapter gives "". Malformed JSON is printed and then falls through to the name.
     */
    public static String getCidAt(final int n) {
        final ReaderController controller = (ReaderController) ReaderHolder.Current.instance;
        if (controller == null || controller.getReaderState() == null) {
            return "";
        }
        final PageModelList pageModel = controller.getReaderState().pageModel;
        if (pageModel == null) {
            return "";
        }
        final ChapterDirectory directory = pageModel.directory;
        if (directory == null || n < 0 || n >= directory.chapters.size()) {
            return "";
        }
        final ChapterItem2 chapter = directory.getChapter(n);
        if (chapter == null) {
            return "";
        }
        final String extraInfo = chapter.extraInfo;
        if (!TextUtils.isEmpty((CharSequence)extraInfo)) {
            try {
                final JSONObject jsonObject = new JSONObject(extraInfo);
                if (!TextUtils.isEmpty((CharSequence)jsonObject.optString("cid"))) {
                    return jsonObject.optString("cid");
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final BookInfo2 bookInfo = chapter.bookInfo;
        if (bookInfo != null) {
            return bookInfo.name;
        }
        return "";
    }

    public static char[] copyOf(final char[] array, final int length, final int n) {
        final char[] array2 = new char[n];
        if (length > 0) {
            System.arraycopy((Object)array, 0, (Object)array2, 0, length);
        }
        return array2;
    }

    /**
     * The event is dropped without notice when ReaderManager has no launcher.
     */
    public static void logEvent(final Context context, final String format, final String text) {
        final ReaderHost launcher = ReaderManager.getInstance(context).launcher;
        if (launcher != null) {
            launcher.sendStat(format, text);
        }
    }

    /**
     * Puts separator only between items, so ["a","b","c"] with "," gives "a,b,c". A null item is
     * appended as the text "null", and a null or empty list gives "".
     */
    public static String join(final List<String> list, final String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (final String item : list) {
            if (first) {
                first = false;
            } else {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * In landscape orientation the landscape limit replaces maxLength. Example: a 30-char text
     * with limit 20 becomes its first 20 chars, trimmed, plus "…". Text at or under the limit
     * comes back unchanged, and null or empty text gives "".
     */
    public static String ellipsize(final String text, int maxLength, final int landscapeMaxLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        final ZLibrary library = ZLibrary.Instance();
        if ("landscape".equals(library != null ? library.getOrientationOption().getValue() : null)) {
            maxLength = landscapeMaxLength;
        }
        return text.length() > maxLength ? text.substring(0, maxLength).trim() + "\u2026" : text;
    }

    public static ThemeColor computeAverageColor(final Bitmap bitmap) {
        // averages the channels of the top-left 7x7 pixels
        final int width = Math.min(bitmap.getWidth(), 7);
        final int height = Math.min(bitmap.getHeight(), 7);
        // Sums are longs so 49 shifted channel values cannot overflow. The bitmap must be at least
        // 1x1, because count is the divisor.
        long greenSum = 0L;
        long redSum = 0L;
        long alphaSum = 0L;
        long blueSum = 0L;
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                final int pixel = bitmap.getPixel(i, j);
                // pixel is widened to long with its sign, and the long mask keeps only bits 24 to
                // 31, so alpha adds up as a positive value.
                alphaSum += (pixel & 0xFF000000L);
                redSum += (long)(pixel & 0xFF0000);
                greenSum += (pixel & 0xFF00);
                blueSum += (pixel & 0xFF);
            }
        }
        final long count = width * height;
        // Each sum is divided by count before being shifted down, so each channel comes out as a 0
        // to 255 average.
        return new ThemeColor((int)(alphaSum / count >> 24 & 0xFFL), (int)(redSum / count >> 16 & 0xFFL), (int)(greenSum / count >> 8 & 0xFFL), (int)(blueSum / count & 0xFFL));
    }

    public static int toArgbColor(final ThemeColor themeColor) {
        return Color.argb(themeColor.alpha, themeColor.red, themeColor.green, themeColor.blue);
    }

    public static void showToast(final Context context, final String key) {
        Toast.makeText(context, formatError(key), Toast.LENGTH_SHORT).show();
    }

    /**
     * The message shown is the name of the key's child under the "errorMessage" tag, so a missing
     * key depends on what XmlTag.getChild returns.
     */
    public static String formatError(final String key) {
        return XmlTag.lookup("errorMessage").getChild(key).getName();
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only text is lowercased, so part must already be lowercase to match case-insensitively.
     */
    public static boolean containsIgnoreCase(final String text, final String part) {
        // The length check returns false early before the lowercase copy is made.
        return text.length() >= part.length() && text.toLowerCase().indexOf(part) >= 0;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static <T> boolean equal(final T t, final T t2) {
        if (t == null) {
            return t2 == null;
        }
        return t.equals(t2);
    }

    /**
     * Any exception from close is ignored, and null is accepted.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (Exception ex) {}
        }
    }

    public static ThreadFactory createThreadFactory(final int threadPriority, final String namePrefix) {
        return (ThreadFactory) new NamedThreadFactory(threadPriority, namePrefix);
    }

    /**
     * The thread is named "BDSB_Reader_" plus name, gets the highest priority and is returned
     * without being started.
     */
    public static Thread newNamedThread(final Runnable target, final String name) {
        if (TextUtils.isEmpty((CharSequence)name)) {
            throw new RuntimeException("thread name should not be empty");
        }
        final Thread thread = new Thread(target, ChapterSourceStrings.concat("BDSB_Reader_", name));
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }

    /**
     * Searches array[offset .. offset+count) for the pattern, starting fromIndex chars past offset (negative fromIndex counts as
     * 0), and returns the match position relative to offset, or -1. With offset=5, count=20 and a 3-char
     * pattern, the last start tried is 22. The pattern must be non-empty because chars[0] is read.
     */
    public static int indexOf(final char[] array, final int offset, final int count, final SearchPattern searchPattern, int fromIndex) {
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        final char[] chars = searchPattern.chars;
        final int length = chars.length;
        // Last index a match can begin at in absolute array terms, so the inner loops never read
        // past offset+count.
        final int lastStart = count + offset - length;
        if (searchPattern.caseInsensitive) {
            final char[] altChars = searchPattern.altChars;
            final char first = chars[0];
            final char altFirst = altChars[0];
            for (int i = fromIndex + offset; i <= lastStart; ++i) {
                final char candidate = array[i];
                // Each pattern position matches either its char or its alternate from altChars, so
                // both arrays must be the same length as the pattern.
                if (candidate == first || candidate == altFirst) {
                    int j = 1;
                    int pos = i + 1;
                    while (j < length) {
                        final char ch = array[pos];
                        if (chars[j] != ch && altChars[j] != ch) {
                            break;
                        }
                        ++j;
                        ++pos;
                    }
                    if (j >= length) {
                        return i - offset;
                    }
                }
            }
        }
        else {
            final char first = chars[0];
            for (int k = fromIndex + offset; k <= lastStart; ++k) {
                if (array[k] == first) {
                    int l = 1;
                    int pos = k + 1;
                    while (l < length && chars[l] == array[pos]) {
                        ++l;
                        ++pos;
                    }
                    if (l >= length) {
                        return k - offset;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread; nothing is shown when
     * there is no library or activity.
     */
    public static void showMessage(final String message) {
        final ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
        if (library != null) {
            final Activity activity = library.getActivity();
            if (activity != null) {
                activity.runOnUiThread((Runnable)new ToastTask(activity, message));
            }
        }
    }
}
