package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/**
 * One prize cell of the sudoku lottery.
 */
@Keep
public class LotteryBean {

    public String id;
    public String amount;
}
