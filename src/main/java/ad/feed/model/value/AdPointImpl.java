package ad.feed.model.value;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.model.content.GradientColor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;

/**
 * 渐变色属性：一串数，前 colorPoints 组每组 4 个 (位置, r, g, b)，各分量 0..1；
 * 之后若还有数，按 (位置, 不透明度) 成对给出透明度停靠点，套到各颜色上。
 */
public class AdPointImpl implements ValueParser<GradientColor> {
    private final int colorPoints;

    public AdPointImpl(int colorPoints) {
        this.colorPoints = colorPoints;
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        List<Float> values = new ArrayList<>();
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }
        if (isArray) {
            reader.endArray();
        }

        int count = Math.min(colorPoints, values.size() / 4);
        float[] positions = new float[count];
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            int base = i * 4;
            positions[i] = values.get(base);
            colors[i] = Color.argb(255,
                    toByte(values.get(base + 1)),
                    toByte(values.get(base + 2)),
                    toByte(values.get(base + 3)));
        }
        GradientColor gradientColor = new GradientColor(positions, colors);
        applyOpacity(gradientColor, values, count * 4);
        return gradientColor;
    }

    /** 剩下的 (位置, 不透明度) 对：每个颜色取其位置上插值得到的不透明度 */
    private static void applyOpacity(GradientColor gradientColor, List<Float> values, int start) {
        int pairs = (values.size() - start) / 2;
        if (pairs <= 0) {
            return;
        }
        float[] stops = new float[pairs];
        float[] opacities = new float[pairs];
        for (int i = 0; i < pairs; i++) {
            stops[i] = values.get(start + i * 2);
            opacities[i] = values.get(start + i * 2 + 1);
        }
        float[] positions = gradientColor.getPositions();
        int[] colors = gradientColor.getColors();
        for (int i = 0; i < colors.length; i++) {
            float opacity = opacityAt(positions[i], stops, opacities);
            colors[i] = Color.argb(toByte(opacity),
                    Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
        }
    }

    private static float opacityAt(float position, float[] stops, float[] opacities) {
        if (position <= stops[0]) {
            return opacities[0];
        }
        for (int i = 1; i < stops.length; i++) {
            if (position <= stops[i]) {
                float span = stops[i] - stops[i - 1];
                float fraction = span <= 0f ? 1f : (position - stops[i - 1]) / span;
                return opacities[i - 1] + (opacities[i] - opacities[i - 1]) * fraction;
            }
        }
        return opacities[opacities.length - 1];
    }

    private static int toByte(float component) {
        return Math.max(0, Math.min(255, Math.round(component * 255f)));
    }
}
