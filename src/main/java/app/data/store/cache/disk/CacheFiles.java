/*
 * Static helpers for the reader's chapter cache: they name cache entries from a prefix, read type
 * and kind code, find a chapter in a directory, hash strings with MD5, and write or delete
 * per-book text files in the temp-files directory. Each instance holds a cache's name, application
 * context, listener and dispatcher. Subclasses supply loadContent and report through postEvent,
 * while resumeLoading flags a refresh and cancels the current page holder's pending task.
 */
package app.data.store.cache.disk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.cache.PageHolder;

import app.reader.bridge.ReaderHolder.ReaderStateHolder;
import core.reader.menu.common.mode.LoadMode;
import app.browser.model.ReaderHelper;

import app.cache2.ChapterDirectory;
import app.cache2.PageModelList;
import app.cache2.BookReadType;
import app.cache2.ChapterItem2;
import app.reader.library.ReaderLibrary;

import app.common.util.text.ChapterSourceStrings;

public abstract class CacheFiles extends ReaderStateHolder {
	
	public String cacheName;
	public int kind;
	public String bookPath;
	public Context context;
	public boolean needsRefresh;
	public RequestDispatcher dispatcher;
	public LoadMode loadMode;
	public CacheListener callback;
	
	// 去掉换行前连续三个及以上的空格
	public static String[][] cleanupRules = { { " {3,}\\n", "\n" }};
	
	/**
	 * With last set, this returns the final chapter index without searching. An empty chapter list
	 * gives -1 there, which falls through to the id search. Otherwise it returns the first chapter
	 * whose chapterId equals entryId, so an id on the third chapter yields 2. A null directory, an
	 * empty id or no match yields -1.
	 */
	public static int findEntryIndex(ChapterDirectory directory, String entryId, boolean last) {
		int result = -1;
		if (directory != null) {
			if (last) {
				result = directory.chapters.size() - 1;
			}
			if (result < 0 && !TextUtils.isEmpty(entryId)) {
				for (int i = 0; i < directory.chapters.size(); ++i) {
					final ChapterItem2 item = directory.getChapter(i);
					if (item != null && entryId.equals(item.chapterId)) {
						result = i;
						break;
					}
				}
			}
		}
		return result;
	}
	
