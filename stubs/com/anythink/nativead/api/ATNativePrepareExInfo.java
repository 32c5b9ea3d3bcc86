// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Which views of a self-rendered native ad react to taps; kept for prepare.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo {
    private final List<View> clickViewList = new ArrayList<>();
    private View ctaView;

    public void setClickViewList(List<View> views) {
        clickViewList.clear();
        if (views != null) {
            clickViewList.addAll(views);
        }
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setCtaView(View view) {
        this.ctaView = view;
    }

    public View getCtaView() {
        return ctaView;
    }
}
