package app.novel.core.reader.model.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "videoInfo" object of a video banner ad, read with Gson: the poster picture the banner
 * shows and the ids its click reports carry.
 */
public class VideoAdInfo {
    /** Poster picture of the video; the banner shows it as its picture. */
    @SerializedName("posterImage")
    public String layoutType;

    /** Ids the click handler reports instead of the config-level ones. */
    public List<String> adIds;
}
