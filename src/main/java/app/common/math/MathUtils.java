package app.common.math;

/**
 * 数值插值。
 */
public final class MathUtils {

    /** 从 base 出发，按 fraction 走过 start 到 end 的距离：base + fraction * (end - start) */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }
}
