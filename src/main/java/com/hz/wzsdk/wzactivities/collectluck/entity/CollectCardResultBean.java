package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;

/**
 * Cards held after a draw and the cards this draw gave.
 */
public class CollectCardResultBean implements Serializable {
    private int cardWan;
    private int cardZhuan;
    private int cardJi;
    private int cardFu;
    private int cardKa;
    private int thisCardWan;
    private int thisCardZhuan;
    private int thisCardJi;
    private int thisCardFu;
    private int thisCardKa;
    private int withdrawFlag;
    private float availableAmount;

    public int getCardWan() {
        return cardWan;
    }

    public int getCardZhuan() {
        return cardZhuan;
    }

    public int getCardJi() {
        return cardJi;
    }

    public int getCardFu() {
        return cardFu;
    }

    public int getCardKa() {
        return cardKa;
    }

    public int getThisCardWan() {
        return thisCardWan;
    }

    public int getThisCardZhuan() {
        return thisCardZhuan;
    }

    public int getThisCardJi() {
        return thisCardJi;
    }

    public int getThisCardFu() {
        return thisCardFu;
    }

    public int getThisCardKa() {
        return thisCardKa;
    }

    public int getWithdrawFlag() {
        return withdrawFlag;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }
}
