package novelcore.sdk.reader.engine.setup.init;

import android.content.Context;

/** The application context the reader engine was set up with; null before setupContext. */
public class ReaderContextHolder {
    private static volatile Context appContext;

    public static void setupContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
