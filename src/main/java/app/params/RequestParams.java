/*
 * Request parameter map that fills itself in the constructor with user, channel, app-version and
 * device fields, and serialises itself for sending. toString turns the whole map into JSON with
 * Gson and passes it through AesCrypto, so the encrypted string is what gets sent. The extraParam
 * value is read from default shared preferences once while the config field is empty, then kept on
 * the shared config.
 */
package app.params;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.ui.home.sdk.internal.ChannelApi;
import app.params.crypto.AesCrypto;
import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.user.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;

public class RequestParams extends HashMap<String, Object> {

  public RequestParams() {
    // user_id is only added while logged in, so callers must not expect the key otherwise.
    if (UserInfo.isLogined()) {
      this.put("user_id", UserInfo.getUserId());
    }
    this.put("obrevel_id", ChannelApi.getSdkId());

    this.put("SDK_INT", Build.VERSION.SDK_INT);
    // Stays "error" if the content-resolver lookup throws, so the key is always present.
    String androidId = "error";
    try {
      androidId = Settings.Secure.getString(((SdkConfigImpl) AppContext.instance).application.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception ex) {
      //不处理
    }
    this.put("android_id", androidId);
    this.put("imei", AppContext.getImei());
    this.put("oaid", ((SdkConfigImpl) AppContext.instance).getOaid());
    this.put("whole_imei", AppContext.getWholeImei());
    this.put("number", AppContext.getNumber());
    this.put("mac", AppContext.getMac());
    this.put("channel", ((SdkConfigImpl) AppContext.instance).getAppId());
    this.put("ver", "7");
    this.put("client_ver", AppUtils2.getVersionCode());
    this.put("versionName", ((SdkConfigImpl) AppContext.instance).getChannelId());
    this.put("ssid", AppContext.getSsid());
    this.put("bssid", AppContext.getBssid());
    this.put("brand", Build.BRAND);//手机品牌
    this.put("model", Build.MODEL);//手机型号
    // Built as width x height from DisplayHelper, e.g. 1080 and 2340 give "1080x2340".
    this.put("screen", DisplayHelper.getInstance().getScreenWidth() + "x" + DisplayHelper.getInstance().getScreenHeight());
    SdkConfigImpl flag = (SdkConfigImpl) AppContext.instance;
    // 为空时从本地缓存读取
    if (AppUtils2.isEmpty(flag.extraParam)) {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
      flag.extraParam = sp.getString("obrevel_sdk_extraParam", null);
    }
    this.put("extraParam", flag.extraParam);
  }

  @Override
  public String toString() {
    // If encryption fails, AesCrypto returns the plain JSON unchanged, so this can produce
    // unencrypted text.
    return AesCrypto.encrypt(new Gson().toJson(this));
  }
}
