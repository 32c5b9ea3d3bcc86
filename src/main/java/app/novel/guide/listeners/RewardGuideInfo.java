/*
 * Parcelable holder for a reward activity's id, type, texts and more link, filled through plain
 * setters. writeToParcel writes the nine strings in a fixed order, and CREATOR must read them back
 * in exactly that order. For example, reading type first would put the type value into actId and
 * shift every later field.
 */
package app.novel.guide.listeners;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardGuideInfo implements Parcelable {
    /**
     * 活动ID
     */
    public String actId;

    /**
     * 类型
     */
    public String type;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 累计奖励文案
     */
    public String rewardsText;

    /**
     * 按钮文案（左）
     */
    public String leftText;

    /**
     * 按钮文案（右）
     */
    public String rightText;

    /**
     * 更多
     */
    public String moreUrl;

    /**
     * 按钮文案
     */
    public String buttonText;

    public RewardGuideInfo() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRewardsText(String rewardsText) {
        this.rewardsText = rewardsText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RewardGuideInfo> CREATOR = new ReadingStateCreator();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and come back as null through readString.
        dest.writeString(actId);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(rewardsText);
        dest.writeString(leftText);
        dest.writeString(rightText);
        dest.writeString(moreUrl);
        dest.writeString(buttonText);
    }
}
