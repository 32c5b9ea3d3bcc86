/*
 * Maps each TapType ordinal to a case number from 1 to 3 for use in switch statements. Each entry
 * is wrapped in a NoSuchFieldError catch, so a constant that is missing at runtime only leaves its
 * slot at 0.
 */
package app.reader.ui;

public abstract class TapTypeSwitchMap {
    public static final int[] $SwitchMap$novel$reader$core$app$TapType = new int[TapType.values().length];

    static {
        try {
            $SwitchMap$novel$reader$core$app$TapType[TapType.singleTap.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$novel$reader$core$app$TapType[TapType.singleNotDoubleTap.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$novel$reader$core$app$TapType[TapType.doubleTap.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
