package com.hz.wzsdk.common.hzfinal;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Global constants of the SDK and the server address.
 * <p>
 * Every base url (api, admin, h5) comes from one setting: the system property
 * {@value #DOMAIN_PROPERTY}, e.g. {@code -Dwzsdk.domain=http://127.0.0.1:8080} or
 * {@code System.setProperty("wzsdk.domain", "http://127.0.0.1:8080")} before the application
 * starts. Without it {@link #DEFAULT_DOMAIN} is used. The value is read when this class loads and
 * again in {@link #init(Context)}.
 */
public class ContentConfig {

    public static final String DOMAIN_PROPERTY = "wzsdk.domain";
    public static final String DEFAULT_DOMAIN = "http://api.example";

    public static BaseFinalBean mBaseFinalBean = new BaseFinalBean(getDomain());
    public static TTConfigBean mTTConfigBean = new TTConfigBean();

    /** The app's accounts of the content and patch services, read into {@link #mTTConfigBean} by init. */
    public static final String TT_CONFIG_ASSET = "wz_tt_config.json";

    /** 1 = full screen sdk (WzFullActivity), 2 = floating sdk (WzFloatActivity). */
    private static int wz_sdk_type = 1;

    /**
     * The configured server address without a trailing "/".
     */
    public static String getDomain() {
        String domain = System.getProperty(DOMAIN_PROPERTY);
        if (domain == null || domain.trim().isEmpty()) {
            domain = DEFAULT_DOMAIN;
        }
        domain = domain.trim();
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain;
    }

    /**
     * Reads the domain setting again, so a value set after this class was loaded still counts, and
     * the service accounts from the asset {@value #TT_CONFIG_ASSET}.
     */
    public static void init(Context context) {
        mBaseFinalBean.getUrlConstants().setDomain(getDomain());
        try (Reader reader = new InputStreamReader(context.getAssets().open(TT_CONFIG_ASSET), StandardCharsets.UTF_8)) {
            TTConfigBean bean = new Gson().fromJson(reader, TTConfigBean.class);
            if (bean != null) {
                mTTConfigBean = bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getWz_sdk_type() {
        return wz_sdk_type;
    }

    public static void setWz_sdk_type(int wz_sdk_type) {
        ContentConfig.wz_sdk_type = wz_sdk_type;
    }
}
