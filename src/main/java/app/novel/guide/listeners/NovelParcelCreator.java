/*
 * Parcelable creator that rebuilds NewUserBonusInfo objects from a Parcel and allocates arrays of
 * the requested size.
 */
package app.novel.guide.listeners;

import android.os.Parcel;
import android.os.Parcelable;

public final class NovelParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new NewUserBonusInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new NewUserBonusInfo[size];
    }
}
