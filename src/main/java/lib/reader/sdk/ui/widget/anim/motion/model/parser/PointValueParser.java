package lib.reader.sdk.ui.widget.anim.motion.model.parser;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;

/**
 * 点属性：[x, y]、{"x": .., "y": ..}，或已进入数组时紧接着的两个数；坐标都乘 scale。
 */
public class PointValueParser implements ValueParser<PointF> {
    public static final PointValueParser DEFAULT = new PointValueParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            return new PointF(x * scale, y * scale);
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            float x = 0f;
            float y = 0f;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "x":
                        x = ScaledValueParser.readNumber(reader);
                        break;
                    case "y":
                        y = ScaledValueParser.readNumber(reader);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return new PointF(x * scale, y * scale);
        }
        if (token == JsonToken.NUMBER) {
            // 外层数组已经打开：依次读 x、y，剩下的由调用方收尾
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return new PointF(x * scale, y * scale);
        }
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
