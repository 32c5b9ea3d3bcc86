package app.novel.tab.TabViewHolder.Animation.util;

import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;

/**
 * 动画层缩放属性的取值：[x, y(, z)] 是百分数，除以 100 再乘 scale 得到 ScaleXY；多出的分量跳过。
 */
public class ScaleParser implements ValueParser<ScaleXY> {
    public static final ScaleParser INSTANCE = new ScaleParser();

    @Override
    public ScaleXY parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float sx = (float) reader.nextDouble();
        float sy = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        return new ScaleXY(sx / 100f * scale, sy / 100f * scale);
    }
}
