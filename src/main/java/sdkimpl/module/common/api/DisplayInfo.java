package sdkimpl.module.common.api;

import app.ui.home.sdk.internal.ChannelApi;

import com.obrevel.sdk.http.OnResult;

/**
 * Loads the single recommended CPL task (deprecated API) for ObrevelSdkManager.
 */
public class DisplayInfo extends TaskListLoader {

    public DisplayInfo(ChannelApi client, OnResult callback) {
        super(client, callback);
    }

    @Override
    String path() {
        return "/app/channel/singleCpl";
    }
}
