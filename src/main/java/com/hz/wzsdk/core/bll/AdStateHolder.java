/*
 * Holds one mutable ad display state through a lazily created shared instance; the state starts at
 * -1, the same value as StateValues.NONE, and callers read and write it with getState and
 * setState.
 */
package com.hz.wzsdk.core.bll;

/**
 * description:广告状态持有者
 */

public class AdStateHolder {

    public int state = -1;//广告显示状态

    public static AdStateHolder instance;//单例

    private AdStateHolder() {

    }

    public class StateValues {//状态类型
        public static final int SHOWN = 1;
        public static final int NONE = -1;
    }

    public static AdStateHolder getInstance() {//生成单例
        if (instance == null) {
            instance = new AdStateHolder();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
