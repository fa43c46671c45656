/*
 * Replaces two system service objects held inside the app process with java.lang.reflect.Proxy
 * instances, so Wi-Fi connection info and the installed-package list are withheld until
 * setUserAgree(true) is called. initHook installs both. Each handler reads the shared userAgree
 * flag on every call, so agreement applies to later calls without reinstalling. All other methods
 * pass through invokeReal to the original object. Each install catches its own exceptions, so a
 * failure in one leaves the other in place.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {


    /**
     * Volatile, so a change made by setUserAgree on one thread is seen by handler calls running on
     * other threads.
     */
    private static volatile boolean userAgree = false;//默认不同意

    /**
     * hook mac地址
     */
    public static void hookMacAddress(Context context) {
        try {
            Class<?> iwmClass = Class.forName("android.net.wifi.IWifiManager");
            // Reads WifiManager's private mService object and swaps it, on this WifiManager
            // instance, for a proxy wrapping the original.
            Field mService = WifiManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
            WifiManager wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            Object realObject = mService.get(wifiManager);
            IWMInvocationHandler invocationHandler = new IWMInvocationHandler(realObject);
            ClassLoader classLoader = iwmClass.getClassLoader();
            Object proxy = Proxy.newProxyInstance(classLoader, new Class[]{iwmClass}, invocationHandler);
            mService.set(wifiManager, proxy);
            BCoreLog.i("wifiManager hook success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hookPackageManager
     */
    public static void hookPM(Context context) {

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            // sPackageManager is static, so get and set ignore the ActivityThread instance passed.
            Object activityThread = clazz.getDeclaredMethod("currentActivityThread").invoke(null);

            Field sPackageManagerField = clazz.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            Object sPackageManager = sPackageManagerField.get(activityThread);

            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            InvocationHandler handler = new IPmHookBinderInvocationHandler(sPackageManager);
            Object proxy = Proxy.newProxyInstance(iPackageManagerClass.getClassLoader(), new Class[]{iPackageManagerClass}, handler);
            // 2. 替换掉ActivityThread里面的 sPackageManager 字段
            sPackageManagerField.set(activityThread, proxy);

            //3. 替换 ApplicationPackageManager里面的 mPM对象
            PackageManager packageManager = context.getPackageManager();
            // The context's PackageManager holds its own mPM reference, so it is replaced too;
            // otherwise calls through it would still reach the original object. Both fields end up
            // holding the same proxy.
            Field mPmField = packageManager.getClass().getDeclaredField("mPM");
            mPmField.setAccessible(true);
            mPmField.set(packageManager, proxy);
            BCoreLog.i("PackageManager hook success");

        } catch (Exception e) {
            BCoreLog.e("hook pm error:" + Log.getStackTraceString(e));
        }

    }

    public static void initHook(Context context) {
        BCoreLog.i("initHook==");
        hookMacAddress(context);
        hookPM(context);
    }

    /**
     * 同意协议后，设置为true
     *
     * @param agree
     */
    public static void setUserAgree(boolean agree) {
        userAgree = agree;
    }

    /**
     * Unwraps InvocationTargetException so the proxy's caller sees the real service's exception.
     * Otherwise Proxy would rethrow the wrapper as UndeclaredThrowableException, since it is a
     * checked type the interface does not declare.
     */
    private static Object invokeReal(Method method, Object real, Object[] args) throws Throwable {
        try {
            return method.invoke(real, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * 自定义WIFI InvocationHandler
     */
    public static class IWMInvocationHandler implements InvocationHandler {

        private Object real;

        public IWMInvocationHandler(Object real) {
            super();
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only getConnectionInfo is filtered; every other Wi-Fi call is forwarded unchanged.
            if ("getConnectionInfo".equals(method.getName())) {
                if (userAgree) {
                    BCoreLog.i("同意协议，开放调用" + method.getName());
                    // Exceptions from the real service reach the caller as originally thrown.
                    return invokeReal(method, real, args);
                } else {
                    WifiInfo wifiInfo = null;
                    try {
                        // Without agreement a new WifiInfo with an all-zero MAC is returned. If
                        // creating it fails, null is returned; if only the field write fails, the
                        // new WifiInfo comes back with its default MAC.
                        wifiInfo = (WifiInfo) WifiInfo.class.newInstance();
                        Field mMacAddress = WifiInfo.class.getDeclaredField("mMacAddress");
                        mMacAddress.setAccessible(true);
                        mMacAddress.set(wifiInfo, "00:00:00:00:00:00");
                        BCoreLog.d("wifiInfo:" + wifiInfo);
                    } catch (Exception e) {
                        BCoreLog.e("WifiInfo error:" + e.getMessage());
                    }
                    return wifiInfo;
                }
            }
            return invokeReal(method, real, args);
        }
    }

    /**
     * 自定义的IPackageManager Hook类
     */
    public static class IPmHookBinderInvocationHandler implements InvocationHandler {
        private Object real;

        public IPmHookBinderInvocationHandler(Object realObj) {
            this.real = realObj;
        }

        @Override // 过滤特定的方法
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every package manager call made through the proxy is logged here, not only the
            // filtered one.
            BCoreLog.i("method invoke ==" + method.getName());
            if ("getInstalledPackages".equals(method.getName())) {
                if (userAgree) {
                    BCoreLog.i("同意协议，开放调用" + method.getName());
                    return invokeReal(method, real, args);
                } else {
                    // Without agreement getInstalledPackages returns null, so callers get no list
                    // at all rather than an empty one.
                    return null;
                }
            }
            return invokeReal(method, real, args);
        }
    }
}
