/*
 * Loads text chunks stored as UTF-16LE files named directory + index + extension and caches each
 * as a weakly referenced char array. The garbage collector may clear a chunk, so the next
 * loadChunk rereads it from disk. The chunk count is fixed by the constructor's argument.
 */
package app.cache2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class FileCharStorage implements StorageBlock {
	public final ArrayList<WeakReference<char[]>> pageCache = new ArrayList<WeakReference<char[]>>();
	public final String directory;
	public final String extension;

	public FileCharStorage(String directoryName, String extension, int cachedChunksNumber) {
		directory = directoryName + "/";
		this.extension = "." + extension;
		// One slot per chunk, each starting as an empty reference so the first load reads the
		// file.
		pageCache.addAll(Collections.nCopies(cachedChunksNumber,
				new WeakReference<char[]>(null)));
	}

	public char[] loadChunk(int index) {
		// Indices at or past the fixed count throw before any file access.
		if (index >= chunkCount()) {
			throw new CachedCharStorageException("Error during reading "
					+ chunkPath(index));
		}
		char[] cache = pageCache.get(index).get();
		if (cache == null) {
			try {
				File file = new File(chunkPath(index));
				final int fileLength = (int) file.length();
				if (fileLength < 0) {
					throw new CachedCharStorageException("Error during reading "
							+ chunkPath(index));
				}
				// Two bytes per UTF-16 char: a 2048-byte file gives 1024 chars.
				final int length = fileLength / 2;
				cache = new char[length];
				InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-16LE");
				try {
					// A single read must fill the whole buffer, otherwise the load fails with an
					// exception.
					if (reader.read(cache) != length) {
						throw new CachedCharStorageException("Error during reading "
								+ chunkPath(index));
					}
				} finally {
					reader.close();
				}
			} catch (IOException e) {
				throw new CachedCharStorageException("Error during reading "
						+ chunkPath(index));
			}
			// Replaces the slot's reference so later calls reuse the array while it stays
			// reachable.
			pageCache.set(index, new WeakReference<char[]>(cache));
		}
		return cache;
	}

	public int chunkCount() {
		return pageCache.size();
	}

	public String chunkPath(int index) {
		return directory + index + extension;
	}
}
