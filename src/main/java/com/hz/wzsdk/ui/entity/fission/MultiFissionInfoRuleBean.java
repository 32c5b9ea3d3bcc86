package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The multi-fission rule text ("/app/api/wz/multiFission/infoRule"), handed to the page as is.
 */
public class MultiFissionInfoRuleBean implements Serializable {

}
