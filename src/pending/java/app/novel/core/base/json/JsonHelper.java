package app.novel.core.base.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON 解析用的泛型类型：子类写出具体的泛型参数，type 即为该参数类型（如 Map<String, String>）。
 */
public class JsonHelper {

    public static class TypeToken<T> {
        public final Type type;

        protected TypeToken() {
            Type superclass = getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new IllegalStateException("TypeToken 需要写出泛型参数");
            }
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }
}
