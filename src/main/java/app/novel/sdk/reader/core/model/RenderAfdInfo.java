/*
 * Gson model reading the render_afd number into an int field.
 */
package app.novel.sdk.reader.core.model;

import com.google.gson.annotations.SerializedName;

public class RenderAfdInfo {
    @SerializedName("render_afd")
    public int rootFlag;
}
