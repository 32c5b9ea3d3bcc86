/*
 * Requests a reward video ad and turns the reply into an ApiSession. The constructor stores the
 * caller's ad payload, and buildParams sends it unchanged as the single "data" parameter.
 * parseResponse reads the first item of the request context and takes its first ad_info entry. It
 * parses that entry's info string for the materials and an optional extraParam value, then builds
 * an AdApiSession from the first material. Most failures along the way give null rather than an
 * exception.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ad.video.ApiSession;
import app.novel.reader.util.common.ad.content.AdApiSession;
import app.novel.reader.util.common.ad.content.AdExtra;
import ad.feed.model.AdInfoItem;
import app.novel.detail.download.DetailViewBinder;

public class RewardAdTask extends app.net.callback.ApiRequest<ApiSession> implements app.net.callback.NovelTask {
    public String adData;

    @Override
    public app.net.callback.NovelTask<ApiSession> getTask() {
        return this;
    }

    public RewardAdTask(String adData) {
        super("rewardad", app.net.callback.ErrorCodes.RESULT_REWARD);
        // Replacing null with "" means buildParams always posts a string.
        this.adData = adData == null ? "" : adData;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestIntent) {
        if (response != null && requestIntent != null && requestIntent.items != null && requestIntent.items.size() > 0) {
            JSONObject json = requestIntent.items.get(0);
            if (json != null) {
                try {
                    JSONArray arry = json.optJSONArray("ad_info");
                     if (arry == null) {
                         return null;
                     }
                    int adSound = json.optInt("video_sound");
                    // Only the first ad_info entry is used. An empty array makes getJSONObject
                    // throw, which the outer catch turns into a null result.
                    JSONObject adInfo = arry.getJSONObject(0);
                    if (adInfo == null) {
                        return null;
                    }
                    String tplInfo = adInfo.optString("info");
                    String extra = adInfo.optString("extra");
                    int closeTime = adInfo.optInt("close_time");
                    // delayTime defaults to 2000 and is replaced by extra's video_judge_time when
                    // extra is non-empty. For example, {"video_judge_time":3000} gives 3000, and
                    // an extra without that key keeps 2000. A non-empty extra that is not valid
                    // JSON throws, and the whole parse returns null.
                    int delayTime = 2000;
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject extraJson = new JSONObject(extra);
                        delayTime = extraJson.optInt("video_judge_time", delayTime);
                    }
                    // This parse sits outside the inner try. An info string that is empty or not a
                    // JSON object therefore ends the method with null.
                    JSONObject tplInfoJson = new JSONObject(tplInfo);
                    String videoShowSec = null;
                    List<AdInfoItem> materialList = null;
                    // A missing "extra" leaves videoShowSec null and the materials are still
                    // read. A later failure keeps the materials already read.
                    try {
                        String id = tplInfoJson.optString("id");
                        JSONArray extraArray = tplInfoJson.optJSONArray("extra");
                        if (extraArray != null) {
                            for (int i = 0; i < extraArray.length(); i++) {
                                JSONObject object = extraArray.optJSONObject(i);
                                if (object != null) {
                                    // The first entry whose "k" is "extraParam" and that has a
                                    // "v" value is used.
                                    String param = object.optString("k");
                                    if ("extraParam".equals(param) && object.has("v")) {
                                        videoShowSec = object.optString("v");
                                        break;
                                    }
                                }

                            }
                        }
                        // If "material" is missing, the throw comes before materialList is
                        // created. The list stays null, and the method returns null.
                        JSONArray materialJsons = tplInfoJson.getJSONArray("material");
                        materialList = new ArrayList<>();
                        for (int i = 0; i < materialJsons.length(); i++) {
                            JSONObject jsonObject = materialJsons.getJSONObject(i);
                            AdInfoItem materialItem = new AdInfoItem(jsonObject);
                            materialList.add(materialItem);
                        }
                    } catch (JSONException e) {
                        // a missing or malformed field stops parsing here; materials read so far are kept
                    }
                    // The session is built from the first material only.
                    if (materialList != null && materialList.size() > 0) {
                        AdInfoItem item = materialList.get(0);
                        if (item != null && item.content != null) {
                            AdExtra adExtra = item.getContentInfo();
                            // A material that has content but yields no content info gives null.
                            if (adExtra == null) {
                                return null;
                            }
                            AdApiSession apiSession = new AdApiSession();
                            apiSession.tplName = item.tplName;
                            apiSession.style = item.style;
                            // Both timeout fields take delayTime, so they carry either 2000 or the
                            // server's video_judge_time.
                            apiSession.timeout = apiSession.timeoutMillis = delayTime;
                            apiSession.video = adExtra.video;
                            apiSession.videoDuration = adExtra.video.duration;
                            apiSession.width = adExtra.baseInfo.width;
                            apiSession.height = adExtra.baseInfo.height;
                            apiSession.adType = adExtra.baseInfo.adType;
                            if (adExtra.time != null) {
                                apiSession.endTime = adExtra.time.endTime;
                                apiSession.startTime = adExtra.time.startTime;
                            }
                            // desc starts empty and is overwritten only when detail is present.
                            apiSession.desc = "";
                            // An empty or absent extraParam value leaves extraValue unchanged.
                            if (!TextUtils.isEmpty(videoShowSec)) {
                                apiSession.extraValue = videoShowSec;
                            }
                            if (adExtra.detail != null) {
                                apiSession.landingUrl = adExtra.detail.landingUrl;
                                apiSession.skipSeconds = adExtra.detail.skipSeconds;
                                apiSession.showTime = adExtra.detail.showTime;
                                apiSession.desc = adExtra.detail.desc;
                                apiSession.autoPlay = adExtra.detail.autoPlay;
                                // When the item's app info is present but not valid, the partly
                                // filled session is reported as a card click and the caller gets
                                // null. prepare and deeplink are not applied in that case.
                                if (!DetailViewBinder.isValidOrNull(item.appInfo)) {
                                    DetailViewBinder.reportCardClick(apiSession);
                                    return null;
                                }
                            }
                            // prepare runs after the detail fields are copied. deeplink is set
                            // only when present, otherwise ApiSession keeps its own value.
                            apiSession.prepare(adExtra);
                            if (item.deeplinkCmd != null) {
                                apiSession.deeplink = item.deeplinkCmd;
                            }
                            return apiSession;
                        }
                    }


                } catch (JSONException e) {
                    // A JSONException from the outer steps is printed, and control falls through
                    // to the final return null.
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        List<app.net.callback.RequestParam<?>> params = new ArrayList<app.net.callback.RequestParam<?>>(1);
        // The stored payload is posted as given. It is not wrapped in a new JSON object the way
        // the other tasks build theirs.
        params.add(new app.net.callback.RequestParam("data", adData));
        return params;
    }

}
