/*
 * Answers "easyBrowse" scheme requests by checking the action and its parameters and recording a
 * result code on the request, without opening anything. handle checks the action first, then the
 * request's handled flag, then the action name; the return value tells the caller whether the
 * request was accepted.
 */
package app.bridge.sailor.delegate.scheme;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.novel.net.core.AbstractModule;
import app.novel.net.core.SchemeHandler;
import app.novel.net.core.SchemeReporter;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;
import app.novel.net.core.ResultCode.SchemeResults;
import app.bridge.sailor.delegate.ToolbarHelper;

import java.util.HashMap;

/**
 * Handles the "easyBrowse" scheme; only the "likeComponent" action is accepted.
 */
public class EasyBrowseScheme extends AbstractModule {

    public static final String TAG = EasyBrowseScheme.class.getSimpleName();
    public static final boolean DEBUG = ToolbarHelper.enabled;

    @Override
    public boolean handle(Context c, SchemeRequest request, UbcReporter reporter) {
        // The action check comes before the handled check, so a request with no action fails with
        // code 201 even when handled is set; the error is reported only when it is not.
        String action = request.getAction(false);
        if (TextUtils.isEmpty(action)) {
            if (!request.handled) {
                SchemeReporter.reportError(request.uri, "no action");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action is null");
            }
            request.result = SchemeResults.create(null, 201);
            return false;
        }
        // A handled request that has an action returns true and leaves request.result untouched.
        if (request.handled) {
            return true;
        }

        HashMap<String, String> priceContainer = request.priceContainer;

        // Matching ignores case, so "LikeComponent" is accepted; only the presence of "params" is
        // checked, and its value is never read.
        if ("likeComponent".equalsIgnoreCase(action)) {
            String params = priceContainer.get("params");
            if (params == null) {
                request.result = SchemeResults.create(null, 201);
                return false;
            }
            request.result = SchemeResults.handleResult(reporter, request, 0);
            return true;
        }
        // Any other action gets code 302.
        request.result = SchemeResults.create(null, 302);
        return false;
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String action) {
        return null;
    }

    @Override
    public String getSchemeName() {
        return "easyBrowse";
    }
}
