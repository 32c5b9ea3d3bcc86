package com.obrevel.sdk.application;

import androidx.annotation.Keep;

/**
 * Server side config of the Obrevel SDK, fetched by HomePresenter.refreshHome.
 */
@Keep
public class Config {

    public String base_url;

    public String getBaseUrl() {
        return base_url;
    }
}
