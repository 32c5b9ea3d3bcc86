package ext.lib.base.ui.widget.kit.support.core.parser;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

/**
 * 读一个关键帧。不是动画的属性直接读出一个静态值；动画关键帧是一个对象：
 * "t" 起始帧，"s"/"e" 起止值，"o"/"i" 贝塞尔缓动的两个控制点，"h" 为 1 时保持起始值不变。
 */
public class KeyframeParser {
    private static final Interpolator LINEAR = new LinearInterpolator();

    public static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
                                        ValueParser<T> valueParser, boolean animated) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        PointF cp1 = null;
        PointF cp2 = null;
        boolean hold = false;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    cp1 = parsePoint(reader);
                    break;
                case "i":
                    cp2 = parsePoint(reader);
                    break;
                case "h":
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        Interpolator interpolator;
        if (hold) {
            // 保持：整段都停在起始值
            endValue = startValue;
            interpolator = LINEAR;
        } else if (cp1 != null && cp2 != null) {
            interpolator = PathInterpolatorCompat.create(
                    clamp(cp1.x), cp1.y, clamp(cp2.x), cp2.y);
        } else {
            interpolator = LINEAR;
        }
        return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }

    /** 控制点 {"x": 数或[数], "y": 数或[数]} */
    private static PointF parsePoint(JsonReader reader) throws IOException {
        float x = 0f;
        float y = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "x":
                    x = firstNumber(reader);
                    break;
                case "y":
                    y = firstNumber(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new PointF(x, y);
    }

    private static float firstNumber(JsonReader reader) throws IOException {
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

    private static float clamp(float x) {
        return Math.max(0f, Math.min(1f, x));
    }
}
