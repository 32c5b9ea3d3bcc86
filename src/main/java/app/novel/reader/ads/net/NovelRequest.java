package app.novel.reader.ads.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.ads.core.ResultListener;
import app.ads.core.ValueCallback;
import app.data.json.JsonAnnotations.JsonField;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.net.callback.ResultCallback;

/**
 * A novel-service request whose reply (the first entry of data.novel.&lt;action&gt;) is bound onto
 * a model class: each field takes the JSON key its JsonField names, or its own name without one.
 * The statistics JSON goes out as the "data" form field. The callback hears the bound model on the
 * main thread, or null when the reply has no entry; a request that can't be sent or fails is told
 * to the error listener with an Exception.
 */
public final class NovelRequest<T> extends ApiRequest<T> implements NovelTask<T> {

    public final String data;
    public final Class<T> modelClass;

    public NovelRequest(String action, int requestType, String data, Class<T> modelClass) {
        super(action, requestType);
        this.data = data != null ? data : "";
        this.modelClass = modelClass;
    }

    public static <T> boolean fetchRemote(final String action, int requestType, JSONObject statistics, Class<T> modelClass,
                                          final ValueCallback<T> callback, final ResultListener onError) {
        NovelRequest<T> request = new NovelRequest<T>(action, requestType,
                statistics != null ? statistics.toString() : "", modelClass);
        request.callback = new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure() {
                if (onError != null) {
                    onError.onResult(new Exception("request " + action + " failed"));
                }
            }
        };
        boolean sent = request.execute();
        if (!sent && onError != null) {
            onError.onResult(new Exception("request " + action + " not sent: bad address"));
        }
        return sent;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        list.add(new RequestParam<String>("data", data));
        return list;
    }

    @Override
    public NovelTask<T> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        if (response == null || context == null || context.items == null || context.items.isEmpty()) {
            return null;
        }
        return bind(context.items.get(0), modelClass);
    }

    /** A new instance of type with its fields read from json; null when json is null or type can't be made. */
    public static <M> M bind(JSONObject json, Class<M> type) {
        if (json == null || type == null) {
            return null;
        }
        M model;
        try {
            model = type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                JsonField key = field.getAnnotation(JsonField.class);
                String name = key != null ? key.value() : field.getName();
                if (!json.has(name) || json.isNull(name)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = convert(json.opt(name), field.getType(), field.getGenericType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(model, value);
                    }
                } catch (Exception ignored) {
                    // A value of the wrong shape leaves the field at its default.
                }
            }
        }
        return model;
    }

    private static Object convert(Object raw, Class<?> type, Type generic) {
        if (type == String.class) {
            return String.valueOf(raw);
        }
        if (type == int.class || type == Integer.class) {
            return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(String.valueOf(raw).trim());
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw).trim());
        }
        if (type == double.class || type == Double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw).trim());
        }
        if (type == float.class || type == Float.class) {
            return raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(String.valueOf(raw).trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.parseBoolean(String.valueOf(raw).trim());
        }
        if (type == JSONObject.class || type == JSONArray.class) {
            return type.isInstance(raw) ? raw : null;
        }
        if (List.class.isAssignableFrom(type)) {
            if (!(raw instanceof JSONArray)) {
                return null;
            }
            Class<?> element = Object.class;
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    element = (Class<?>) arg;
                }
            }
            JSONArray array = (JSONArray) raw;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                list.add(item == null || item == JSONObject.NULL ? null
                        : element == Object.class ? item : convert(item, element, element));
            }
            return list;
        }
        if (raw instanceof JSONObject) {
            return bind((JSONObject) raw, type);
        }
        return null;
    }
}
