package app.novel.jsbridge;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device location the novel ad requests carry ("location"): the last fix the network (else
 * the GPS) provider knows, as latitude, longitude and its time. No new fix is requested; without
 * a fix or without the location permission the object is empty.
 */
public class NovelLocator {

    public final Context context;

    public NovelLocator(Context context) {
        this.context = context;
    }

    public Location getLastKnownLocation() {
        if (context == null) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            return location;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public JSONObject getLocation() {
        JSONObject json = new JSONObject();
        Location location = getLastKnownLocation();
        if (location != null) {
            try {
                json.put("coord_type", "wgs84");
                json.put("latitude", location.getLatitude());
                json.put("longitude", location.getLongitude());
                json.put("timestamp", location.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
