package lib.reader.sdk.ui.widget.anim.motion.model.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;

/**
 * 按显示比例缩放的数值属性：数或 [数, ...]（取第一个）乘 scale。
 */
public class ScaledValueParser implements ValueParser<Float> {
    public static final ScaledValueParser INSTANCE = new ScaledValueParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return readNumber(reader) * scale;
    }

    static float readNumber(JsonReader reader) throws IOException {
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
