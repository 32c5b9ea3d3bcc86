package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The multi-fission contact details ("/app/api/wz/multiFission/contact"), handed to the page as is.
 */
public class MultiFissionContactBean implements Serializable {

}
