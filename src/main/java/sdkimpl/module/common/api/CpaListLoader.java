package sdkimpl.module.common.api;

import app.ui.home.sdk.internal.ChannelApi;

import com.obrevel.sdk.http.OnResult;

/**
 * Loads the CPA (answer task) list for ObrevelSdkManager.
 */
public class CpaListLoader extends TaskListLoader {

    public CpaListLoader(ChannelApi client, OnResult callback) {
        super(client, callback);
    }

    @Override
    String path() {
        return "/app/channel/cpaList";
    }
}
