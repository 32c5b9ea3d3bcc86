// Stand-in for the TopOn (AnyThink) native ad SDK (com.anythink.nativead.api), which can't be had
// here. Only the members this app calls: an ImageView that would load its picture from a URL; the
// stand-in records the URL and loads nothing.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {

    private String imageUrl;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        this.imageUrl = url;
    }
}
