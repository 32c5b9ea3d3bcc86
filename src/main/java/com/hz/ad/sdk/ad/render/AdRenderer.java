/*
 * Renderer contract: bind a layout controller, render, expose its View, and destroy.
 */
package com.hz.ad.sdk.ad.render;

import android.view.View;

public interface AdRenderer {

    void destroy();

    View getView();

    void render();

    void bindLayout(AdLayoutController adLayoutController);
}
