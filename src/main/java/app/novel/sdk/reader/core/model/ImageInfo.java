/*
 * Gson model holding one image string under the image key.
 */
package app.novel.sdk.reader.core.model;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {
    @SerializedName("image")
    public String rootFlag;
}
