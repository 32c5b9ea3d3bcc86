package app.data.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON 映射注解：字段上标注其在 JSON 中的键名
 */
public final class JsonAnnotations {

    private JsonAnnotations() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JsonField {
        /** JSON 中的键名 */
        String value();
    }
}
