/*
 * Carries a share action with type, source and optional suffix, and can be rebuilt from a Parcel
 * via ParcelCreator. toJson omits empty fields and joins the suffix onto src; toString returns an
 * empty string when there is no action.
 */
package app.download.parcel;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class ShareIntent implements ButtonClickCallback {

    static {
        new ParcelCreator();
    }

    /**
     * Reads four strings in fixed order, so the writing side must write action, type, src, suffix
     * in that same order.
     */
    public ShareIntent(Parcel in) {
        action = in.readString();
        type = in.readString();
        src = in.readString();
        suffix = in.readString();
    }

    /**
     * Leaves suffix null, so toJson writes src without a suffix.
     */
    public ShareIntent(String action, String type , String src){
        this.action = action;
        this.type = type;
        this.src = src;
    }

    public String action;
    public String type;
    public String src;
    public String suffix;

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (action!=null){
            jsonObject.put("action",action);
            if (!TextUtils.isEmpty(type)){
                jsonObject.put("type",type);
            }
            if (!TextUtils.isEmpty(src)){
                // src "a" with suffix "b" gives "a_b"; an empty suffix keeps "a".
                String value = TextUtils.isEmpty(suffix) ? src : (src + "_" + suffix);
                jsonObject.put("src",value);
            }
        } else {
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = null;
        try {
            jsonObject = toJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject != null ? jsonObject.toString() : "";
    }
}
