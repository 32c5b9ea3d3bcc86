/*
 * Drives the Alipay SDK's PayTask.payV2 and AuthTask.authV2 only through reflection, so this class
 * compiles and loads without that SDK on the classpath. Caught reflection failures are not thrown;
 * they become a result map whose resultStatus holds a negative code. payAsync runs a payment on a
 * new thread and posts start and outcome to PayResultCallback on the activity's UI thread.
 * authAsync runs authorization on a new thread and hands its callback a JSON string from that
 * background thread.
 */
package com.telsaria.jtrw.manager;

import app.json.mapper.JsonMapper;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.wzsdk.core.bll.login.entity.AuthResult;
import com.telsaria.jtrw.bean.PayResult;
import com.telsaria.jtrw.impl.PayResultCallback;
import com.alnenix.capture.PayCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AlipayHelper {

    /**
     * Returns the SDK's own map on success. On a caught failure it returns a fresh map holding
     * only resultStatus: -1 IllegalAccess, -2 Instantiation, -3 InvocationTarget (thrown inside
     * the constructor or payV2), -4 NoSuchMethod, -5 ClassNotFound, -6 NullPointer. Other runtime
     * exceptions propagate to the caller.
     */
    private static Map<String, String> doPay(Activity activity, String payInfo, boolean showLoading) {
        Map<String, String> map3 = new HashMap();
        try {
            Class<?> cls = Class.forName("com.alipay.sdk.app.PayTask");
            Class<?>[] clsArr = new Class[]{Activity.class};
            final Object newInstance = cls.getConstructor(clsArr).newInstance(new Object[]{activity});
            final Class<?> cls2 = newInstance.getClass();
            final Class<?>[] clsArr2 = new Class[]{String.class, Boolean.TYPE};
            final Object[] objArr = new Object[2];
            objArr[0] = payInfo;
            objArr[1] = showLoading ? Boolean.TRUE : Boolean.FALSE;
            // The cast is unchecked, and a null return passes straight through; payAsync reports a
            // null map as error -1.
            return (Map) cls2.getMethod("payV2", clsArr2).invoke(newInstance, objArr);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            map3.put("resultStatus", "-1");
        } catch (InstantiationException e2) {
            e2.printStackTrace();
            map3.put("resultStatus", "-2");
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            map3.put("resultStatus", "-3");
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            map3.put("resultStatus", "-4");
        } catch (ClassNotFoundException e5) {
            e5.printStackTrace();
            map3.put("resultStatus", "-5");
        } catch (NullPointerException e6) {
            e6.printStackTrace();
            map3.put("resultStatus", "-6");
        }
        return map3;
    }

    public static Map getPayResult(Activity activity, String payInfo) {
        return doPay(activity, payInfo, true);
    }

    /**
     * A null or empty payInfo returns at once, without starting a thread or invoking any callback;
     * callback itself is never null-checked.
     */
    public static void payAsync(final Activity activity, final String payInfo, final PayResultCallback callback) {
        if(!TextUtils.isEmpty(payInfo)) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // When the activity is null or finishing, the start and result notifications
                    // are skipped, but the payment call on this background thread still runs.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.postPayStart();
                            }
                        });
                    }
                    final Map payResult = AlipayHelper.getPayResult(activity, payInfo);
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (payResult != null) {
                                    String resultStatus = new PayResult((Map<String, String>) payResult).getResultStatus();
                                    // Only status 9000 counts as success. Any other value,
                                    // including doPay's negative codes, goes to postPayError; for
                                    // example, a missing SDK class gives -5 and
                                    // postPayError("-5").
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        callback.postPayFinish();
                                        return;
                                    } else {
                                        // nullToEmpty reports a null or empty status as an empty
                                        // string.
                                        callback.postPayError(AlipayHelper.nullToEmpty(resultStatus));
                                        return;
                                    }
                                }
                                callback.postPayError(AlipayHelper.nullToEmpty("-1"));
                            }
                        });
                    }
                }
            });
            thread.setName(getClassName(AlipayHelper.class));
            thread.start();
        }
    }

    public static String nullToEmpty(String str) {
        if(isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * A null cls makes getName throw NullPointerException, which is caught, so the result is
     * thread-error.
     */
    public static String getClassName(Class cls){
        try {
            return cls.getName() + "";
        } catch (Exception unused) {
            return "thread-error";
        }
    }


    /**
     * Uses the same status codes as doPay, chosen by an instanceof chain inside one multi-catch.
     * Every caught type has a branch, so the initial 0 is always overwritten before it is stored.
     */
    private static Map<String, String> authTask(Activity activity2, String authInfo) {
        Map<String, String> map = new HashMap<>();
        String str_er="0";
        try {
            ////反射授权任务类
            Class<?> authTaskClass = Class.forName("com.alipay.sdk.app.AuthTask");
            ////反射授权任务类的构造函数
            Constructor<?> constructor = authTaskClass.getConstructor(Activity.class);
            //创建授权任务
            Object newInstance = constructor.newInstance(activity2);
            //反射执行授权方法
            final Class<?> taskClass = newInstance.getClass();
            final Method authMethod = taskClass.getMethod("authV2", new Class[]{String.class, Boolean.TYPE});
            final Map<String, String> result =  (Map<String, String>) authMethod.invoke(newInstance, authInfo, Boolean.valueOf(true));
            ////返回授权结果
            return result;
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException
                | NullPointerException e) {
            if (e instanceof IllegalAccessException) {
                str_er = "-1";
            } else if (e instanceof InstantiationException) {
                str_er = "-2";
            } else if (e instanceof InvocationTargetException) {
                str_er = "-3";
            } else if (e instanceof NoSuchMethodException) {
                str_er = "-4";
            } else if (e instanceof ClassNotFoundException) {
                str_er = "-5";
            } else if (e instanceof NullPointerException) {
                str_er = "-6";
            }
            e.printStackTrace();
            map.put("resultStatus", str_er);
            return map;
        }
    }

    public static Map getAuthResult(Activity activity, String orderInfo) {
        return authTask(activity, orderInfo);
    }

    /**
     * Unlike payAsync, this has no empty-input guard, accepts a null callback, and calls startAuth
     * on the worker thread rather than the UI thread. A null result map yields the string {}.
     * Otherwise the map is wrapped in AuthResult with true and serialized, and the appended empty
     * string turns a null JSON value into the text null.
     */
    public static void authAsync(final Activity activity, final String orderInfo, final PayCallback callback) {
        //创建一个线程
        final Runnable runnable = new Runnable() {
            public void run() {
                //获取授权结果
                final Map<String, String> authResult = getAuthResult(activity, orderInfo);
                if (callback != null) {
                    if (authResult == null) {
                        callback.startAuth("{}"+"");
                    } else {
                        //将授权结果转json后回调
                        callback.startAuth(JsonMapper.toJson(new AuthResult(authResult, true))+"");
                    }
                }
            }
        };

        //启动线程
        new Thread(runnable).start();
    }

    /**
     * True for null or zero-length input, as TextUtils defines it.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
