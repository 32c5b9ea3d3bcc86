package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The user's multi-fission info ("/app/api/wz/multiFission/info"), handed to the page as is.
 */
public class MultiFissionInfoBean implements Serializable {

}
