package sdk.account.store;

import android.content.Context;

import com.alnenix.capture.DeviceHelper;
import com.alnenix.capture.SpStorage;

/**
 * The task SDK's account values: what the host set (appId, appSecret, its own user id, profile,
 * ids, privacy choice) and what init got back (the SDK user id and the task page addresses).
 * Values live in SpStorage, so SpStorage.clear drops them too; only the foreground-service
 * switch is kept in memory.
 */
public class AccountStore {

    private static final String KEY_APP_ID = "mzq_app_id";
    private static final String KEY_APP_KEY = "mzq_app_key";
    private static final String KEY_THIRD_USER_ID = "mzq_third_user_id";
    private static final String KEY_USER_ID = "mzq_user_id";
    private static final String KEY_AGREE_PRIVACY = "mzq_agree_privacy";
    private static final String KEY_GAID = "mzq_gaid";
    private static final String KEY_OAID = "mzq_oaid";
    private static final String KEY_CACHE_OAID = "mzq_cache_oaid";
    private static final String KEY_WX_APP_ID = "mzq_wx_app_id";
    private static final String KEY_HEAD_PORTRAIT = "mzq_head_portrait";
    private static final String KEY_NICK_NAME = "mzq_nick_name";
    private static final String KEY_DO_TASK_URL = "mzq_do_task_url";
    private static final String KEY_PUBLIC_TASK_URL = "mzq_public_task_url";
    private static final String KEY_MY_ORDER_URL = "mzq_my_order_url";
    private static final String KEY_MY_MISSION_URL = "mzq_my_mission_url";

    private static volatile AccountStore instance;

    /**
     * Application context kept from the first call that passes one, for isLogin.
     */
    private Context appContext;

    private boolean enabled;

    private AccountStore() {
    }

    public static AccountStore getInstance() {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore();
                }
            }
        }
        return instance;
    }

    private void keep(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private String get(Context context, String key) {
        keep(context);
        return SpStorage.getString(context, key, "");
    }

    private void put(Context context, String key, String value) {
        keep(context);
        SpStorage.putString(context, key, value);
    }

    public String getAppId(Context context) {
        return get(context, KEY_APP_ID);
    }

    public void setAppId(Context context, String appId) {
        put(context, KEY_APP_ID, appId);
    }

    public String getAppKey(Context context) {
        return get(context, KEY_APP_KEY);
    }

    public void setAppKey(Context context, String appKey) {
        put(context, KEY_APP_KEY, appKey);
    }

    public String getThirdUserId(Context context) {
        return get(context, KEY_THIRD_USER_ID);
    }

    public void setThirdUserId(Context context, String thirdUserId) {
        put(context, KEY_THIRD_USER_ID, thirdUserId);
    }

    /**
     * The SDK's own user id, returned by init.
     */
    public String getUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    public void setUserId(Context context, String userId) {
        put(context, KEY_USER_ID, userId);
    }

    /**
     * A user counts as logged in once init stored a valid SDK user id.
     */
    public boolean isLogin() {
        return appContext != null && DeviceHelper.isValidString(getUserId(appContext));
    }

    public void setAgreePrivacy(Context context, boolean agree) {
        keep(context);
        SpStorage.putBoolean(context, KEY_AGREE_PRIVACY, agree);
    }

    /**
     * Whether the SDK may run its foreground (monitor) service.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGaid(Context context, String gaid) {
        put(context, KEY_GAID, gaid);
    }

    /**
     * Stores the oaid as given; a valid one is also kept as the cached oaid, so an empty value
     * later still leaves the last known one in getCacheOaId.
     */
    public void updateOaid(Context context, String oaid) {
        put(context, KEY_OAID, oaid);
        if (DeviceHelper.isValidString(oaid)) {
            put(context, KEY_CACHE_OAID, oaid);
        }
    }

    public String getOaid(Context context) {
        return get(context, KEY_OAID);
    }

    public String getCacheOaId(Context context) {
        return get(context, KEY_CACHE_OAID);
    }

    public void setWxAppId(Context context, String wxAppId) {
        put(context, KEY_WX_APP_ID, wxAppId);
    }

    public String getHeadPortrait(Context context) {
        return get(context, KEY_HEAD_PORTRAIT);
    }

    public void setHeadPortrait(Context context, String headPortrait) {
        put(context, KEY_HEAD_PORTRAIT, headPortrait);
    }

    public String getNickName(Context context) {
        return get(context, KEY_NICK_NAME);
    }

    public void setNickName(Context context, String nickName) {
        put(context, KEY_NICK_NAME, nickName);
    }

    /**
     * Page for browsing and doing tasks (sdkEntryMap.missionUrl).
     */
    public void setDoTaskUrl(Context context, String url) {
        put(context, KEY_DO_TASK_URL, url);
    }

    public String getDoTaskUrl(Context context) {
        return get(context, KEY_DO_TASK_URL);
    }

    /**
     * Page for publishing tasks (sdkEntryMap.orderUrl).
     */
    public void setPublicTaskUrl(Context context, String url) {
        put(context, KEY_PUBLIC_TASK_URL, url);
    }

    public String getPublicTaskUrl(Context context) {
        return get(context, KEY_PUBLIC_TASK_URL);
    }

    /**
     * Page of the tasks this user published (sdkEntryMap.myOrderUrl).
     */
    public void setMyOrderUrl(Context context, String url) {
        put(context, KEY_MY_ORDER_URL, url);
    }

    public String getMyOrderUrl(Context context) {
        return get(context, KEY_MY_ORDER_URL);
    }

    /**
     * Page of the tasks this user took (sdkEntryMap.myMissionUrl).
     */
    public void setMyMissionUrl(Context context, String url) {
        put(context, KEY_MY_MISSION_URL, url);
    }

    public String getMyMissionUrl(Context context) {
        return get(context, KEY_MY_MISSION_URL);
    }
}
