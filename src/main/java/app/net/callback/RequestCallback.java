/*
 * Reads the response body as a string, deserializes it with the annotation-aware Gson into a
 * DiscountInfo typed by targetType, and passes its data field to successListener. Transport errors
 * are passed to errorListener as the exception itself.
 */
package app.net.callback;

import app.ads.core.ResultListener;
import app.novel.OkhttpManager;
import app.novel.OkhttpManager.HttpResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.data.json.JsonAnnotations.JsonField;

public final class RequestCallback implements OkhttpManager.ResponseCallback {
    /** The models name their JSON keys with JsonField; a field without one takes its own name. */
    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        JsonField key = field.getAnnotation(JsonField.class);
        return key != null ? key.value() : field.getName();
    }).create();

    public final Class targetType;

    public final ResultListener successListener;

    public final ResultListener errorListener;

    public RequestCallback(Class targetType, ResultListener successListener,
            ResultListener errorListener) {
        this.targetType = targetType;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public Object parseResponse(HttpResult response) {
        String s = null;
        try {
            // A null response throws NullPointerException here, which is not caught; only
            // OutOfMemoryError is, leaving s null.
            s = response.getBody();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public void onSuccess(String body, int statusCode) {
        DiscountInfo info = null;
        try {
            // Gson reads the body as DiscountInfo<targetType>, so any field declared with
            // DiscountInfo's type parameter is built as targetType; a null body makes fromJson
            // return null.
            info = (DiscountInfo) GSON.fromJson(body, new ParameterizedTypeImpl(targetType, DiscountInfo.class));
            if (successListener != null) {
                // The listener gets null for a null result; a malformed body throws
                // JsonSyntaxException, which is not caught here.
                successListener.onResult(info != null ? info.data : null);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        if (errorListener != null) {
            // The exception itself is the result object.
            errorListener.onResult(e);
        }
    }
}
