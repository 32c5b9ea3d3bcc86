/*
 * Parses a compose response JSON object into its compose_type string and one WelfareResponse per
 * object in the "ad" array, kept in array order; a null input or the no-argument constructor
 * leaves both fields null.
 */
package ad.feed.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;

public class AdComposeResponse {
    public String composeType;

    public List<WelfareResponse> ads;

    public AdComposeResponse(JSONObject response){
        if (response == null)
            return;
        try {
            int reqId = response.optInt("reqId");
            composeType = response.optString("compose_type");
            // When "ad" is absent the list is still created empty; a JSONException from a
            // non-object element is logged, and ads keeps only the entries added before it.
            JSONArray adArray = response.optJSONArray("ad");
            ads = new ArrayList<>();
            if (adArray != null) {
                for(int i = 0; i < adArray.length(); i ++){
                    JSONObject ad = adArray.getJSONObject(i);
                    WelfareResponse welfareResponse = new WelfareResponse(ad);
                    ads.add(welfareResponse);
                }
            }

        }catch (JSONException e){
                NovelLog.logDebug(e.toString());
        }
    }

    public AdComposeResponse() {
    }
}
