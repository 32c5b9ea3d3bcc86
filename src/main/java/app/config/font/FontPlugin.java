/*
 * Serves the "font" scheme module by answering the "getFontScale" action with a JSON object
 * holding the current text size level and its scale factor. The reply is passed through
 * SchemeResults.report and stored in request.result. Failures are signalled as result codes: 1001
 * for a null context, 201 for an empty action and 202 when JSON building fails.
 */
package app.config.font;

import android.content.Context;
import android.text.TextUtils;

import app.novel.net.core.ResultCode.SchemeResults;
import app.novel.net.core.AbstractModule;
import app.novel.net.core.SchemeHandler;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;
import app.novel.util.AdHelper;
import app.novel.util.ConfigValues;
import app.novel.util.FontScales;

import org.json.JSONException;
import org.json.JSONObject;

public final class FontPlugin extends AbstractModule {
    @Override
    public String getModuleName() {
        return "font";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String action) {
        return null;
    }

    @Override
    public boolean handleCall(Context context, SchemeRequest request, UbcReporter reporter) {
        if (context == null) {
            request.result = SchemeResults.create(null, 1001);
            return false;
        }

        String action = request.getData(false);
        if (TextUtils.isEmpty(action)) {
            request.result = SchemeResults.create(null, 201);
            return false;
        }
        else if (request.handled) return true;

        boolean success = false;
        if (action != null) {
            switch (action) {
                case "getFontScale": {
                    try {
                        JSONObject obj = new JSONObject();
                        // "fontsize" uses the raw level plus one and is not clamped, so it can
                        // differ from the level used for the scale.
                        obj.put("fontsize", AdHelper.getTextSize() + 1);

                        int index = AdHelper.getTextSize();
                        // Only levels 0 to 2 are accepted, even though fontScales has four
                        // entries. For example, a level of 3 gives fontsize 4, but the index falls
                        // back to 1 and the scale is 1.0.
                        if (index < 0 || index > 2) index = 1;

                        float scale = FontScales.fontScales[index];
                        obj.put("fontscale", Float.valueOf(scale));

                        request.result = SchemeResults.report(reporter, request, SchemeResults.create(obj, 0));
                        success = true;
                    } catch (JSONException e) {
                        if (ConfigValues.debugLogging)
                            e.printStackTrace();
                        request.result = SchemeResults.create(null, 202);
                    }
                } break;
            }
        }
        // Any action other than "getFontScale" returns false and does not set a result.
        return success;
    }
}
