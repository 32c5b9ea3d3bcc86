/*
 * Holds one cached string value with a status code, a name and an absolute expiry time in epoch
 * milliseconds, which alone decides whether the entry still counts as valid.
 */
package com.alipay.sdk.cache;

/**
 * 缓存项实体：包含业务 value、状态与过期时间。
 */
public class CacheEntry {

    public int status;

    public String value;

    /**
     * 绝对过期时间戳（ms）
     */
    public long expireTime;

    public String name;

    public CacheEntry(String value) {
        this.value = value;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Zero is always behind the current clock, so isValid returns false from then on.
     */
    public void clearExpireTime() {
        this.expireTime = 0L;
    }

    /**
     * 条目是否仍有效。过期时刻晚于当前时间则为 true。
     */
    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setName(String name) {
        this.name = name;
    }
}
