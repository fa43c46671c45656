package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Hooks of one request, called on the main thread: onStart, onLoading while the body uploads, then
 * onSuccess with the answer as T (the raw body when T is String, else the body parsed into T), or
 * onFailure, or onCancelled.
 */
public class RequestCallBack<T> {

    private String requestUrl;

    public RequestCallBack() {
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onSuccess(T responseInfo) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    public void onCancelled() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /** The class of T, read from the generic superclasses of this callback's class. */
    @SuppressWarnings("unchecked")
    public Class<T> getClz() {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        Class<?> clazz = getClass();
        while (clazz != RequestCallBack.class) {
            Type superType = clazz.getGenericSuperclass();
            Class<?> superClass = clazz.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
            clazz = superClass;
        }
        Type type = bound.get(RequestCallBack.class.getTypeParameters()[0]);
        if (type == null) {
            type = Object.class;
        }
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else if (type instanceof TypeVariable) {
                type = ((TypeVariable<?>) type).getBounds()[0];
            } else {
                type = Object.class;
            }
        }
        return (Class<T>) type;
    }
}
