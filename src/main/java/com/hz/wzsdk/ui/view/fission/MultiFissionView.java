package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

/**
 * View of the multi-fission info page: image upload, contact details and info update.
 */
public interface MultiFissionView extends BaseView {

    /**
     * An image was uploaded; filePath is where the server stored it.
     */
    void uploadSuccess(String filePath);

    /**
     * The upload failed; msg is shown to the user.
     */
    void uploadFail(String msg);

    /**
     * The picked image was copied to a local file at path, before it is uploaded.
     */
    void preLoadImg(String path);

    void multiFissionContact(MultiFissionContactBean bean);

    void multiFissionContactFail(String msg);

    /**
     * The user's info was updated.
     */
    void multiFissionMyInfo();

    void multiFissionMyInfoFail(String msg);
}
