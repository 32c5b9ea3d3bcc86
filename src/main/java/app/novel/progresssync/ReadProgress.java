/*
 * Holds one book's reading position: the book gid, the last chapter's id, index and name, the
 * progress inside it, the last read time and flags. It can be turned into a BookInfo for the
 * reader and passed between Android components as a Parcelable. writeToParcel and
 * ReadProgressCreator.createFromParcel must handle the fields in the same order.
 */
package app.novel.progresssync;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadProgress implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel, and it hands the
     * work to ReadProgressCreator.
     */
    public static final Parcelable.Creator<ReadProgress> CREATOR = new ReadProgressCreator();
    public float chapterProgress;
    public int flags;
    public String gid;
    public String lastReadChapterId;
    public int lastReadChapterIndex;
    public long lastReadTime;
    public String lastReadChapterName;

    public void setGid(String str) {
        this.gid = str;
    }

    public void setLastReadTime(long j) {
        this.lastReadTime = j;
    }

    public void setChapterProgress(float f) {
        this.chapterProgress = f;
    }

    public void setLastReadChapterIndex(int i) {
        this.lastReadChapterIndex = i;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public int getLastReadChapterIndex() {
        return this.lastReadChapterIndex;
    }

    public int getFlags() {
        return this.flags;
    }

    /** The book at this progress, as the reader opens it: the book, its chapter (id, index, name) and the place in it. */
    public app.reader.bridge.BookInfo toBookInfo() {
        // The gid fills six id-like fields of BookInfo and the chapter id fills two, so whichever
        // of them a reader path checks holds the same value.
        app.reader.bridge.BookInfo info = new app.reader.bridge.BookInfo();
        info.bookId = gid;
        info.id = gid;
        info.gid = gid;
        info.key = gid;
        info.bookKey = gid;
        info.novelId = gid;
        info.chapterId = lastReadChapterId;
        info.cid = lastReadChapterId;
        info.chapterIndex = lastReadChapterIndex;
        info.chapterName = lastReadChapterName;
        info.chapterProgress = chapterProgress;
        return info;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.gid);
        parcel.writeLong(this.lastReadTime);
        parcel.writeString(this.lastReadChapterName);
        parcel.writeString(this.lastReadChapterId);
        parcel.writeFloat(this.chapterProgress);
        parcel.writeInt(this.lastReadChapterIndex);
        parcel.writeInt(this.flags);
    }
}
