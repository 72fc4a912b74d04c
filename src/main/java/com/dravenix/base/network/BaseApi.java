/*
 * Builds request URLs from a subclass's host and hands every call to NetworkManager, which runs it
 * and reports to the listener on the main thread. Each async method works out the bean type for
 * parsing. It uses the listener's own generic argument when there is one. For a raw listener it
 * uses the generic parameter of the subclass method that made the call, found by walking the
 * current stack trace with reflection. Tags group calls so that cancel(tag) stops their callbacks;
 * downloads and cancel() use this object as the tag.
 */
package com.dravenix.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

/**
 * 接口基类。子类在host()里给出接口域名，调用get/post时传相对地址（或完整地址）。
 * 请求按tag登记，cancel(tag)取消后不会再回调；cancel()取消以本对象为tag的请求。
 */
public abstract class BaseApi {

    private static final Gson GSON = new Gson();

    /**
     * 接口域名，例如"http://host/api/cinema"；返回null时相对地址拼在NetworkManager的默认根地址后，完整地址原样使用
     */
    protected abstract String host();

    /**
     * 拼接请求地址：host()不为空时为host()+url；host()为空时，http/https开头的完整地址原样返回，
     * 其他地址拼在默认根地址（NetworkManager.setDefaultHost）后
     */
    public String appendHost(String url) {
        String host = host();
        if (!TextUtils.isEmpty(host)) {
            return host + url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String defaultHost = NetworkManager.getDefaultHost();
        return defaultHost == null ? url : defaultHost + url;
    }

    public <T> void get(Object tag, String url, Map<String, String> params, NetworkManager.NetworkListener<T> listener) {
        get(tag, url, params, 0, listener);
    }

    /**
     * @param cacheTime 缓存时间（毫秒）：这段时间内再次请求同一地址和参数时直接返回上次的响应
     */
    public <T> void get(Object tag, String url, Map<String, String> params, long cacheTime,
                        NetworkManager.NetworkListener<T> listener) {
        NetworkManager.request(tag, "GET", appendHost(url), params, null, null, cacheTime,
                responseType(listener), listener);
    }

    /**
     * 表单POST
     */
    public <T> void post(Object tag, String url, Map<String, String> params, NetworkManager.NetworkListener<T> listener) {
        // Only the GET overload takes a cache time; posts pass 0, so they never read or fill the
        // response cache.
        NetworkManager.request(tag, "POST", appendHost(url), params, null, null, 0,
                responseType(listener), listener);
    }

    /**
     * JSON POST：json为字符串时原样发送，否则用Gson转成JSON；params拼在地址上，headers为额外请求头
     */
    public <T> void postJson(Object tag, String url, Object json, Map<String, String> params,
                             Map<String, String> headers, NetworkManager.NetworkListener<T> listener) {
        // A String is treated as JSON that is already serialized and is not quoted again, so
        // "{\"a\":1}" is sent as it is and a Map becomes its JSON object; a null json becomes the
        // text null.
        String body = json instanceof String ? (String) json : GSON.toJson(json);
        NetworkManager.request(tag, "POST", appendHost(url), params, body, headers, 0,
                responseType(listener), listener);
    }

    /**
     * 同步GET（在调用线程执行，不要在主线程调用），返回解析后的bean，失败时返回null
     */
    public <T> T syncGet(String url, Map<String, String> params, Class<T> clazz) {
        // The Class is the parse type; String.class returns the raw body text.
        return NetworkManager.syncRequest("GET", appendHost(url), params, clazz);
    }

    /**
     * 同步表单POST（在调用线程执行，不要在主线程调用），返回解析后的bean，失败时返回null
     */
    public <T> T syncPost(String url, Map<String, String> params, Class<T> clazz) {
        return NetworkManager.syncRequest("POST", appendHost(url), params, clazz);
    }

    /**
     * 下载文件到filePath，以本对象为tag
     */
    public void downloadFile(Context context, String url, String filePath,
                             NetworkManager.NetworkProgressListener listener) {
        // The context parameter is not passed on; only this object, the full URL, the path and the
        // listener reach NetworkManager.
        NetworkManager.download(this, appendHost(url), filePath, listener);
    }

    public void cancel() {
        cancel(this);
    }

    public void cancel(Object tag) {
        NetworkManager.cancel(tag);
    }

    /**
     * The bean type of the response: the T the listener binds, else the T of the listener
     * parameter that the calling method of this Api class declares (for a raw
     * {@code new NetworkListener() {}} passed to e.g. {@code fetch(String, NetworkListener<FooBean>)});
     * null (the body is delivered as a String) when neither names one.
     */
    private Type responseType(NetworkManager.NetworkListener<?> listener) {
        if (listener == null) {
            return null;
        }
        // The listener's own binding is exact, so it is checked first; the stack lookup is only
        // the fallback for raw listeners.
        Type type = NetworkManager.resolveListenerType(listener.getClass());
        return type != null ? type : callerDeclaredType();
    }

    private Type callerDeclaredType() {
        // Frames run from this method outward, and every BaseApi frame (this method, responseType,
        // the get/post overloads) is skipped, so the first other frame is the method that called
        // into BaseApi.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().equals(BaseApi.class.getName())) {
                continue;
            }
            Class<?> caller;
            try {
                // Loaded without initializing it, through this object's class loader, which can
                // see the subclass.
                caller = Class.forName(element.getClassName(), false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                return null;
            }
            // The first outside frame must belong to a BaseApi subclass; a call from an inner or
            // anonymous class of that subclass, or from unrelated code, has a different class and
            // gives null.
            if (!BaseApi.class.isAssignableFrom(caller)) {
                return null;
            }
            // All overloads of the calling method must agree on the type, else it stays unknown.
            Type found = null;
            // The stack frame holds only the method name and not its signature, so every declared
            // method with that name is examined.
            for (Method method : caller.getDeclaredMethods()) {
                if (!method.getName().equals(element.getMethodName())) {
                    continue;
                }
                for (Type parameter : method.getGenericParameterTypes()) {
                    if (parameter instanceof ParameterizedType
                            && ((ParameterizedType) parameter).getRawType() == NetworkManager.NetworkListener.class) {
                        Type argument = ((ParameterizedType) parameter).getActualTypeArguments()[0];
                        // Example: fetch(String, NetworkListener<FooBean>) and fetch(int,
                        // NetworkListener<FooBean>) give FooBean; if any overload takes
                        // NetworkListener<BarBean> or NetworkListener<T>, the result is null and
                        // the body arrives as a String.
                        if (argument instanceof TypeVariable || (found != null && !found.equals(argument))) {
                            return null;
                        }
                        found = argument;
                    }
                }
            }
            return found;
        }
        return null;
    }
}
