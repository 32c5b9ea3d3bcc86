// Stand-in for the customer-service chat SDK's main activity: only the file-chooser state its
// permission and dialog callbacks use.
package com.telsaria.jtrw.sobot;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

public class SobotMainActivity extends Activity {
    /** Path of the last temporary image taken for the chat. */
    public String tempImage;
    /** Where a picked image is compressed to. */
    public String compressPath;
    /** The page's pending single-file chooser answer. */
    public ValueCallback<Uri> fileCallback;
    /** The page's pending multi-file chooser answer. */
    public ValueCallback<Uri[]> filesCallback;
}
