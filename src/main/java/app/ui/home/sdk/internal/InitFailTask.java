package app.ui.home.sdk.internal;

import com.obrevel.sdk.http.OnResult;

public class InitFailTask implements Runnable {
    public final OnResult callback;

    public InitFailTask(ChannelApi channelApi, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run () {
        // Always reports failure, telling the caller init was not called.
        callback.onFail("初始化异常 请确认是否调用init方法");
    }
}
