package app.stat.event.upload;

import android.text.TextUtils;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;

/**
 * Keeps the user token of this device current.
 */
public final class DeviceIdManager {

    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    public interface InitCallback {
        void onFail(String errMsg);

        void onSuccess();
    }

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the user token at SDK start: with isForce it is looked up afresh (other apps'
     * providers, then prefs, then the token file), otherwise only when none is held yet. The api
     * key mode (isApikey) is already set on SdkCore and steers the lookup there. The callback hears,
     * after the lookup on the serial queue, success once a token is held, otherwise a failure.
     */
    public void init(boolean isApikey, boolean isForce, final InitCallback callback) {
        try {
            if (isForce) {
                TokenManager.refreshToken();
            } else {
                TokenManager.getTokenOrRefresh();
            }
        } catch (Throwable t) {
            HzLog.error3("[DeviceIdManager] init fail", t);
            if (callback != null) {
                callback.onFail(String.valueOf(t.getMessage()));
            }
            return;
        }
        if (callback == null) {
            return;
        }
        // The lookup runs on the serial queue; this check is queued behind it.
        AppExecutors.getInstance().executeSerial(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(TokenManager.token)) {
                    callback.onFail("no token");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Reloads the user token (other apps' providers, then prefs, then the token file) after the
     * server rejected the current one. The callback, when given, hears success once a token is
     * held, otherwise a failure.
     */
    public void registerUser(InitCallback callback) {
        try {
            TokenManager.refreshToken();
            String token = TokenManager.token;
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(token)) {
                callback.onFail("no token");
            } else {
                callback.onSuccess();
            }
        } catch (Throwable t) {
            HzLog.error3("[DeviceIdManager] register user fail", t);
            if (callback != null) {
                callback.onFail(String.valueOf(t.getMessage()));
            }
        }
    }
}
