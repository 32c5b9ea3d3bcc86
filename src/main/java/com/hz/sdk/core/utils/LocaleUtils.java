/*
 * Returns the locale of the given context's current resource configuration, read from the
 * Configuration.locale field; the class only holds static methods and cannot be instantiated.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {
    private LocaleUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Locale getLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        return locale;
    }
}
