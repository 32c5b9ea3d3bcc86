// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// The content (texts, images) of a self-rendered native ad. Never produced here.
package com.anythink.nativead.api;

import java.util.ArrayList;
import java.util.List;

public class ATNativeMaterial {
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private final List<String> imageUrlList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }
}
