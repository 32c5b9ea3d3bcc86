/*
 * Pairs a string value with an integer code and an absolute expiry time in epoch milliseconds, set
 * at construction to exactly one day later and shown by toString.
 */
package com.alipay.sdk.cache;

public class ValueData {
    public String value;
    public int code;
    public long expired;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 默认一天后过期（ms）
        this.expired = System.currentTimeMillis() + 86400000L;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expired +
                '}';
    }
}
