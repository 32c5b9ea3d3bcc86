/*
 * Caches the device's approximate city name and city code from IP lookups at two HTTP endpoints,
 * and checks whether that code is in a given list. loadLocation restores the last stored JSON from
 * ConfigStore into cachedLocation right away. It then refreshes on a background executor when
 * there is no cached value, when an online refresh is asked for, or when the stored day-of-year
 * differs from today. The pconline lookup runs first, and amap runs only if that result fails
 * isValidLocation. A valid result is persisted with today's day, and AdRiskEngine is notified
 * after every attempt.
 */
package app.risk.location;

import app.risk.sdk.AdRiskEngine;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hzapp.risk.sdk.entity.LocationBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LocationManager2 {
    private static final LocationManager2 INSTANCE = new LocationManager2();
    /**
     * Null until loadLocation restores stored JSON or a fetch succeeds; getLocationText and
     * isCityInList both read it.
     */
    private LocationBean cachedLocation;
    /**
     * When non-empty, isCityInList appends it to the caller's list before matching.
     */
    private String customLocation;

    /**
     * Uses 2-second connect and read timeouts and joins response lines without separators. A
     * missing "city" or "adcode" key makes getString throw, which the catch turns into a null
     * result.
     */
    private LocationBean fetchIpLocationAmap() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL("https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY&");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(2000);
            connection.setConnectTimeout(2000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                reader.close();
                connection.disconnect();
            }
            String resJson = stringBuilder.toString();
            Log.d("devuser", "location2=>" + resJson);
            if (!StringUtils.isEmpty(resJson)) {
                JSONObject jsonObject = new JSONObject(resJson);
                String city = jsonObject.getString("city");
                String adcode = jsonObject.getString("adcode");
                // The bean is rejected only when both fields are empty. With city "" and a
                // non-empty adcode it is still stored and returned, but isValidLocation then
                // rejects it in updateCityRiskConfig.
                if (StringUtils.isEmpty(city) && StringUtils.isEmpty(adcode)) {
                    return null;
                }
                LocationBean bean = new LocationBean();
                bean.setCity(city);
                bean.setCityCode(adcode);
                Log.d("devuser", "locationBean=>" + bean.toString());
                ConfigStore.getInstance().putString("LOCATION_KEY", JsonUtil.toJson(bean));
                return bean;
            }
        } catch (Exception e) {
            Log.d("devuser", "location2=>" + e.getMessage());
        }
        return null;
    }

    /**
     * The default 0 never equals a DAY_OF_YEAR value (1 to 366), so the first check returns true.
     * Only the day-of-year is compared, so day 40 saved last year counts as the same day as day 40
     * this year.
     */
    private boolean isNewDay() {
        int saveDay = ConfigStore.getInstance().getInt("location_time", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        HzLog.info("risk_sdk", "saveDay: " + saveDay + "  currentDay: " + currentDay);
        return saveDay != currentDay;
    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Called only after a valid fetch, so a failed fetch leaves isNewDay true and the next load
     * tries the network again.
     */
    private void saveLocationDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        ConfigStore.getInstance().putInt("location_time", currentDay);
    }

    /**
     * Both city and city code must be non-empty; a null bean fails.
     */
    private boolean isValidLocation(LocationBean bean) {
        return bean != null && !StringUtils.isEmpty(bean.getCity()) && !StringUtils.isEmpty(bean.getCityCode());
    }

    private LocationBean fetchLocationPconline() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL("https://whois.pconline.com.cn/ipJson.jsp?json=true");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(2000);
            connection.setConnectTimeout(2000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "GBK");
            // The response body is decoded as GBK rather than the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "GBK"));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                reader.close();
                connection.disconnect();
            }
            String resJson = stringBuilder.toString();
            Log.d("devuser", "location=>" + resJson);
            if (!StringUtils.isEmpty(resJson)) {
                // The raw response is stored only when isValidLocation accepts it, and
                // loadLocation reads it back as a LocationBean.
                LocationBean bean = JsonUtil.fromJson(resJson, LocationBean.class);
                if (isValidLocation(bean)) {
                    ConfigStore.getInstance().putString("LOCATION_KEY", resJson);
                }
                // The bean is returned even when it fails validation; updateCityRiskConfig checks
                // it again before using it.
                return bean;
            }
        } catch (Exception e) {
            Log.d("devuser", "location=>" + e.getMessage());
        }
        return null;
    }

    private void updateCityRiskConfig(boolean isOnline) {
        try {
            // When a cached value exists, no online refresh is asked for and the same day is
            // stored, the network is skipped, but the finally block still notifies.
            if (cachedLocation == null || isOnline || isNewDay()) {
                HzLog.info("risk_sdk", "网络获取地理位置");
                // Try the pconline lookup first, fall back to amap
                LocationBean pconlineLocation = fetchLocationPconline();
                if (isValidLocation(pconlineLocation)) {
                    cachedLocation = pconlineLocation;
                    saveLocationDay();
                } else {
                    LocationBean amapLocation = fetchIpLocationAmap();
                    if (isValidLocation(amapLocation)) {
                        cachedLocation = amapLocation;
                        saveLocationDay();
                    }
                }
            }
        } catch (Exception e) {
            HzLog.info("risk_sdk", e.getMessage());
        } finally {
            HzLog.error("risk_sdk", "LocationMgr updateCityRiskConfig");
            // Placed in finally so the engine is told after a skip, a failure or an exception
            // alike.
            AdRiskEngine.getInstance().notifyLocationUpdated();
        }
    }

    /**
     * Passes false, so the network is used only when nothing is cached or the day has changed.
     */
    public void refresh() {
        loadLocation(false);
    }

    public String getLocationText() {
        if (cachedLocation == null) {
            return "";
        }
        // City and code are joined by two spaces; the result is "" until a location is known.
        return cachedLocation.getCity() + "  " + cachedLocation.getCityCode();
    }

    public void setCustomLocation(String customLocation) {
        this.customLocation = customLocation;
    }

    /**
     * The stored value is applied at once, but a fresh fetch lands later on the executor thread.
     * An empty stored string leaves cachedLocation unchanged.
     */
    public void loadLocation(boolean isOnline) {
        String saveLocationJson = ConfigStore.getInstance().getString("LOCATION_KEY", "");
        if (!StringUtils.isEmpty(saveLocationJson)) {
            cachedLocation = JsonUtil.fromJson(saveLocationJson, LocationBean.class);
        }
        AppExecutors.getInstance().execute(() -> updateCityRiskConfig(isOnline));
    }

    /**
     * Adds customLocation to the caller's list itself, so repeated calls with the same list add it
     * again. Matching uses only the city code, by exact equality through contains.
     */
    public boolean isCityInList(List<String> cityList) {
        if (!TextUtils.isEmpty(customLocation)) {
            cityList.add(customLocation);
        }
        if (cachedLocation == null) return false;
        String locationCode = null;
        if (!StringUtils.isEmpty(cachedLocation.getCityCode())) {
            locationCode = cachedLocation.getCityCode();
        }
        HzLog.info("risk_sdk", "city   " + cachedLocation.getCity() + "  " + cachedLocation.getCityCode());
        // Returns false when no city code is known, even if the city name is set.
        if (StringUtils.isEmpty(locationCode)) return false;
        if (cityList.contains(locationCode)) {
            return true;
        }
        return false;
    }
}
