/*
 * Resolves classes by name through reflection, then does one of four things: checks them against
 * an interface, gets an instance from a public static getInstance method, builds one through a
 * public no-argument constructor, or calls a public method that takes a single Map. Every path
 * logs reflection failures and turns them into a null or false return instead of throwing. Only
 * invoke does more. On failure it sends an error record through ReportUtils.reportInvokeError. It
 * then passes a code and message as JSON text to the module listener held by BCoreModuleManager,
 * if one is set.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ClassUtils {
    /**
     * 说明:用于检测某个class，是否继承自某个interface
     */
    public static boolean checkClass(String className, Class iFace) {
        try {
            // Class.forName also runs the class's static initializers, so a check can have side
            // effects. An error raised there is not a ClassNotFoundException and is not caught
            // here.
            Class clazz = Class.forName(className);
            return iFace.isAssignableFrom(clazz);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, Failed to checkClass, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * 说明:加载模块，通过静态方法 getInstance 获取模块实例
     */
    public static BCoreModule classLoading(String className) {

        BCoreLog.d("classLoading start");
        BCoreLog.v(className);
        // An empty or null name stops before any reflection and returns null.
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w("className is empty, failed");
            return null;
        }
        // get instance class

        Class clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        // get instance method
        Method method = null;
        try {
            // getMethod only finds a public method with no parameters, including one inherited
            // from a superclass.
            method = clz.getMethod("getInstance");
            BCoreLog.d("classLoading success");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        // invoke instance
        BCoreModule instance = null;
        try {
            // The Class object is passed as the receiver, which is ignored for a static
            // getInstance. The cast to BCoreModule is checked, so a getInstance returning another
            // type throws ClassCastException to the caller, because only the three reflection
            // exceptions are caught. Those reflection failures leave instance null, and null is
            // returned.
            instance = (BCoreModule) method.invoke(clz);
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }
        BCoreLog.d("classLoading end");

        return instance;

    }


    /**
     * 说明:通过静态方法 getInstance 获取指定类的实例
     */
    public static <T> T getInstance(String className, Class<T> iFace) {

        // iFace is used only in this log line; nothing checks the result against it.
        BCoreLog.d("getInstance start: " + className + ", " + iFace);
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return null;
        }
        // get instance class

        Class clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        // get instance method
        Method method = null;
        try {
            method = clz.getMethod("getInstance");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        // invoke instance
        T instance = null;
        try {
            // The cast to T is unchecked because of erasure, so a wrong type is not detected here.
            // It fails with ClassCastException only where the caller assigns the result to a
            // concrete type.
            instance = (T) method.invoke(clz);
            BCoreLog.d("getInstance success");
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        return instance;
    }

    // 通过反射调用模块中参数为 Map 的方法，失败时上报并通知模块监听
    public static Object invoke(Object clz, String sourceModuleName, String methodName, Map<String, Object> contents) {

        BCoreLog.d("invoke: " + methodName);
        // Each call fills its own object. Each failure overwrites both code and msg before the
        // listener reads them.
        JSONObject mInvokeJson = new JSONObject();
        // A null target returns at once, with no report and no listener notification.
        if (clz == null) {
            BCoreLog.w("clz is null, failed");
            return null;
        }
        try {
            // The lookup needs a public method whose single parameter is declared exactly as Map.
            // A method taking HashMap or Object is not matched and ends in the
            // NoSuchMethodException branch.
            Method method = clz.getClass().getMethod(methodName, Map.class);

            if (method != null) {
                BCoreLog.d("invoke success");
                // On success the target's own return value goes back to the caller and the
                // listener is not notified.
                return method.invoke(clz, contents);
            } else {
                mInvokeJson.put("code", (-7));
                mInvokeJson.put("msg", "method is null");
                BCoreLog.w("method is null");
            }

        } catch (NoSuchMethodException e) {
            BCoreLog.w(methodName + "该模块无法识别该方法，请核对");
            BCoreLog.v(Log.getStackTraceString(e));

            // Every failure branch puts -7 under code in the JSON the listener receives, along
            // with its own message.
            mInvokeJson.put("code",(-7));
            mInvokeJson.put("msg", "该模块无法识别该方法，请核对");
            String requestContent = "模块名称：" + sourceModuleName + ",方法名称：" + methodName + "，请求参数：" + contents;
            ReportUtils.reportInvokeError("300002",String.valueOf(-7),"该模块无法识别该方法",requestContent,"失败详情：NoSuchMethodException");
        } catch (IllegalAccessException e) {
            BCoreLog.w(methodName + " IllegalAccessException, Failed to invoke, ignored");
            BCoreLog.v(Log.getStackTraceString(e));

            mInvokeJson.put("code",(-7));
            mInvokeJson.put("msg", "方法权限权限异常, Failed to invoke");
            String requestContent = "模块名称：" + sourceModuleName + ",方法名称：" + methodName + "，请求参数：" + contents;
            ReportUtils.reportInvokeError("300002",String.valueOf(-7),"方法权限权限异常",requestContent,"失败详情：IllegalAccessException");
        } catch (IllegalArgumentException e) {
            BCoreLog.w(methodName + "该方法参数异常，请核对");
            BCoreLog.v(Log.getStackTraceString(e));

            mInvokeJson.put("code",(-7));
            mInvokeJson.put("msg", "该方法参数异常, Failed to invoke");
            String requestContent = "模块名称：" + sourceModuleName + ",方法名称：" + methodName + "，请求参数：" + contents;
            ReportUtils.reportInvokeError("300002",String.valueOf(-7),"方法参数异常",requestContent,"失败详情：IllegalArgumentException");
        } catch (InvocationTargetException e) {
            BCoreLog.w(methodName + " InvocationTargetException, Failed to invoke, ignored");
            BCoreLog.v(Log.getStackTraceString(e));

            mInvokeJson.put("code", (-7));
            mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(e));
            String requestContent = "模块名称：" + sourceModuleName + ",方法名称：" + methodName + "，请求参数：" + contents;
            // A crash inside the target is reported with its own pair, 300003 and -8, but the
            // listener's JSON still carries -7 from above. The full stack trace goes into both the
            // message and the report detail.
            ReportUtils.reportInvokeError("300003","-8","方法调用崩溃",requestContent,"失败详情：" + Log.getStackTraceString(e));
        }

        // Failure branches fall through to here. A registered listener receives the source module
        // name, the method name and the JSON text holding code and msg, and null is returned
        // either way.
        OnModuleListener mOnModuleListener = BCoreModuleManager.getInstance().getModuleListener();
        if (mOnModuleListener != null) {
            mOnModuleListener.onModule(sourceModuleName, methodName,mInvokeJson.toJSONString());
        }

        return null;
    }






    /**
     * 说明:加载模块，通过无参构造创建指定类的实例
     */
    public static <T> T classLoading(String className, Class<T> iFace) {
        // As in getInstance, iFace only appears in the log and is not used to check the result.
        BCoreLog.d("classLoading: " + className + ", " + iFace);
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return null;
        }

        // 使用反射技术得到字节码对象
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, this module is failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        // 获得无参构造
        Constructor constructor = null;
        try {
            // getConstructor finds only a public no-argument constructor, so a class with only
            // private or parameterised constructors returns null here.
            constructor = clazz.getConstructor();
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }
        // 创建要调用的对象
        T instance = null;
        try {
            // An abstract class gives InstantiationException and a throwing constructor gives
            // InvocationTargetException; both are logged and leave instance null. The cast to T is
            // unchecked here too.
            instance = (T) constructor.newInstance();
            BCoreLog.d("classLoading success");
        } catch (InstantiationException e) {
            BCoreLog.w(className + " InstantiationException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        return instance;
    }
}