	// 返回 0 表示写入成功，-1 表示内容为空，-2 表示写入失败
	public static int writeCacheFile(final String bookPath, final String header, final String body) {
		// Each cleanup rule is applied to the body in order. A blank pattern, a null replacement
		// or a body that becomes empty leaves the text null, and the method then returns -1
		// without touching disk.
		final String[][] regexReplacements = CacheFiles.cleanupRules;
		String text = body;
		if (!TextUtils.isEmpty(text) && regexReplacements != null) {
			for (int i = 0, n = regexReplacements.length; i < n; ++i) {
				final String regexPattern = regexReplacements[i][0];
				final String replacement = regexReplacements[i][1];
				if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regexPattern) || replacement == null) {
					text = null;
				}
				else {
					text = text.replaceAll(regexPattern, replacement);
				}
				if (TextUtils.isEmpty(text)) {
					break;
				}
			}
		}
		OutputStreamWriter writer;
		// The file at tempFilePath(bookPath) is overwritten with the header, then three spaces and
		// a newline, then the cleaned body, all encoded as UTF-8.
		if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(text)) {
			final String directoryPath = Paths.TempFilesDirectoryOption().getValue();
			final String filename = tempFilePath(bookPath);
			final File directory = new File(directoryPath);
			// The directory is created first because FileOutputStream fails when the parent is
			// missing, which would surface as -2.
			if (!directory.exists()) {
				directory.mkdirs();
			}
			final File file = new File(filename);
			writer = null;
			try {
				writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				writer.write(header.toCharArray());
				writer.write("   \n".toCharArray());
				writer.write(text.toCharArray());
				writer.flush();
			}
			catch (IOException ex) {
				// The finally block still closes the writer before -2 is returned, and a failure
				// while closing is ignored.
				return -2;
			}
			finally {
				if (writer != null) {
					try {
						writer.close();
					}
					catch (IOException ex2) {
					}
				}
			}
			return 0;
		}
		return -1;
	}
	
	/**
	 * Starts from ChapterSourceStrings.startBuilder(prefix, "_"), then appends the read type code,
	 * the kind suffix, and _out when the cache is not internal. For example, kind 1 internal ends
	 * in _clean, while kind 1 external ends in _clean_out.
	 */
	public static String buildCacheName(final String prefix, final BookReadType region, final int kind, final boolean isInternal) {
		final StringBuilder sb = ChapterSourceStrings.startBuilder(prefix, "_");
		sb.append(PageModelList.readTypeCode(region));
		sb.append(getTypeSuffix(kind));
		sb.append(isInternal ? "" : "_out");
		return sb.toString();
	}
	
	/**
	 * Unlike buildCacheName, this puts the position between the prefix and the read type code. For
	 * example, prefix "b", position 3 and kind 4 give b_3_ followed by the code and then _refresh.
	 */
	public static String buildCacheKey(final String prefix, final int position, final BookReadType region, final int kind) {
		return prefix + "_" + position + "_" + PageModelList.readTypeCode(region) + getTypeSuffix(kind);
	}
	
	/**
	 * Both writeCacheFile and deleteTempFile resolve names through this, so they must receive the
	 * same tag to reach the same file.
	 */
	public static String tempFilePath(final String tag) {
		return Paths.TempFilesDirectoryOption().getValue() + File.separator + tag + ".txt";
	}
	
	/**
	 * Kind codes 1 to 8 map to suffixes that each start with an underscore, and any other value,
	 * including 0, gives _unknown.
	 */
	public static String getTypeSuffix(final int kind) {
		switch (kind) {
		case 1: {
			return "_clean";
		}
		case 2: {
			return "_plain";
		}
		case 5: {
			return "_getLastPageData";
		}
		case 3: {
			return "_organized";
		}
		case 4: {
			return "_refresh";
		}
		case 6: {
			return "_remain";
		}
		case 7: {
			return "_offlineable";
		}
		case 8: {
			return "_updateChapter";
		}
		default: {
			return "_unknown";
		}
		}
	}
	
	/**
	 * The variant is joined with an underscore only when it is non-empty, so a null variant leaves
	 * name, code and position alone.
	 */
	public static String buildFullName(final BookReadType type, final String name, final int position, final String variant) {
		final StringBuilder sb = ChapterSourceStrings.startBuilder(name, "_");
		sb.append(PageModelList.readTypeCode(type));
		sb.append("_");
		sb.append(position);
		String result = sb.toString();
		if (!TextUtils.isEmpty(variant)) {
			result = ChapterSourceStrings.joinParts(result, "_", variant);
		}
		return result;
	}
	
	/**
	 * Returns null for empty input or when MD5 is unavailable. BigInteger's hex form drops leading
	 * zeros, so the result can be shorter than 32 characters. getBytes uses the platform default
	 * charset.
	 */
	public static String md5Hash(final String data) {
		String result = null;
		if (!TextUtils.isEmpty(data)) {
			MessageDigest instance = null;
			try {
				instance = MessageDigest.getInstance("MD5");
			}
			catch (NoSuchAlgorithmException ex) {
			}
			if (instance != null) {
				final byte[] bytes = data.getBytes();
				instance.update(bytes, 0, bytes.length);
				result = new BigInteger(1, instance.digest()).toString(16);
			}
		}
		return result;
	}
	
	/**
	 * Any directory whose configured path is empty is skipped, and a failed mkdirs is not
	 * reported.
	 */
	public static void ensureDirectories() {
		final String cacheDirectory = Paths.cacheDirectory();
		final String tempDirectory = Paths.TempFilesDirectoryOption().getValue();
		if (!TextUtils.isEmpty(cacheDirectory)) {
			final File cacheDir = new File(cacheDirectory);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
		if (!TextUtils.isEmpty(tempDirectory)) {
			final File tempDir = new File(tempDirectory);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
	}
	
	/**
	 * The result of delete is ignored, so a file that cannot be removed stays silently.
	 */
	public static void deleteTempFile(final String fileName) {
		final String filePath = tempFilePath(fileName);
		final File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * The callback is read once into a local for the null check. With a dispatcher set, delivery
	 * runs under the dispatcher's monitor, which serialises it with other code that locks that
	 * object.
	 */
	public void postEvent(final int kind, final Object... args) {
		final CacheListener callback = this.callback;
		if (callback != null) {
			final RequestDispatcher dispatcher = this.dispatcher;
			if (dispatcher != null) {
				synchronized (dispatcher) {
					this.callback.onEvent(kind, args);
				}
			}
			else {
				callback.onEvent(kind, args);
			}
		}
	}
	
	/**
	 * needsRefresh is set in every case, but the page task is cancelled only when the library
	 * reports a current book and the holder has page data.
	 */
	public void resumeLoading() {
		this.needsRefresh = true;
		final ReaderLibrary library = (ReaderLibrary)ZLibrary.Instance();
		if (library != null && library.getCurrentBook() != null) {
			final PageHolder holder = ReaderHelper.getPageHolder(context);
			if (holder != null && holder.pageData != null) {
				holder.pageData.cancelTask();
			}
		}
	}
	
	public abstract void loadContent();
	
	/**
	 * Keeps the application context instead of the one passed in, so the instance does not hold on
	 * to an Activity.
	 */
	public CacheFiles(final Context context, final String name, final CacheListener callback) {
		this.context = context.getApplicationContext();
		this.cacheName = name;
		this.callback = callback;
	}
}
