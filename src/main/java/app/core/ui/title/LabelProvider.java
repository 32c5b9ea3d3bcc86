/*
 * Reads the label from AppHolder's layout object, and the subtitle from its adLayout field cast to
 * UnionSdkProvider.
 */
package app.core.ui.title;

import app.theme.bridge.dispatch.sdk.UnionSdkProvider;
import app.config.flag.AppHolder;

public class LabelProvider {
    public String getSubtitle() {
        return ((UnionSdkProvider) AppHolder.getAdLayout().adLayout).getSubtitle();
    }

    public String getLabel() {
        return AppHolder.getAdLayout().getText();
    }
}
