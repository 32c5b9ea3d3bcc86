/*
 * Supplies Resources, but getResources always returns null, so every caller must handle null.
 */
package app.search.skin.store;

import android.content.res.Resources;

public class ResourceProvider {
    public Resources getResources() {
        return null;
    }
}
