/*
 * Records named duration slots from scheme requests. A request whose first segment is "duration"
 * carries a JSON "params" object with a required "key" and optional "options". Its action segment,
 * "appear" or "disappear", starts or ends that slot on the shared flow and tracks it as a
 * DurationSlot in the insertion-ordered map. Every exit except an already-handled request sets a
 * result code.
 */
package app.novel.net.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.novel.net.AppConfig;
import com.baidu.ubc.Flow;

import java.util.LinkedHashMap;

import app.core.SdkRuntime;
import org.json.JSONObject;

public class DurationDispatcher extends AbstractModule {
  public static final boolean DEBUG = AppConfig.DEBUG;

  /**
   * Insertion order matters here: trimming removes the earliest added keys first.
   */
  public LinkedHashMap<String, DurationSlot> durationSlots = new LinkedHashMap<>();

  /**
   * May be null; slot start and end are then skipped, but the map is still updated.
   */
  public Flow flow;

  public DurationDispatcher() {}

  @Override
  public String getLevelTag() {
    return "dispatcher_not_first_level";
  }

  @Override
  public Class<? extends SchemeHandler> getHandlerClass(String path) {
    return null;
  }

  @Override
  public boolean dispatch(Context context, SchemeRequest schemeRequest, UbcReporter ubcReporter) {
    String slotKey = schemeRequest.getSegment(false);
    if (DEBUG) {
      Log.i("UBCDurationDispatcher", "invoke:" + schemeRequest);
    }

    if (schemeRequest.handled) {
      return true;
    } else {
      if (TextUtils.equals(slotKey, "duration")) {
        JSONObject schemeParams =
            SdkRuntime.parseJson(schemeRequest.getParam("params"));
        String dimensionKey = schemeParams.optString("key");
        String dimensionValue = schemeParams.optString("options");
        // A missing or empty key fails with 202 before the action segment is read.
        if (TextUtils.isEmpty(dimensionKey)) {
          schemeRequest.result = ResultCode.SchemeResults.create(null, 202);
          return false;
        }

        String action = schemeRequest.getSegment(true);
        switch (action) {
          case "appear":
            if (DEBUG) {
              Log.i("UBCDurationDispatcher", "appear");
            }

            // Keep only the 50 most recently added slots
            if (this.durationSlots.size() > 50) {
              // The trim runs before the put, so after an appear the map can hold 51 entries; with
              // 53 entries the loop removes the first 3 keys.
              String[] keysArray = this.durationSlots.keySet().toArray(new String[] {});

              for (int i = 0; i < keysArray.length - 50; ++i) {
                this.durationSlots.remove(keysArray[i]);
              }
            }

            if (this.flow != null) {
              this.flow.startSlot(dimensionKey,
                  SdkRuntime.parseJson("" + dimensionValue));
            } else if (DEBUG) {
              Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
            }

            // A repeated appear for the same key still restarts the flow slot but keeps the first
            // DurationSlot.
            if (!this.durationSlots.containsKey(dimensionKey)) {
              this.durationSlots.put(dimensionKey, new DurationSlot(
                  this, dimensionKey, dimensionValue, false));
            }

            schemeRequest.result = ResultCode.SchemeResults.handleResult(
                ubcReporter, schemeRequest, 0);
            return true;
          case "disappear":
            if (DEBUG) {
              Log.i("UBCDurationDispatcher", "disappear");
            }

            if (this.flow != null) {
              this.flow.endSlot(dimensionKey);
            } else if (DEBUG) {
              Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
            }

            // A key that was never tracked is ignored here, though its flow slot is still ended
            // above.
            if (this.durationSlots.containsKey(dimensionKey)) {
              this.durationSlots.get(dimensionKey).markEnded(true);
            }

            schemeRequest.result = ResultCode.SchemeResults.handleResult(
                ubcReporter, schemeRequest, 0);
            return true;
        }

        if (DEBUG) {
          Log.i("UBCDurationDispatcher", "UBCDurationDispatcher  no specified action");
        }

        // Any other action yields 302, and a first segment other than "duration" yields 301 below.
        schemeRequest.result = ResultCode.SchemeResults.create(null, 302);
        return false;
      } else {
        schemeRequest.result = ResultCode.SchemeResults.create(null, 301);
        return false;
      }
    }
  }
}
