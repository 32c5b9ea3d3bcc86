/*
 * Exposes a DownloadController through the integer-keyed Bridge protocol. values() reads every
 * getter into a new ValueSet each time it is called, so the set reflects the controller at that
 * moment. call() accepts four setter ids and copies one value from the incoming set into the
 * controller. The controller may be null: each getter then returns its default (0, false or null)
 * and each setter does nothing, so values() still yields a full set of defaults. Every method
 * reads the field once into a local before checking and using it.
 */
package com.bytedance.sdk.openadsdk.api.download;

import valueset.core.api.proto.bridge.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import org.json.JSONObject;

public class DownloadControllerBridge implements Bridge {
    /**
     * Set only by the constructor, and may be null.
     */
    private DownloadController controller;

    public DownloadControllerBridge(DownloadController downloadController) {
        this.controller = downloadController;
    }

    public boolean isNewActivityEnabled() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.enableNewActivity();
        }
        return false;
    }

    @Override
    public <T> T call(int id, com.bykv.vk.openvk.api.proto.ValueSet valueSet, Class<T> type) {
        if (valueSet != null) {
            switch (id) {
                // Each id reads its own key: 223311 takes an Integer at 223320 as the download
                // mode, 223312 an Integer at 223321 as the link mode, 223313 a Boolean at 223322
                // for the compliance dialog, and 223317 a Boolean at 223323 for the new activity.
                // The value is unboxed before it is passed on.
                case 223311:
                    setDownloadMode(valueSet.objectValue(223320, Integer.class).intValue());
                    break;
                case 223312:
                    setLinkMode(valueSet.objectValue(223321, Integer.class).intValue());
                    break;
                case 223313:
                    setComplianceDialogEnabled(valueSet.objectValue(223322, Boolean.class).booleanValue());
                    break;
                case 223317:
                    setNewActivityEnabled(valueSet.objectValue(223323, Boolean.class).booleanValue());
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Returns the controller's object directly without wrapping it, and values() puts that same
     * reference under 223306.
     */
    public Object getExtraClickOperation() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.getExtraClickOperation();
        }
        return null;
    }

    public int getDownloadChunkCount() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            // Passes the controller's chunk count through unchanged; 0 is also what a null
            // controller gives, so a caller can't tell the two apart from this value.
            return downloadController.getDowloadChunkCount();
        }
        return 0;
    }

    public int getLinkMode() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.getLinkMode();
        }
        return 0;
    }

    public int getInterceptFlag() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.getInterceptFlag();
        }
        return 0;
    }

    public boolean isAhEnabled() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.enableAH();
        }
        return false;
    }

    public boolean isBackDialogEnabled() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.isEnableBackDialog();
        }
        return false;
    }

    public Object getExtraObject() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.getExtraObject();
        }
        return null;
    }

    public boolean isAutoDownloadOnCardShow() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.isAutoDownloadOnCardShow();
        }
        return false;
    }

    public boolean isComplianceDialogEnabled() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.enableShowComplianceDialog();
        }
        return false;
    }

    public boolean isAddToDownloadManage() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.isAddToDownloadManage();
        }
        return false;
    }

    public boolean isMultipleDownloadEnabled() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.isEnableMultipleDownload();
        }
        return false;
    }

    public boolean shouldUseNewWebView() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.shouldUseNewWebView();
        }
        return false;
    }

    public boolean isAmEnabled() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.enableAM();
        }
        return false;
    }

    @Override
    public com.bykv.vk.openvk.api.proto.ValueSet values() {
        // Keys run from 223300 upward, one per getter, and the ids handled by call() are not among
        // them. The download mode set through call id 223311 is read back here from
        // getDownloadMode under key 223301, and the link mode, compliance flag and new-activity
        // flag come back under 223300, 223314 and 223316.
        return ValueSetBuilder.create().putInt(223300, getLinkMode()).putInt(223301, getDownloadMode()).putBoolean(223302, isBackDialogEnabled()).putBoolean(223303, isAddToDownloadManage()).putBoolean(223304, isMultipleDownloadEnabled()).putInt(223305, getDownloadChunkCount()).putObject(223306, getExtraClickOperation()).putBoolean(223307, shouldUseNewWebView()).putInt(223308, getInterceptFlag()).putObject(223309, getExtraJson()).putObject(2233010, getExtraObject()).putObject(223309, getExtraJson()).putBoolean(223314, isComplianceDialogEnabled()).putBoolean(223315, isAutoDownloadOnCardShow()).putBoolean(223316, isNewActivityEnabled()).putBoolean(223318, isAhEnabled()).putBoolean(223319, isAmEnabled()).build();
    }

    public int getDownloadMode() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.getDownloadMode();
        }
        return 0;
    }

    /**
     * Returns null when the controller is null, so values() may carry null under 223309.
     */
    public JSONObject getExtraJson() {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            return downloadController.getExtraJson();
        }
        return null;
    }

    /**
     * Setters forward the value unchecked, and with a null controller the value is dropped
     * silently.
     */
    public void setDownloadMode(int mode) {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            downloadController.setDownloadMode(mode);
        }
    }

    public void setLinkMode(int mode) {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            downloadController.setLinkMode(mode);
        }
    }

    public void setComplianceDialogEnabled(boolean enabled) {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            downloadController.setEnableShowComplianceDialog(enabled);
        }
    }

    public void setNewActivityEnabled(boolean enabled) {
        DownloadController downloadController = this.controller;
        if (downloadController != null) {
            downloadController.setEnableNewActivity(enabled);
        }
    }
}
