// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
package com.umeng.umverify.view;

import android.view.View;

/** Told when a layout added to the login page has been inflated. */
public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
