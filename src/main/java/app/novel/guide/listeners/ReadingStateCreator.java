/*
 * Parcel creator for RewardGuideInfo that reads nine strings, from act id to button text, into a
 * new instance through its setters. newArray returns a RewardGuideInfo array of the requested
 * size.
 */
package app.novel.guide.listeners;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadingStateCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int i) {
        return new RewardGuideInfo[i];
    }

    @Override
    public RewardGuideInfo createFromParcel(Parcel source) {
        // Strings must be read in the same order they were written.
        RewardGuideInfo i = new RewardGuideInfo();
        i.setActId(source.readString());
        i.setType(source.readString());
        i.setTitle(source.readString());
        i.setSubtitle(source.readString());
        i.setRewardsText(source.readString());
        i.setLeftText(source.readString());
        i.setRightText(source.readString());
        i.setMoreUrl(source.readString());
        i.setButtonText(source.readString());
        return i;
    }
}
