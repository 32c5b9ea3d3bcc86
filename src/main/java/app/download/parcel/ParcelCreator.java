/*
 * Rebuilds ShareIntent objects from a Parcel through the ShareIntent Parcel constructor and
 * allocates typed ShareIntent arrays.
 */
package app.download.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new ShareIntent(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ShareIntent[size];
    }
}
