/*
 * Claims a one-day free coupon for a new user through the "addguestcoupon" request and reacts to
 * the server's answer. buildParams sends one "data" field holding a small signed JSON body.
 * parseResponse pulls the coupon result out of a nested, string-encoded "novel" object.
 * CouponCallback then either records the claim, opens the bonus guide screen and reports
 * statistics, or shows a toast. The guest flag given to the constructor is used only by the
 * callback, where it forces the success path and skips one statistic.
 */
package app.novel.taskreward;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.novel.guide.listeners.NewUserBonusInfo;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.net.callback.ResultCallback;
import app.download.actionbar.ReaderActivityHelper;
import app.novel.toast.ToastUtil;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

public class AddGuestCouponTask extends ApiRequest<JSONObject> implements NovelTask<JSONObject>{
    /**
     * isGuest only affects CouponCallback; the request body is the same for guests and other
     * users.
     */
    public AddGuestCouponTask(boolean isGuest){
        super("addguestcoupon", ErrorCodes.RESULT_1207);
        this.callback = new CouponCallback(isGuest);
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext requestContext) {
        // The payload is encoded twice: response.data holds a "novel" string that is itself JSON,
        // and inside it "addguestcoupon" is again a JSON string. If any level is missing the
        // result is null. A missing "addguestcoupon" makes optString return "", which new
        // JSONObject rejects, so that case also ends in the catch and returns null.
        if (response != null){
            JSONObject result = response.data;
            if (result != null){
                String novelInfo = result.optString("novel");
                if (!TextUtils.isEmpty(novelInfo)){
                    try {
                        JSONObject info = new JSONObject(novelInfo);
                        String addGiftStr = info.optString("addguestcoupon");
                        return new JSONObject(addGiftStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Capacity 1 because exactly one parameter, "data", is sent.
        List<RequestParam<?>> result = new ArrayList<>(1);
        JSONObject data = new JSONObject();

        try {
            data.put("app_code", "novel_newuser_oneday_free");
            // The sign is an MD5 hex digest of the app code followed by a fixed suffix, so the
            // app_code value and this string must change together.
            data.put("sign", NovelActivityUtils.md5Hex("novel_newuser_oneday_free<SIGN_SALT>".getBytes(), false));
            data.put("beans", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String req = data.toString();
        result.add(new RequestParam<String>("data", req));
        return result;
    }

    @Override
    public NovelTask<JSONObject> getTask() {
        return this;
    }

    private class CouponCallback implements ResultCallback<JSONObject>{

        public boolean isGuest;
        public CouponCallback(boolean isGuest) {
            this.isGuest = isGuest;
        }

        @Override
        public void onSuccess(JSONObject response) {
            NovelLog.logDebugTagged("addCouponTask", "response:" + response);
            if (response != null){
                // optInt and optString give 0 and "" for absent keys, so a missing flag counts as
                // not granted and a missing tip counts as no tip.
                int gotGuestOneDayFree = response.optInt("got_guest_oneday_free");
                String tip = response.optString("tip");
                String successImgUrl = response.optString("success_img_url");
                // Any one of the three conditions selects the success path, so a guest takes it
                // even when the server sends no flag and no tip. The else branch runs only when
                // the flag is not 1, the tip is empty and the user is not a guest.
                if (gotGuestOneDayFree == 1
                        || !TextUtils.isEmpty(tip)
                        || isGuest
                        ){
                    // On the success path nothing happens without an image URL: no flag is saved
                    // and no screen opens.
                    if (!TextUtils.isEmpty(successImgUrl)){
                        SharedPreferences sp = NovelSkinUtils.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // The claim flag is stored in the "novel_one_time_flags" preferences
                        // before the guide opens; apply writes it asynchronously.
                        editor.putBoolean("novel_1day_free_claim_state", true);
                        editor.apply();
                        ReaderActivityHelper.setPendingAnimations(0,0,0,0);
                        Intent readerIntent = new Intent(NovelSkinUtils.getAppContext(), NovelFloatGuideActivity.class);
                        readerIntent.putExtra("guide_type", "new_user_bonus");
                        readerIntent.putExtra("is_fullscreen", false);
                        // info carries the success image and isAdopted = true to the guide screen
                        // under the "extra" key.
                        NewUserBonusInfo info = new NewUserBonusInfo();
                        info.setDefaultImageUrl(successImgUrl);
                        info.isAdopted = true;
                        readerIntent.putExtra("extra", info);
                        readerIntent.addFlags(268435456);
                        NovelSkinUtils.getAppContext().startActivity(readerIntent);

                        // The gift-selection click statistic is sent only for non-guests; the
                        // popup show statistic below is sent for both.
                        if(!isGuest){
                            AdHelper.reportNovelStat("835", "click", "gift_select_popup", "1days_adopted");
                        }
                        AdHelper.reportNovelStat("835", "show", "1days_adopted_popup", "");
                    }
                }else {
                    ToastUtil.show(NovelSkinUtils.getAppContext(), tip);
                }
            }
        }

        @Override
        public void onFailure() {

        }
    }
}
