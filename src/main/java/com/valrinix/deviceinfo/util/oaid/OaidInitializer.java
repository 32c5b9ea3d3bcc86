/*
 * Fetches the OAID from the com.bun.miitmdid SDK purely through reflection, so the code loads
 * without those classes on the classpath. If the listener interface exists, a dynamic proxy
 * implementing it is passed to MdidSdkHelper.InitSdk, and its OnSupport callback forwards the
 * support flag and the supplier's OAID field. If the interface is missing, OaidLoader takes over,
 * and any other reflective failure reports false with an empty string.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidInitializer {
    public static void initOaid(Context context, OaidCallback callback) {
        try {
            Class<?> IIdentifierListener;
            try {
                IIdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            } catch (Exception e) {
                // 找不到该接口时改用 OaidLoader
                OaidLoader.initOaid(context, callback);
                return;
            }

            // 第二步动态代理
            Object proxy = Proxy.newProxyInstance(OaidInitializer.class.getClassLoader(), new Class[]{IIdentifierListener}, new InvocationHandler() {
                // Every interface method comes through here, but only OnSupport with non-null args
                // is acted on: args[0] is read as the support flag and args[1] as the supplier.
                // Every call returns null.
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        if (args != null) {
                            if ("OnSupport".equals(method.getName())) {
                                Object _supplier = args[1];
                                // OAID is read as a public field declared on DefaultProvider, so a
                                // supplier of another type makes get throw, and false is reported
                                // instead.
                                Field OID = Class.forName("com.bun.miitmdid.provider.DefaultProvider").getField("OAID");
                                Object object = OID.get(_supplier);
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
            Class<?> MdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method InitSdk = MdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, IIdentifierListener);
            // The return value is not used; the identifier reaches the callback only through the
            // proxy.
            Object invoke = InitSdk.invoke(MdidSdkHelper.newInstance(), new Object[]{context, false, proxy});


        } catch (Exception e) {
            // Covers failures while looking up or calling the SDK; with a null callback nothing is
            // reported.
            e.printStackTrace();

            if (callback != null) {
                callback.onResult(false, "");
            }
        }

    }
}
