/*
 * Pairs a type_detail string with its AdDetailInfo.
 */
package app.novel.sdk.reader.core.model;

import com.google.gson.annotations.SerializedName;

public class AdTypeInfo {
    @SerializedName("type_detail")
    public String rootFlag;

    @SerializedName("info")
    public AdDetailInfo tickCount;

    public boolean isAfdNon() {
        // Returns false rather than throwing when type_detail is absent.
        return "afd_non".equals(rootFlag);
    }
}
