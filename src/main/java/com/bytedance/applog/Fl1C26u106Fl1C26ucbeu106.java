/*
 * Event receiver with two entry points: a named event with optional JSON parameters, and a
 * category/tag/label record.
 */
package com.bytedance.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface Fl1C26u106Fl1C26ucbeu106 {

    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    void ERbZOsāERbZOsޡā(@NonNull String category, @NonNull String tag, String label, long value, long extValue, String extra);
}
