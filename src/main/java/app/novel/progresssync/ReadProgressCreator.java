/*
 * Rebuilds ReadProgress objects from a Parcel for ReadProgress.CREATOR. It reads fields in exactly
 * the order ReadProgress.writeToParcel writes them, and it also makes sized arrays for Android.
 */
package app.novel.progresssync;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadProgressCreator implements Parcelable.Creator<ReadProgress> {
    @Override
    public ReadProgress createFromParcel(Parcel parcel) {
        // Each read consumes the next value in sequence, so this order must mirror writeToParcel.
        ReadProgress readProgress = new ReadProgress();
        readProgress.setGid(parcel.readString());
        readProgress.setLastReadTime(parcel.readLong());
        readProgress.lastReadChapterName = parcel.readString();
        readProgress.lastReadChapterId = parcel.readString();
        readProgress.setChapterProgress(parcel.readFloat());
        readProgress.setLastReadChapterIndex(parcel.readInt());
        readProgress.setFlags(parcel.readInt());
        return readProgress;
    }

    @Override
    public ReadProgress[] newArray(int i) {
        // The slots are null; Android fills them afterwards.
        return new ReadProgress[i];
    }
}
