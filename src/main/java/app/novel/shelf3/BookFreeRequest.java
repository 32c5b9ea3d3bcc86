/*
 * Builds the "bookfree" request for one book gid and parses the response's "novel" object into a
 * NovelBookInfo. Parsing also has side effects: it picks which bottom banner to start, trying the
 * cp banner first and the video banner second. It reports that outcome to the bottom-bar, activity
 * and bottom-item managers, and writes chapter-end ad, banner ad and TTS speaker settings into
 * preferences. buildParams supplies the body, getTask hands back this object, and parseResponse
 * returns the filled info or null.
 */
package app.novel.shelf3;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BuyPopupConfig;
import app.ads.core.AdEventKey;
import app.ads.core.NovelAdRepository;
import app.novel.offline.CommonActManager;
import app.novel.offline.NovelBottomBar;
import app.novel.offline.NovelNewActManager;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.RewardManager;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;

public class BookFreeRequest extends app.net.callback.ApiRequest<NovelBookInfo> implements app.net.callback.NovelTask {
    public String gid;

    public BookFreeRequest(String gid) {
        super("bookfree", app.net.callback.ErrorCodes.RESULT_1005);
        this.gid = gid;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        // The body is one "data" parameter holding a JSON-encoded string. If a JSONException is
        // thrown, only the keys not yet put are lost, and the parameter is still added.
        ArrayList params = new ArrayList(1);
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("gid", gid);
            // trace_log is added only when the search key is non-empty, so requests without one
            // carry just gid.
            if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
                object.put("trace_log", NovelUtils.buildSearchKey());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new app.net.callback.RequestParam("data", object.toString()));
        return params;
    }

    @Override
    public app.net.callback.NovelTask<NovelBookInfo> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse apiResponse, app.net.callback.RequestContext requestContext) {
        // Null is returned when the response, its data or its "novel" object is missing, so
        // callers must handle null as well as a NovelBookInfo.
        if (apiResponse == null || apiResponse.data == null) {
            return null;
        }
        JSONObject jsonObject = apiResponse.data.optJSONObject("novel");
        if (jsonObject == null) {
            return null;
        }
        JSONObject cpBanner = jsonObject.optJSONObject("cpbanner");
        // The && short-circuits, so startYunyingAction runs only when a cp banner exists; its
        // return value says whether that banner was started.
        boolean true_cp = cpBanner != null && NovelBottomBar.getInstance().startYunyingAction(cpBanner.optString("banner_doc"), cpBanner.optString("androidcmd"));
        JSONObject videoAdFree = jsonObject.optJSONObject("videoadfree");
        // isVideoAdAllowed is read into a local before resetState runs, so the reset cannot change
        // this response's video-banner decision.
        boolean isVideoAdAllowed = RewardManager.getInstance().isVideoAdAllowed(NovelUtils.getCurrentCid());
        boolean bannerShown = true_cp;
        RewardManager.getInstance().resetState();
        // Fall back to the video banner when no cp banner was shown
        if (!true_cp && videoAdFree != null && isVideoAdAllowed) {
            bannerShown = NovelBottomBar.getInstance().startYunyingAction(videoAdFree.optString("video_banner_doc"), videoAdFree.optString("video_androidcmd"));
        }
        // When neither banner started, requestBottomState is called in place of a banner.
        if (!bannerShown) {
            NovelBottomBar.getInstance().requestBottomState(0, false, "");
        }
        NovelNewActManager.getInstance().setBannerShown(bannerShown);
        // The banner flag is set in both cases, but the novel object's activity data is passed on
        // only when no banner took the bottom bar.
        if (!bannerShown) {
            NovelNewActManager.getInstance().updateActJson(jsonObject);
        }
        // optJSONArray yields null when readerBottom is absent, so updateBottomItems can receive
        // null along with the banner outcome.
        CommonActManager.getInstance().updateBottomItems(jsonObject.optJSONArray("readerBottom"), bannerShown);
        JSONObject bookFree = jsonObject.optJSONObject("bookfree");
        JSONObject sevenDaysFree = jsonObject.optJSONObject("7daysfree");
        JSONObject guestOneDayFree = jsonObject.optJSONObject("guest1dayfree");
        JSONObject membership = jsonObject.optJSONObject("membership");
        JSONObject membershipPlus = jsonObject.optJSONObject("membershipplus");
        // Sections missing from the response leave their fields at Java defaults (false, 0 or
        // null). Several keys land in fields with unrelated names; for example, bookfree's
        // end_time goes into title and guest1dayfree's is_got goes into editing.
        NovelBookInfo bookFreeInfo = new NovelBookInfo();
        // Any exception here is logged and the partly filled info is still returned, so fields
        // after the failing step keep their defaults.
        try {
            if (bookFree != null) {
                bookFreeInfo.free = bookFree.optBoolean("is_free_for_now");
                bookFreeInfo.title = bookFree.optString("end_time");
            }
            if (sevenDaysFree != null) {
                bookFreeInfo.selected = sevenDaysFree.optBoolean("in_7days_free");
                bookFreeInfo.guideText = sevenDaysFree.optString("toast");
                sevenDaysFree.optString("doc");
                bookFreeInfo.freeEndTime = sevenDaysFree.optLong("seven_days_end_time");
                bookFreeInfo.freeTitle = sevenDaysFree.optString("txt_profix");
            }
            if (guestOneDayFree != null) {
                bookFreeInfo.editing = guestOneDayFree.optBoolean("is_got");
                bookFreeInfo.lastReadTime = guestOneDayFree.optLong("end_time");
                bookFreeInfo.oneDayFreeTitle = guestOneDayFree.optString("title");
                bookFreeInfo.cover = guestOneDayFree.optString("img_url");
                bookFreeInfo.oneDayFreeName = guestOneDayFree.optString("sub_title");
                bookFreeInfo.oneDayFreeAuthor = guestOneDayFree.optString("desc");
                bookFreeInfo.oneDayFreeBtnText = guestOneDayFree.optString("button_doc");
            }
            if (cpBanner != null) {
                NovelAdRepository.INSTANCE.setCallback(new AdEventKey("", ""));
            }
            if (membership != null) {
                MembershipInfo membershipInfo = new MembershipInfo();
                membershipInfo.toast = membership.optString("toast");
                membershipInfo.txtProfix = membership.optString("txt_profix");
                membershipInfo.endTime = membership.optLong("end_time");
                membership.optBoolean("isvip");
                bookFreeInfo.progress = membershipInfo;
            }
            JSONObject noAdAuth = jsonObject.optJSONObject("noadauth");
            if (noAdAuth != null) {
                // The config is treated as possibly null: detail is assigned either way, and
                // is_yuewen from bookData is copied only onto a non-null config.
                BuyPopupConfig noAdAuthConfig = BuyPopupConfig.fromJson(noAdAuth);
                if (noAdAuthConfig != null) {
                    JSONObject bookData = jsonObject.optJSONObject("bookData");
                    if (bookData != null) {
                        noAdAuthConfig.isYuewen = bookData.optBoolean("is_yuewen");
                    }
                }
                bookFreeInfo.detail = noAdAuthConfig;
            }
            // The optInt defaults differ: an absent hasChapterEndAd reads 0 and stores false,
            // while an absent hasBarAdBanner reads the given default 1 and stores true.
            TtsPrefs.getPrefs("NOVEL_SP_READER").putBoolean("key_can_show_chapter_end_ad", jsonObject.optInt("hasChapterEndAd") == 1);
            TtsPrefs.getPrefs("NOVEL_SP_READER").putBoolean("key_can_show_legal_banner_ad", jsonObject.optInt("hasBarAdBanner", 1) == 1);
            // Speakers are stored only when cloud_tts_on is non-zero and the array exists;
            // otherwise the pref keeps its previous value rather than being cleared.
            if (jsonObject.optInt("cloud_tts_on") != 0) {
                JSONArray speakers = jsonObject.optJSONArray("speakers");
                if (speakers != null) {
                    TtsPrefs.getPrefs("NOVEL_SP_TTS").putString("key_legal_reader_tts_config", speakers.toString());
                }
            }
            if (membershipPlus != null) {
                VipState vipState = new VipState();
                // optString turns a numeric 1 into "1", so both 1 and "1" enable VIP, while true
                // or 2 do not.
                vipState.enabled = "1".equals(membershipPlus.optString("isVip"));
                vipState.count = membershipPlus.optInt("vipEndTime");
                vipState.level = membershipPlus.optInt("remainTime");
                membershipPlus.optString("cmd");
                vipState.expireTime = membershipPlus.optLong("lastVipEndTime");
                bookFreeInfo.coverInfo = vipState;
            }
            bookFreeInfo.pendingInfo = jsonObject.optString("giftreward_schema");
        } catch (Exception e) {
            Log.e("parse book free error", e.getMessage());
        }
        return bookFreeInfo;
    }
}
