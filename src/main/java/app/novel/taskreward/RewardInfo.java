/*
 * Holds five strings describing a reward popup, filled from JSON by fromJson and passed between
 * components as a Parcelable that RewardInfoCreator rebuilds.
 */
package app.novel.taskreward;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RewardInfo implements Parcelable {
    public String windowPic;
    public String title;
    public String content;
    public String imageUrl;
    public String linkUrl;

	public static final Creator<RewardInfo> CREATOR = new RewardInfoCreator();

	/**
	 * Absent keys become empty strings via optString, never null.
	 */
	public static RewardInfo fromJson(JSONObject json) {
		RewardInfo info = new RewardInfo();
		info.windowPic = json.optString("window_pic");
		info.title = json.optString("title");
		info.content = json.optString("content");
		info.imageUrl = json.optString("imageUrl");
		info.linkUrl = json.optString("linkUrl");
		
		return info;
	}

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(windowPic);
    	dest.writeString(title);
    	dest.writeString(content);
    	dest.writeString(imageUrl);
    	dest.writeString(linkUrl);
    }
}
