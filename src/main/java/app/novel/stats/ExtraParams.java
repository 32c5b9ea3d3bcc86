/*
 * A single-constant enum with static helpers: a sync flag returned as "1" or "0", and one lazily
 * created shared map of extra parameters.
 */
package app.novel.stats;

import android.text.TextUtils;

import java.util.HashMap;

import app.novel.reader.util.NovelUtils;

public enum ExtraParams {

	instance;

	public static HashMap<String, String> params;

	public static String getFlag() {
		if (NovelUtils.isSyncEnabled()) {
			return "1";
		} else {
			return "0";
		}
	}

	public static void putParam(String key, String value) {
		// A null or empty key or value is dropped; a repeated key overwrites the earlier value.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}

}
