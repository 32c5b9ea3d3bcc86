/*
 * Initializes the voice SDK and one ad platform, and records which platform was chosen so the
 * wrappers in this package can pick their delegates. initMedia stores the media type, runs the
 * matching platform initializer, then initializes the shared ad SDK manager with the same type.
 * initGroMore is a shortcut for the GroMore type. Until initMedia runs, getMediaType reports
 * TopOn.
 */
package ads.adapter.impl;

import android.app.Application;
import android.text.TextUtils;

import com.hz.ad.sdk.R;
import com.hz.ad.sdk.api.base.AdInitializer;
import com.hz.ad.sdk.gromore.GroMoreSdkInitializer;
import com.hz.ad.sdk.topon.TopOnSdkInitializer;
import com.hz.sdk.core.SdkCore;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class AdSdkManager {

    public static final String TOP_ON_MEDIA_TYPE = "MEDIA_TOP_ON";
    public static final String GRO_MORE_MEDIA_TYPE = "MEDIA_GRO_MORE";
    /**
     * Written by initMedia even when the type matches neither constant, and read through
     * getMediaType.
     */
    private static String mediaType;

    public static String getSdkVersion() {
        // Returns the version string resource, or an empty string when that resource is null or
        // empty.
        if (!TextUtils.isEmpty(SdkCore.getContext().getString(R.string.ad_verion_name))){
            return SdkCore.getContext().getString(R.string.ad_verion_name);
        }
        return "";
    }

    public static String getMediaType(){
        if (mediaType == null) {
            mediaType = TOP_ON_MEDIA_TYPE;
        }
        return mediaType;
    }

    public static void initVoiceSdk(Application context,String voiceAppId,String voiceSecret){
        SpeechVoiceSdk.init(context, new VoiceConfig.Builder()
                .appId(voiceAppId)
                .appSecret(voiceSecret)
                .showToast(true)
                .debug(false)
                .build());
    }

    public static void initMedia(Application context, String mediaType, String mediaAppId, String mediaSecret) {
        // Stored before the type check, so an unknown type is still what getMediaType returns
        // afterwards, and the wrappers then build no delegate.
        AdSdkManager.mediaType = mediaType;
        AdInitializer mediaInit = null;
        if (TextUtils.equals(mediaType, GRO_MORE_MEDIA_TYPE)){
            mediaInit = new GroMoreSdkInitializer();
        } else if (TextUtils.equals(AdSdkManager.mediaType, TOP_ON_MEDIA_TYPE)){
            mediaInit = new TopOnSdkInitializer();
        } else {
            return;
        }
        mediaInit.init(context, mediaAppId, mediaSecret);
        com.hz.ad.sdk.AdSdkManager.getInstance().init(context, AdSdkManager.mediaType);
    }

    /**
     * 以 GroMore 媒体类型初始化
     * @param groMediaAppId GroMore media appid
     * @param groMediaSecret GroMore media secret
     */
    public static void initGroMore(Application context, String groMediaAppId, String groMediaSecret) {
        initMedia(context, GRO_MORE_MEDIA_TYPE, groMediaAppId, groMediaSecret);
    }
}
