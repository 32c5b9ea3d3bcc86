package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The answer to a multi-fission file upload: where the server stored the file.
 */
public class MultiFissionUploadBean implements Serializable {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
