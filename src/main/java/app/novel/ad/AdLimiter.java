/*
 * Holds a one-way shared switch: enableIfAllowed turns it on only for a positive config size while
 * pageStack holds fewer than minStackSize entries, and never turns it off.
 */
package app.novel.ad;

import java.util.Stack;

import ad.feed.model.AdData;

public class AdLimiter {

    public boolean enabled = false;

    public Stack<AdData> pageStack = new Stack<>();

    public static int minStackSize = 1;

    public static int defaultLimit = 6;

    public static AdLimiter instance = new AdLimiter();

    public static AdLimiter getInstance() {
        return instance;
    }

    public final void enableIfAllowed(int configSize) {
        if(enabled) return;

        if (configSize <= 0) return;

        int size = pageStack.size();

        // With minStackSize 1, any non-empty stack blocks enabling; configSize 3 with an empty
        // stack sets enabled to true.
        if (!pageStack.isEmpty() && size >= minStackSize) return;

        this.enabled = true;
    }
}
