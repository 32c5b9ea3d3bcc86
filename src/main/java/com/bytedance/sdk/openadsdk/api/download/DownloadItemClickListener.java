/*
 * Adapts the download library's item-click callback to the Bridge event protocol. Each click is
 * passed to the EventListener given at construction as event 223200, with the download model,
 * event config and controller wrapped in their bridge types.
 */
package com.bytedance.sdk.openadsdk.api.download;

import valueset.core.api.proto.bridge.builder.ArgsBuilder;
import valueset.core.api.proto.bridge.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.ListenerBridge;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class DownloadItemClickListener extends ListenerBridge implements OnItemClickListener {
    public DownloadItemClickListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        // When skipArguments() is false, each click builds three new bridge wrappers and puts them
        // at 223201 (model), 223202 (event config) and 223203 (controller). When it is true, null
        // is passed and nothing is wrapped. A null controller is accepted, since
        // DownloadControllerBridge returns defaults for it.
        callListener(223200, skipArguments() ? null : ArgsBuilder.create().setValues(ValueSetBuilder.create().putObject(223201, new DownloadModelBridge(downloadModel)).putObject(223202, new DownloadEventConfigBridge(downloadEventConfig)).putObject(223203, new DownloadControllerBridge(downloadController)).build()).build());
    }
}
