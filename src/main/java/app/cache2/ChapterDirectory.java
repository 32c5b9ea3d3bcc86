/*
 * Holds a book's chapter catalogue in memory and keeps it in the on-disk cache. The add, replace
 * and update methods build ChapterItem2 entries from plain values, StatEvent or ReadRecord and
 * insert them into the shared chapters list while holding the instance lock. saveToFile turns the
 * directory into a protobuf Holder through ReaderHelper.toPbBook and writes it to cacheFilePath.
 * loadFromPbFile parses that file back into a temporary directory and copies it in with copyFrom.
 * loadFromFile reads a separate char-based layout at another path through readString, readInt,
 * readLong and readReadType. getChapter, copyFrom and toString are not synchronized, so callers
 * that mix them with the mutators must order those calls themselves.
 */
package app.cache2;

import android.text.TextUtils;
import android.util.Log;

import org.geometerplus.fbreader.Paths;

import app.common.text.Label;
import app.messages.Holder;
import app.reader.bridge.DownloadInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.StatEvent;
import app.novel.reader.core.menu.ReaderHelper;
import app.reader.tail.Logger2;
import app.runtime.MessageFactoryBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChapterDirectory {
	public String   bookId;
	public String   novelName;
	public ArrayList<ChapterItem2> chapters;
	public BookReadType readType;
	public String     extraTag;
	public boolean          completed;
	public boolean          adbFlag;
	public List<ChapterItem2> extras;
	public boolean hidden;
	/** Set once the directory was loaded or applied from the cache; PageModelList reads it as ready. */
	public boolean cached;

	public int version = 1;

	/**
	 * Replaces the entry at position with one built from source. chapterIndex is then overwritten
	 * with source.extraTag, replacing the value the constructor got from source.chapterIndex. A
	 * null source, null readType or an out-of-range position leaves the list unchanged. Exceptions
	 * from the rebuild are printed and swallowed.
	 */
	public synchronized void replaceChapterFromSource(int position, StatEvent source, BookReadType readType) {
		if (source != null && readType != null) {
			if (chapters != null && position >= 0 && position < chapters.size()) {
				try {
					chapters.remove(position);
					ChapterItem2 chapter = new ChapterItem2(source.eventId, source.category, source.label,
							source.sourceId, -1, readType, source.chapterIndex);
					chapter.contentInfo = source.detail;
					chapter.sourceId = source.sourceId;
					chapter.chapterIndex = source.extraTag;
					chapters.add(position, chapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rebuilds the entry at index from readRecord, which must be non-null once newId and readType
	 * are non-null. The removed old item is handed to ReaderHelper.copyChapterInfo so it can carry
	 * data over into the new item. A null slot, null newId or null readType leaves the list
	 * untouched.
	 */
	public synchronized void replaceChapterAt(int index, ReadRecord readRecord, String newId, String newCommentId, Long chapterLength, BookReadType readType, int chapterIdx, String url) {
		if (chapters != null && index >= 0 && index < chapters.size()) {
			ChapterItem2 oldItem = chapters.get(index);
			if (oldItem == null) {
				return;
			}
			if (newId != null && readType != null) {
				ChapterItem2 newItem = new ChapterItem2(readRecord.chapterId, newId, newCommentId, url,
						chapterLength, readType, chapterIdx, readRecord.chapterIndex, readRecord.contentInfo, readRecord.extras);
				ReaderHelper.copyChapterInfo(newItem, readRecord, chapters.remove(index));
				DownloadInfo info = readRecord.downloadInfo;
				if (info != null) {
					// Builds a new DownloadInfo from the record's fields, so the new item does not
					// hold the record's own DownloadInfo object.
					newItem.downloadInfo = new DownloadInfo(info.name, info.value, info.path, info.readType);
				}

				chapters.add(index, newItem);
			}
		}
	}

	public ChapterDirectory() {
		this.bookId = null;
		this.novelName = null;
		this.chapters = new ArrayList();
		this.readType = null;
		this.extraTag = null;
		this.completed = false;
		this.adbFlag = false;
		this.hidden = false;
	}

	public ChapterDirectory(String bookId, String novelName, long reserved, BookReadType readType, String extraTag, boolean completed) {
		this.bookId = bookId;
		this.novelName = novelName;
		this.chapters = new ArrayList();
		this.readType = readType;
		this.extraTag = extraTag;
		this.completed = completed;
		this.adbFlag = false;
		this.hidden = false;
	}

	/**
	 * Entries with a null chapterName or readType are dropped silently. loadFromFile relies on
	 * this, so a chapter record whose name string decodes as null is skipped.
	 */
	public synchronized void addChapter(String id, String chapterName, String extraTag, Long bid, BookReadType readType) {
		if (chapterName != null && readType != null) {
			ChapterItem2 chapter = new ChapterItem2(id, chapterName, extraTag, bid, readType);
			this.chapters.add(chapter);
		}
	}

	public synchronized void addChapterFromEvent(StatEvent source, BookReadType readType, boolean addFake) {
		if (source != null && readType != null) {
			ChapterItem2 chapter;
			if (addFake) {
				// With addFake set, the item is built only from the flag and takes no data from
				// source, although source must still be non-null.
				chapter = new ChapterItem2(addFake);
			} else {
				chapter = new ChapterItem2(source.eventId, source.category, source.pageId, source.sourceId,
						source.label, source.contentInfo, source.source, source.extra);
				chapter.contentInfo = source.detail;
				chapter.sourceId = source.sourceId;
			}
			this.chapters.add(chapter);
		}
	}

	public synchronized void addChapterFromSource(StatEvent source, BookReadType readType) {
		if (source != null && readType != null) {
			ChapterItem2 chapter = new ChapterItem2(source.eventId, source.category, source.label, source.sourceId, (long)-1, readType
					, source.chapterIndex);
			chapter.contentInfo = source.detail;
			chapter.sourceId = source.sourceId;
			chapter.chapterIndex = source.extraTag;
			this.chapters.add(chapter);
		}
	}

	public synchronized void addChapterWithExtra(String id, String chapterName, String extraTag, String extraInfo, int chapterIndex, Long bid, BookReadType readType) {
		if (chapterName != null && readType != null) {
			ChapterItem2 chapter = new ChapterItem2(id, chapterName, extraTag, extraInfo, bid, readType, chapterIndex);
			this.chapters.add(chapter);
		}
	}

	/**
	 * Copies bookId, novelName, readType, completed and the chapter references. extraTag, flags,
	 * extras and groups are left as they are. The copy is refused, with false returned and this
	 * object unchanged, when the other directory's bookId is empty or its readType is null.
	 */
	public final boolean copyFrom(ChapterDirectory chapterDirectory) {
		if (chapterDirectory == null) {
			return false;
		}
		if (TextUtils.isEmpty(chapterDirectory.bookId)) {
			return false;
		}
		BookReadType readType = chapterDirectory.readType;
		if (readType == null) {
			return false;
		}
		this.bookId = chapterDirectory.bookId;
		this.novelName = chapterDirectory.novelName;
		this.readType = readType;
		this.completed = chapterDirectory.completed;
		this.chapters.clear();
		for (int i = 0; i < chapterDirectory.chapters.size(); i++) {
			// getChapter is used here instead of a plain get, so a null slot is replaced by the
			// first placeholder item, if the other list has one, before the null check drops it.
			ChapterItem2 chapter = chapterDirectory.getChapter(i);
			if (chapter != null) {
				this.chapters.add(chapter);
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(Label.label("{Id:").append(this.bookId).toString());
		sb.append(",NovelName:" + this.novelName);
		sb.append(",ChapterInfo:" + "[");
		for (int i = 0; i < this.chapters.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			ChapterItem2 chapter = this.chapters.get(i);
			if (chapter != null) {
				StringBuilder itemBuilder = new StringBuilder();
				itemBuilder.append(Label.label("{ChapterId:").append(chapter.chapterId).toString());
				itemBuilder.append(",ChapterName:" + chapter.chapterName);
				itemBuilder.append(",ExtraInfo:" + chapter.extraInfo);
				if (chapter.contentInfo != null) {
					itemBuilder.append(Label.label(",mCid:").append(chapter.contentInfo.cid).toString());
					itemBuilder.append(",mContentStartOffset:" + chapter.contentInfo.contentStartOffset);
					itemBuilder.append(",mContentEndOffset:" + chapter.contentInfo.contentEndOffset);
					itemBuilder.append(",mDataPath:" + chapter.contentInfo.dataPath());
					itemBuilder.append(",mUrl:" + chapter.contentInfo.url());
					itemBuilder.append(",mEncrypt:" + chapter.contentInfo.encrypt);
				}
				if (chapter.readType != null) {
					itemBuilder.append(",ReadType:" + PageModelList.readTypeCode(chapter.readType));
				} else {
					itemBuilder.append(",ReadType:null");
				}

				itemBuilder.append("}");
				sb.append(itemBuilder.toString());
			} else {
				sb.append("null");
			}
		}
		sb.append("]");
		if (this.readType != null) {
			sb.append(",ReadType:" + PageModelList.readTypeCode(this.readType));
		} else {
			sb.append(",ReadType:null");
		}

		sb.append("}");
		return sb.toString();
	}

	public synchronized void updateChapterAt(int index, ReadRecord readRecord, String newId, String newOtherId, Long newChapterId, BookReadType readType, int chapterIdx, String url) {
		if (this.chapters != null) {
			if (index >= 0 && index < this.chapters.size()) {
				ChapterItem2 old = this.chapters.get(index);
				if (old == null) {
					return;
				}
				// Keeps the existing chapter name unless it is empty, in which case newId becomes
				// the name. If both are missing, nothing changes.
				String chapterName = TextUtils.isEmpty(old.chapterName) ? newId : old.chapterName;
				if (chapterName != null) {
					if (readType == null) {
						return;
					}
					ChapterItem2 updated = new ChapterItem2(readRecord.chapterId, chapterName, newOtherId, url, newChapterId, readType, chapterIdx, readRecord.chapterIndex, readRecord.contentInfo, readRecord.extras);
					ReaderHelper.copyChapterInfo(updated, readRecord, this.chapters.remove(index));
					if (readRecord.downloadInfo != null) {
						updated.downloadInfo = new DownloadInfo(readRecord.downloadInfo.name, readRecord.downloadInfo.value, readRecord.downloadInfo.path, readRecord.downloadInfo.readType);
					}

					this.chapters.add(index, updated);
				}
			}

		}
	}

	/**
	 * Returns the item at pos. When pos is out of range or the slot is null, it returns the first
	 * item whose extraInfo equals the literal "fakeCatalogItemForTrans", or null if there is none.
	 * For example, with 3 chapters and pos 5, the list is scanned for that placeholder. An empty
	 * list always yields null.
	 */
	public ChapterItem2 getChapter(int pos) {
		if (this.chapters != null && this.chapters.size() > 0) {
			ChapterItem2 chapter = null;
			if (pos < this.chapters.size() && pos >= 0) {
				chapter = this.chapters.get(pos);
			}
			if (chapter == null) {
				for (pos = 0; pos < this.chapters.size(); ++pos) {
					ChapterItem2 item = this.chapters.get(pos);
					if (item != null
							&& "fakeCatalogItemForTrans".equals(item.extraInfo)) {
						return item;
					}
				}
			}

			return chapter;
		}

		return null;
	}

	/**
	 * Reads the char-based cache file named bookId_<readTypeCode>.mldinfo. The layout is bookId,
	 * name, read type, extraTag, a 4-char flag, an 8-char long that is read and discarded, a
	 * count, and then per-chapter records. Decoded fields overwrite this object, and chapters are
	 * appended to the existing list.
	 */
	public synchronized boolean loadFromFile(String bookId, BookReadType readType) {
		String filePath;
		Logger2.warnWithTag("extraWarning",
				"extraInfo used in ZLTextModelListDirectory.loadFromFile()");
		if (!(TextUtils.isEmpty(bookId) || readType == null)) {
			filePath = new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId).append("_"
			).append(PageModelList.readTypeCode(readType)).append(".mldinfo").toString();
		} else {
			filePath = null;
		}

		if (TextUtils.isEmpty(filePath)) {
			return false;
		} else {
			File file = new File(filePath);
			if (!file.exists()) {
				return false;
			} else {
				InputStreamReader streamReader = null;
				try {
					streamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
					this.bookId = this.readString(streamReader);
					this.novelName = this.readString(streamReader);
					this.readType = this.readReadType(streamReader);
					this.extraTag = this.readString(streamReader);
					// Flag 0 means completed and 1 means not completed. Any other value throws,
					// which aborts the load through the Throwable path.
					int completedFlag = app.browser.model.ReaderHelper.readIntLe(this.readChars(streamReader, 4));
					if (completedFlag == 0) {
						this.completed = true;
					} else if (completedFlag == 1) {
						this.completed = false;
					} else {
						throw new UnsupportedEncodingException("decode directory bool value falied!");
					}
                    this.readLong(streamReader);
					int size = this.readInt(streamReader);
					if (size > 0) {
						// Java evaluates arguments left to right, so each record is: a string
						// (passed as chapterName), a read type, a string (passed as id), a string
						// (extraTag) and a long (bid). A count of zero or less reads no records.
						do {
							String chapterId = this.readString(streamReader);
							BookReadType chapterReadType = this.readReadType(streamReader);
							this.addChapter(readString(streamReader), chapterId, this.readString(streamReader), this.readLong(streamReader), chapterReadType);
						} while (--size > 0);

					}
				} catch (IOException e) {
					// On an I/O failure the reader is closed and false is returned. Fields already
					// decoded stay overwritten.
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (IOException ignore) {
						}
					}
					return false;
				} catch (Throwable e) {
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (IOException ignore) {
						}
					}
					// Other throwables, including runtime decode failures, are rethrown after the
					// reader is closed.
					throw e;
				}
				try {
					streamReader.close();
				} catch (IOException ignore) {
				}

				return true;
			}
		}

	}

	/**
	 * Writes only the protobuf form, at cacheFilePath, which is the path loadFromPbFile reads. An
	 * empty bookId, a null readType or a null Holder returns false without touching the file.
	 */
	public synchronized boolean saveToFile(String bookId, BookReadType readType) {
		String filePath;
		if (TextUtils.isEmpty(bookId)) {
			filePath = null;
		} else if (readType == null) {
			filePath = null;
		} else {
			filePath = cacheFilePath(bookId, readType);
		}
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		FileOutputStream outputStream = null;
		File file = new File(filePath);
        boolean result = false;
		try {
			Holder serContent = app.browser.model.ReaderHelper.toPbBook(this);
			if (serContent == null) {
				return false;
			}
			outputStream = new FileOutputStream(file);
			outputStream.write(serContent.toByteArray());
			outputStream.flush();

            result = true;
		} catch (Throwable ignore) {
			// any failure while writing leaves the result false
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignore) {
				} catch (OutOfMemoryError e) {
					Log.e("ZLTextModelList", e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * Returns null for an empty bookId or a null readType. Otherwise the path sits in the cache
	 * directory under bookId and the read-type code, with the _pb and .mldinfo parts joined by
	 * Label.buildPath.
	 */
	public static String cacheFilePath(String bookId, BookReadType readType) {
		String filePath = null;
		if (!(TextUtils.isEmpty(bookId) || readType == null)) {
			filePath = Label.buildPath(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId).append("_").append(PageModelList.readTypeCode(readType)),
					"_pb", ".mldinfo");
		}
		return filePath;
	}

	public synchronized boolean loadFromPbFile(String bookId, BookReadType readType) {
		Logger2.warnWithTag("extraWarning",
				"extraInfo used in ZLTextModelListDirectory.loadFromPbFile()");
		String filePath = cacheFilePath(bookId, readType);

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		FileInputStream inputStream = null;
		File pbFile = new File(filePath);
		if (!pbFile.exists()) {
			return false;
		}
		boolean result = false;

		try {
			inputStream = new FileInputStream(pbFile);
			// Parses the file with Holder's parser into a temporary directory, then copyFrom
			// validates it. A parsed directory without a bookId or readType makes this return
			// false and leaves this object untouched.
			ChapterDirectory tempChapterDirectory = app.browser.model.ReaderHelper.toBookModel((Holder) ((MessageFactoryBase) Holder.parser).parseFrom(inputStream));
			result = this.copyFrom(tempChapterDirectory);

		} catch (IOException ignore) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignoreClose) {
				}
			}
			return false;
		} catch (Throwable e) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignoreClose) {
				}
			}
			throw e;
		}
        try {
            inputStream.close();
        } catch (IOException ignore) {
        }

		return result;
	}

	/**
	 * Reads four chars and combines them with ReaderHelper.readIntLe, which is also used for the
	 * completed flag.
	 */
	public final int readInt(InputStreamReader streamReader) throws IOException {
		char[] chars = this.readChars(streamReader, 4);
		if (chars == null) {
			throw new UnsupportedEncodingException("decode directory int value failed!");
		}
		return app.browser.model.ReaderHelper.readIntLe(chars);
	}

	public final long readLong(InputStreamReader streamReader) throws IOException {

		// Eight chars are read, and only the low 8 bits of each are kept. For example, chars {1,
		// 2, 0, 0, 0, 0, 0, 0} give 1 + (2 << 8) = 513.
		char[] chars = this.readChars(streamReader, 8);
		if (chars == null) {
			throw new UnsupportedEncodingException("decode directory long value failed!");
		}
		// Little-endian: the shifted parts are summed, not or-ed.
		return chars.length < 8 ? 0 : ((long)chars[0] & 0xFF) + (((long)chars[1] & 0xFF) << 8)
				+ (((long)chars[2] & 0xFF) << 16) + (((long)chars[3] & 0xFF) << 24)
				+ (((long)chars[4] & 0xFF) << 32) + (((long)chars[5] & 0xFF) << 40)
				+ (((long)chars[6] & 0xFF) << 48) + (((long)chars[7] & 0xFF) << 56);
	}

	/**
	 * The length prefix counts chars, not bytes of the file, because the reader has already
	 * decoded UTF-8. A length of zero or less returns null. A length over 1024 throws.
	 */
	public final String readString(InputStreamReader streamReader) throws IOException {
		String str = null;
		if (streamReader == null) {
			return null;
		}
		int byteCount = this.readInt(streamReader);
		if (byteCount > 1024) {
			throw new UnsupportedEncodingException("decode directory string value failed!");
		}
		if (byteCount > 0) {
			char[] chars = this.readChars(streamReader, byteCount);
			if (chars != null) {
				str = new String(chars);
			}
		}

		return str;
	}

	/**
	 * Needs exactly byteCount chars from a single read call. A short read throws, as does a count
	 * over 1024. A null reader or a non-positive count returns null.
	 */
	public final char[] readChars(InputStreamReader streamReader, int byteCount) throws IOException {
		if (streamReader != null) {
			if (byteCount > 0) {
				if (byteCount > 1024) {
					throw new UnsupportedEncodingException("decode directory char array failed!");
				}
				char[] chars = new char[byteCount];
				if (streamReader.read(chars) != byteCount) {
					throw new UnsupportedEncodingException("decode directory char array failed!");
				}
				return chars;
			}
		}
		return null;
	}

	/**
	 * Negative codes throw. Non-negative ones are mapped by PageModelList.decodeReadType, the
	 * reverse of readTypeCode used in the file paths.
	 */
	public final BookReadType readReadType(InputStreamReader streamReader) throws IOException {
		if (streamReader == null) {
			return null;
		}
		int encodedReadType = this.readInt(streamReader);
		if (encodedReadType < 0) {
			throw new UnsupportedEncodingException("decode directory read type failed!");
		}
		return PageModelList.decodeReadType(encodedReadType);
	}

	/** 分卷目录：书的 catalogList 按卷给出时的各卷（ReaderHelper 的目录更新写入），groupMode 为 2 时目录按卷显示。 */
	public List<TextSection> groups;
	/**
	 * Compared against 2, as the comment on groups explains, to choose a display of the catalogue
	 * grouped by volume.
	 */
	public int groupMode;
}
