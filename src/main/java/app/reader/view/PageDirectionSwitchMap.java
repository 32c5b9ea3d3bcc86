/*
 * Maps each PageDirection ordinal to a fixed case number from 1 to 5 so switch statements can
 * branch on it.
 */
package app.reader.view;

import app.reader.page.PageDirection;

/**
 * Ordinal lookup table for switch statements over {@link PageDirection}.
 */
public abstract class PageDirectionSwitchMap {
    /**
     * The array is sized by the enum's constant count at runtime, so every ordinal is a valid
     * index, and any constant not listed below keeps the value 0.
     */
    public static final int[] $SwitchMap$app$reader$page$PagePosition = new int[PageDirection.values().length];

    static {
        // Each entry catches NoSuchFieldError, so if one of these constants is missing at runtime
        // its slot stays 0 instead of the class failing to initialize.
        try {
            $SwitchMap$app$reader$page$PagePosition[PageDirection.more_previous.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$reader$page$PagePosition[PageDirection.previous.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$reader$page$PagePosition[PageDirection.current.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$reader$page$PagePosition[PageDirection.next.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$reader$page$PagePosition[PageDirection.more_next.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
