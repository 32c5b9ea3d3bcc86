/*
 * Holds process-wide SDK configuration in static fields and exposes it through one eagerly created
 * instance, whose setters return that instance for chaining. Callers first store the application,
 * key, secret, target id and device info through init, initWithDevice or configure.
 * requestAccessUrl and requestHightUrl then pick an endpoint and hand off to requestWithUrl. That
 * method runs on a one-thread executor, posts the stored parameters through HttpRequest, and
 * appends query flags to the returned URL before calling the listener. OAID settings are kept both
 * in static fields and in shared preferences.
 */
package com.valtebex.ibxmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valrinix.deviceinfo.util.SpUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IbxSdk {
  private static Application application;
  /**
   * Built at class load; every chaining setter returns this same object.
   */
  private static final IbxSdk INSTANCE = new IbxSdk();
  static String device = "android";
  static String deviceInfo = "";
  static String appKey = "";

  static String appSecret = "";
  static String targetId = "";
  private static final String releaseUrl = "https://api.sdk-host.example/igame/h5/v1.0/access";
  private static final String accessHightUrl =
      "https://api.sdk-host.example/igame/h5/v1.0/accessHight";
  private static final String testHightUrl = "https://test.sdk-host.example/igame/h5/v1.0/accessHight";
  private static final String testUrl = "http://test.sdk-host.example/igame/h5/v1.0/access";
  /**
   * Selects the test endpoints for the next request; both request methods clear it after
   * submitting.
   */
  private boolean testMode = false;
  private boolean skipCheck = false;
  /**
   * A single worker thread, so submitted requests run one after another in submission order, never
   * concurrently.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(1);
  private static final int MAX_TARGET_ID_LENGTH = 64;
  /**
   * While false, a successful request gets a version parameter appended to its URL.
   */
  private boolean hideVersion = true;
  private boolean showTab = false;
  private boolean ready = false;
  static String oaidCertFileName = "";
  static String oaidLibSoName = "";
  private AccessCallback accessCallback;
  private OaidManager.EventCallback oaidCallback;
  static boolean useOaid = false;

  static int oaidVersion = 0;

  public static IbxSdk getInstance() {
    return INSTANCE;
  }

  public static int getOaidVersion() {
    return oaidVersion;
  }

  public static String getOaidCertFileName() {
    return oaidCertFileName;
  }

  static String getTargetId() {
    return targetId;
  }

  public static Application getApplication() {
    return application;
  }

  public static String getOaidLibSoName() {
    return oaidLibSoName;
  }

  public static String fetchTargetId() {
    return targetId;
  }

  public void requestUrl(@NonNull final AccessCallback listener) {
    requestAccessUrl(listener);
  }

  /**
   * All four of appKey, deviceInfo, appSecret and targetId must be non-null and non-empty; device
   * is not checked.
   */
  public boolean isConfigValid() {
    return !TextUtils.isEmpty(appKey)
        && !TextUtils.isEmpty(deviceInfo)
        && !TextUtils.isEmpty(appSecret)
        && !TextUtils.isEmpty(targetId);
  }

  public void setApplication(Application application) {
    IbxSdk.application = application;
  }

  public ExecutorService getExecutor() {
    return executor;
  }

  public IbxSdk init(
      @NonNull Application app,
      @NonNull String appKey,
      @NonNull String appSecret,
      @NonNull String targetId) {
    // Passes null for deviceInfo, so any stored device info is replaced with null and
    // isConfigValid fails until device info is supplied again.
    configure(app, appKey, targetId, null, appSecret, null);
    return INSTANCE;
  }

  public IbxSdk setReady(boolean ready) {
    this.ready = ready;
    return INSTANCE;
  }

  public void requestWithUrl(@NonNull String url, @NonNull final AccessCallback listener) {
    // The static fields are read when the task runs, not when it is submitted, so a configure call
    // in between changes what is sent.
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            HashMap<String, String> map = new HashMap<>();
            map.put("app_key", appKey);
            map.put("device", device);
            map.put("device_info", deviceInfo);
            map.put("target_id", targetId);
            Logger2.log(
                "初始化请求参数"
                    + " mAppKey="
                    + appKey
                    + " mDevice="
                    + device
                    + " mDeviceInfo"
                    + deviceInfo
                    + " mTargetId="
                    + targetId);

            // With an invalid config the request is not sent; it is logged and reported to onError.
            if (isConfigValid()) {
              new HttpRequest(url)
                  .request(
                      map,
                      "POST",
                      new AccessCallback() {
                        @Override
                        public void onError(Object error) {
                          Logger2.log("获取URL失败" + (error == null ? "" : error.toString()));
                          // The listener is annotated non-null but still guarded, so a null
                          // listener just drops the outcome.
                          if (null != listener) {
                            listener.onError(error);
                          }
                        }

                        @Override
                        public void success(String result) {
                          Logger2.log("获取URL成功" + result);
                          // Flags are appended with a leading ampersand, so they extend the query
                          // string of the returned URL. For example, with hideVersion false and
                          // showTab true, a result R becomes R&ibxsdk=android, then the version
                          // pair, then &is_tab=1.
                          StringBuffer buffer = new StringBuffer(result);
                          buffer.append("&ibxsdk=" + "android");
                          if (!hideVersion) {
                            buffer.append("&v=");
                            buffer.append("2.2.9");
                          }
                          if (showTab) {
                            buffer.append("&is_tab=1");
                          }
                          if (null != listener) {
                            listener.success(buffer.toString());
                          }
                        }
                      });
            } else {
              Logger2.log(
                  "请检查请求参数"
                      + " mAppKey="
                      + appKey
                      + " mDevice="
                      + device
                      + " mDeviceInfo"
                      + deviceInfo
                      + " mTargetId="
                      + targetId);
              if (null != listener) {
                // The listener receives the same message string that was logged above.
                listener.onError("请检查请求参数");
              }
            }
          }
        });
  }

  public IbxSdk initWithDevice(
      Application application,
      String appKey,
      String targetId,
      String deviceId,
      String appSecret) {
    // The argument order differs from configure: deviceId is passed as its deviceInfo argument.
    configure(application, appKey, targetId, deviceId, appSecret, null);
    return INSTANCE;
  }

  public IbxSdk setOaidConfig(String certFileName, String libSoName, int version) {
    oaidCertFileName = certFileName;
    oaidLibSoName = libSoName;
    oaidVersion = version;
    // The preference writes use the application stored by configure or setApplication, so call one
    // of those first.
    SpUtils.putString(application, "ibx_sp_device1", "OAID_CERT_FILE_NAME", certFileName);
    SpUtils.putString(application, "ibx_sp_device1", "OAID_LIB_SO_NAME", libSoName);
    SpUtils.putInt(application, "ibx_sp_device1", "OAID_VERSION", version);
    return INSTANCE;
  }

  public IbxSdk setUseOaid(boolean useOaid) {
    IbxSdk.useOaid = useOaid;
    return INSTANCE;
  }

  public void markSkipCheck() {
    this.skipCheck = true;
  }

  public void setVerbose(boolean enabled) {}

  /**
   * Updates only the certificate file name, in memory and in preferences; the library name and
   * version are left as they were.
   */
  public IbxSdk setOaidCertFileName(String certFileName) {
    oaidCertFileName = certFileName;
    Logger2.log("set oaid certFileName ", certFileName);
    SpUtils.putString(application, "ibx_sp_device1", "OAID_CERT_FILE_NAME", certFileName);
    return INSTANCE;
  }

  public boolean isReady() {
    return ready;
  }

  public void setHideVersion(boolean hideVersion) {
    this.hideVersion = hideVersion;
  }

  public void requestAccessUrl(@NonNull AccessCallback listener) {
    // The endpoint is chosen on the caller's thread before submission, so resetting the flag
    // afterwards cannot affect the queued task.
    requestWithUrl(testMode ? testUrl : releaseUrl, listener);
    // test mode only applies to a single request
    this.testMode = false;
  }

  public IbxSdk setShowTab(boolean showTab) {
    this.showTab = showTab;
    return INSTANCE;
  }

  public void setOaidCallback(OaidManager.EventCallback callback) {
    this.oaidCallback = callback;
  }

  OaidManager.EventCallback getOaidCallback() {
    return this.oaidCallback;
  }

  public void configure(
      @NonNull Application application,
      @NonNull String appKey,
      String targetId,
      String deviceInfo,
      @NonNull String appSecret,
      String extendInfoJson) {
    if (application == null) {
      Logger2.log("application 为空");
      // Returns without storing anything, so the earlier configuration stays in place.
      return;
    }
    // For example, a 65-character targetId is rejected and nothing is stored, while exactly 64 is
    // accepted; a null or empty id passes this check.
    if (!TextUtils.isEmpty(targetId) && targetId.length() > MAX_TARGET_ID_LENGTH) {
      Logger2.log("targetId 最长支持64位");
      return;
    }

    IbxSdk.application = application;
    IbxSdk.appKey = appKey;
    IbxSdk.targetId = targetId;
    IbxSdk.deviceInfo = deviceInfo;
    IbxSdk.appSecret = appSecret;

    // Only deviceInfo is persisted to preferences; key, secret and target id live in memory for
    // the life of the process.
    SpUtils.putString(application, "ibx_sp_device1", "deviceInfo", deviceInfo);
  }

  public void openMainActivity(Activity context) {
    // Unlike isConfigValid, this check does not require deviceInfo.
    if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(targetId)) {
      Logger2.log(
          String.format(
              "请检查必传参数 appKey=%s appSecret=%s targetId=%s",
              appKey,
              TextUtils.isEmpty(appSecret) ? appSecret : "***",
              targetId));
      return;
    }
    // The given activity serves both as the Intent context and as the launcher of the screen.
    Intent intent = new Intent(context, IBXMainActivity.class);
    context.startActivity(intent);
  }

  public void requestHightUrl(@NonNull AccessCallback listener) {
    // Works like requestAccessUrl but with the Hight endpoints, and likewise clears testMode after
    // queuing.
    requestWithUrl(testMode ? testHightUrl : accessHightUrl, listener);
    this.testMode = false;
  }

  /**
   * Private, so INSTANCE is the only object that can exist.
   */
  private IbxSdk() {}
}
