// Stand-in for the Aliyun Sophix hot-fix SDK's stub application base, which can't be had here (not
// served by Maven Central). The real base loads the patches, then creates the application named by
// the @SophixEntry class and hands it the app's life cycle; no patch is ever loaded here, so this is
// a plain Application base.
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
