package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The daily multi-fission income statistics ("/app/api/wz/multiFission/income/dayStat"), handed to the page as is.
 */
public class MultiFissionDayStatBean implements Serializable {

}
