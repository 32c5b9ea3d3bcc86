package sdkimpl.module.common.api;

import app.ui.home.sdk.internal.ChannelApi;

import com.obrevel.sdk.http.OnResult;

/**
 * Loads the user's ongoing CPA (answer) tasks for ObrevelSdkManager.
 */
public class CpaOngoingLoader extends TaskListLoader {

    public CpaOngoingLoader(ChannelApi client, OnResult callback) {
        super(client, callback);
    }

    @Override
    String path() {
        return "/app/channel/cpaListOngoing";
    }
}
