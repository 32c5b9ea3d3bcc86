/*
 * Builds ad adapters by reflection from a class name. createAdapter wraps newAdapter and turns any
 * failure into null. newAdapter loads the class and checks that it extends BaseAdapter2, then the
 * shared instance calls its (Activity, String) constructor.
 */
package com.hz.ad.sdk.adapter;

import android.app.Activity;

import com.hz.sdk.core.utils.HzLog;

import java.lang.reflect.Constructor;

/**
 * 创建Adapter的工厂
 */
public class AdapterFactory {
    /**
     * Shared factory object that newAdapter uses for the constructor call.
     */
    protected static AdapterFactory instance = new AdapterFactory();

    /**
     * Returns null when className is null or when loading, casting or construction throws; the
     * exception is only printed.
     */
    public static BaseAdapter2 createAdapter(String className, Activity act, String placementId) {
        BaseAdapter2 adapter = null;
        try {
            adapter = newAdapter(className, act, placementId);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return adapter;
    }

    /**
     * Class.forName throws for an unknown name, and asSubclass throws ClassCastException when the
     * class does not extend BaseAdapter2; both reach the caller.
     */
    public static BaseAdapter2 newAdapter(final String className, Activity act, String placementId) throws Exception {
        if (className != null) {
            //查找Class对象
            Class<? extends Object> clazz = Class.forName(className);
            Class<? extends BaseAdapter2> nativeClass = clazz.asSubclass(BaseAdapter2.class);
            return instance.instantiate(nativeClass, act, placementId);
        }

        return null;
    }

    /**
     * The constructor must be declared on the class itself with exactly (Activity, String), or
     * getDeclaredConstructor throws NoSuchMethodException; setAccessible also allows non-public
     * constructors.
     */
    protected BaseAdapter2 instantiate(final Class<? extends BaseAdapter2> nativeClass, Activity act, String placementId) throws Exception {
        if (nativeClass == null) {
            HzLog.error("can not find adapter");
        }
        //获取 (Activity, String) 构造函数
        Constructor<? extends BaseAdapter2> constructor = nativeClass.getDeclaredConstructor(Activity.class, String.class);
        //反射的构造函数时，让权限检查跳过
        constructor.setAccessible(true);

        return constructor.newInstance(act, placementId);
    }
}
