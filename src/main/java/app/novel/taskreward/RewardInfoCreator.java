/*
 * Rebuilds RewardInfo objects from a parcel and allocates typed arrays, serving as
 * RewardInfo.CREATOR.
 */
package app.novel.taskreward;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardInfoCreator implements Parcelable.Creator<RewardInfo> {
    @Override
    public RewardInfo createFromParcel(Parcel source) {
        // Reads the five strings in exactly the order writeToParcel wrote them.
        RewardInfo sf = new RewardInfo();
        sf.windowPic = source.readString();
        sf.title = source.readString();
        sf.content = source.readString();
        sf.imageUrl = source.readString();
        sf.linkUrl = source.readString();
    	return sf;
    }

    @Override
    public RewardInfo[] newArray(int size) {
        return new RewardInfo[size];
    }
}
