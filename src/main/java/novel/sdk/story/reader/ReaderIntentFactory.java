package novel.sdk.story.reader;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Packs an "openreader" scheme's params into the bundle the reader entry page is started with from
 * another process.
 */
public class ReaderIntentFactory {

    public static Bundle create(HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /** The params packed by create, back as a map; a null bundle gives an empty map. */
    public static HashMap<String, String> read(Bundle bundle) {
        HashMap<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.getString(key));
            }
        }
        return params;
    }
}
