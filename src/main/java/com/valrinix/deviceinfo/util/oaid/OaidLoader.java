/*
 * Reads the OAID through a different set of com.bun classes, again only by reflection. It first
 * calls JLibrary.InitEntry with the context, then passes a dynamic proxy for
 * com.bun.supplier.IIdentifierListener to MdidSdkHelper.InitSdk. The proxy's OnSupport calls
 * getOAID on the supplier and forwards the result with the support flag. Any failure along the way
 * reports false with an empty string.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidLoader {

    public static void initOaid(Context context, OaidCallback callback) {
        try {
            // 获取接口
            Class<?> Interface = Class.forName("com.bun.supplier.IIdentifierListener");
            // Despite the variable name, this holds the JLibrary class, whose InitEntry is invoked
            // before InitSdk.
            Class<?> IIdentifierListener = Class.forName("com.bun.miitmdid.core.JLibrary");


            // 第一步执行
            Method initEntry = IIdentifierListener.getMethod("InitEntry", Context.class);
            Object invoke = initEntry.invoke(IIdentifierListener.newInstance(), context);

            // 第二步动态代理
            Object proxy = Proxy.newProxyInstance(OaidLoader.class.getClassLoader(), new Class[]{Interface}, new InvocationHandler() {
                // Only OnSupport with non-null args is handled, with args[0] as the support flag
                // and args[1] as the supplier; every call returns null.
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        if (args != null) {
                            if ("OnSupport".equals(method.getName())) {
                                Object _supplier = args[1];
                                // getOAID is looked up on that class and invoked on the supplier,
                                // so a supplier of another type makes invoke throw, which ends in
                                // a false report.
                                Method OID = Class.forName("com.bun.miitmdid.c.d.a").getMethod("getOAID");
                                Object object = OID.invoke(_supplier);
                                callback.onResult((Boolean) args[0], object.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false, "");
                        }
                    }
                    return null;
                }
            });

            // 第三步执行
            Class<?> MdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method InitSdk = MdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, Interface);
            // The return value is not used; the result reaches the callback only through the
            // proxy.
            Object invoke1 = InitSdk.invoke(MdidSdkHelper.newInstance(), new Object[]{context, false, proxy});

        } catch (Exception e) {
            // Any missing class or method, or any failed invocation, ends here; with a null
            // callback nothing is reported.
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, "");
            }
        }

    }
}
