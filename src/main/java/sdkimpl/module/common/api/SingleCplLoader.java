package sdkimpl.module.common.api;

import app.ui.home.sdk.internal.ChannelApi;

import com.obrevel.sdk.http.OnResult;

/**
 * Loads the single recommended CPL task (deprecated API) for ObrevelSdkManager.
 */
public class SingleCplLoader extends TaskListLoader {

    public SingleCplLoader(ChannelApi client, OnResult callback) {
        super(client, callback);
    }

    @Override
    String path() {
        return "/app/channel/singleCpl";
    }
}
