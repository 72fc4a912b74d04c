/*
 * Runs HTTP requests and file downloads with HttpURLConnection on DefaultPoolExecutor threads, and
 * posts every result to the main thread through one Handler. Each async request becomes a Call
 * that is registered under its tag in sCalls before it is queued. cancel removes the tag's calls,
 * flags them and disconnects their sockets. Every delivery first passes through finish, which
 * drops the call and suppresses the callback if the call was flagged. Every request reads the
 * shared static state: default host, common headers, user agent, cookie store and the GET response
 * cache, with each map guarded by its own lock.
 */
package com.dravenix.base.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravenix.base.thread.DefaultPoolExecutor;
import com.dravenix.base.utils.MTimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求管理：HttpURLConnection在DefaultPoolExecutor上执行请求，响应体用Gson解析成监听器的泛型bean，
 * 回调在主线程。按tag取消：被取消的请求不会再回调。
 * <p>
 * 启动时由Application配置：默认API根地址（host()为空的接口里相对地址的前缀）、公共请求头、User-Agent。
 * 响应里的Cookie保存在进程内的Cookie存储中，之后的请求自动带上（登录会话由此保持）；
 * 响应的Date头记入MTimeUtils作为服务器时间。
 */
public class NetworkManager {

    /**
     * 请求回调，在主线程执行
     *
     * @param <T> 响应体解析成的bean类型；原始类型（不带泛型）的监听器按调用接口方法声明的类型解析，都取不到时收到响应字符串
     */
    public interface NetworkListener<T> {
        /**
         * @param result  解析后的bean
         * @param showMsg 响应体里的bizMsg，没有时为空串
         */
        void onSuccess(T result, String showMsg);

        /**
         * @param e       失败原因
         * @param showMsg 可直接展示给用户的提示
         */
        void onFailure(NetworkException<T> e, String showMsg);
    }

    /**
     * 文件下载回调，在主线程执行
     */
    public interface NetworkProgressListener {
        /**
         * @param object 下载完成的文件（File）
         * @param url    下载地址
         */
        void onSuccess(Object object, String url);

        void onFailure(NetworkException e, String url);

        /**
         * @param progress 已下载比例0~1，总大小未知时为0
         * @param total    总字节数，未知时为-1
         * @param rate     平均下载速度（字节/秒）
         */
        void onProgress(float progress, long total, long rate);
    }

    /**
     * User-facing prompts passed as showMsg: one for a network failure, one for a non-2xx status
     * with no bizMsg, and one for a body that cannot be parsed.
     */
    static final String MSG_NET_ERROR = "网络不给力，请稍后重试";
    static final String MSG_SERVER_ERROR = "服务器繁忙，请稍后重试";
    static final String MSG_PARSE_ERROR = "数据解析失败，请稍后重试";

    /**
     * Applied separately to connecting and to each blocking read, so a slow response that keeps
     * sending data is not cut off at 15 seconds in total.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Because sCache is access-ordered, storing a 51st distinct URL evicts the entry that was
     * least recently read or written.
     */
    private static final int MAX_CACHE_ENTRIES = 50;
    /**
     * Minimum gap between download progress callbacks; the first chunk is always reported because
     * the last report time starts at 0.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    /**
     * Volatile so that values set on one thread are seen by the request threads that read them.
     */
    private static volatile String sDefaultHost;
    private static volatile String sUserAgent;
    private static final Map<String, String> sCommonHeaders = new LinkedHashMap<>();
    /**
     * A null store means the default in-memory CookieStore, and ACCEPT_ALL keeps every cookie a
     * response sets.
     */
    private static final CookieManager sCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private static final Gson sGson = new Gson();
    /**
     * Requests still running, by tag.
     */
    private static final Map<Object, List<Call>> sCalls = new HashMap<>();
    /**
     * GET bodies kept for the get overload with a cache time, by full URL; least recently used
     * entries go first.
     */
    private static final Map<String, CacheEntry> sCache = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            // Called after each put; returning true removes the eldest entry, which keeps the map
            // at MAX_CACHE_ENTRIES at most.
            return size() > MAX_CACHE_ENTRIES;
        }
    };
    /**
     * Created lazily inside the synchronized post, so only one Handler is ever made.
     */
    private static Handler sMainHandler;

    /**
     * 设置默认API根地址，例如"http://127.0.0.1:8080/api/misc"；host()返回null的接口用它拼接相对地址
     */
    public static void setDefaultHost(String host) {
        sDefaultHost = host;
    }

    public static String getDefaultHost() {
        return sDefaultHost;
    }

    /**
     * 设置一个公共请求头，每个请求都会带上；value为null时移除该请求头
     */
    public static void setCommonHeader(String name, String value) {
        // Locked because openConnection copies this map on pool threads while a setter may run on
        // another thread.
        synchronized (sCommonHeaders) {
            if (value == null) {
                sCommonHeaders.remove(name);
            } else {
                sCommonHeaders.put(name, value);
            }
        }
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    /**
     * 当前保存的、发往url时会带上的Cookie，格式"k1=v1; k2=v2"，没有时为空串（可用于同步到WebView）
     */
    public static String getCookies(String url) {
        try {
            // The empty request-header map asks the store only for its cookies that match the
            // URI's domain and path; the result lists them as "k=v" entries under the "Cookie"
            // key.
            Map<String, List<String>> cookies = sCookieManager.get(new URI(url),
                    Collections.<String, List<String>>emptyMap());
            List<String> values = cookies.get("Cookie");
            return values == null ? "" : TextUtils.join("; ", values);
        } catch (URISyntaxException | IOException | IllegalArgumentException e) {
            return "";
        }
    }

    // ------------------------------------------------------------------------------------------
    // Requests (called through BaseApi)
    // ------------------------------------------------------------------------------------------

    /**
     * 异步请求。GET的params拼在地址上；POST有jsonBody时发JSON（params拼在地址上），否则params作为表单发送。
     *
     * @param cacheTime 大于0时（仅GET）在这段时间（毫秒）内重复请求同一地址直接用缓存的响应
     * @param type      解析响应体的类型，null或String时直接回调响应字符串
     */
    static <T> void request(Object tag, final String method, final String url, final Map<String, String> params,
                            final String jsonBody, final Map<String, String> headers, final long cacheTime,
                            final Type type, final NetworkListener<T> listener) {
        // Registered before queueing, so a cancel(tag) issued before the task starts still finds
        // and flags this call.
        final Call call = new Call(tag);
        register(call);
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A call cancelled while it waits in the queue exits with no callback and no
                // network use; cancel has already removed it from sCalls.
                if (call.canceled) {
                    return;
                }
                boolean isGet = "GET".equals(method);
                // Form POSTs carry params in the body, so only GET and JSON POST put them in the
                // query; for example, GET "/list" with {page=2} becomes "/list?page=2".
                String fullUrl = isGet || jsonBody != null ? appendQuery(url, params) : url;
                // The cache key is the full URL with its query, so different params are cached
                // separately; the window is the cacheTime of this request, not of the request that
                // stored the entry.
                if (isGet && cacheTime > 0) {
                    String cached = getCached(fullUrl, cacheTime);
                    if (cached != null) {
                        deliverBody(call, cached, type, listener);
                        return;
                    }
                }
                Response response;
                try {
                    byte[] body = null;
                    String contentType = null;
                    if (jsonBody != null) {
                        body = jsonBody.getBytes("UTF-8");
                        contentType = "application/json; charset=utf-8";
                    } else if (!isGet) {
                        body = encodeParams(params).getBytes("UTF-8");
                        contentType = "application/x-www-form-urlencoded; charset=utf-8";
                    }
                    response = execute(call, method, fullUrl, body, contentType, headers);
                } catch (IOException | RuntimeException e) {
                    deliverFailure(call, new NetworkException<T>(NetworkException.CODE_NO_RESPONSE, MSG_NET_ERROR, e),
                            MSG_NET_ERROR, listener);
                    return;
                }
                if (response.isSuccessful()) {
                    // Only successful GET responses that asked for a cache time are stored.
                    if (isGet && cacheTime > 0) {
                        putCache(fullUrl, response.body);
                    }
                    deliverBody(call, response.body, type, listener);
                } else {
                    // For an error status the body's bizMsg becomes the user message; for example,
                    // a 500 with a JSON bizMsg shows that text, while a 502 HTML page falls back
                    // to MSG_SERVER_ERROR.
                    String msg = readBizMsg(response.body);
                    if (TextUtils.isEmpty(msg)) {
                        msg = MSG_SERVER_ERROR;
                    }
                    NetworkException<T> exception = new NetworkException<>(response.code, msg, null);
                    // data is null when the error body does not parse into the bean type; with a
                    // null or String type it is the raw body.
                    exception.setData(NetworkManager.<T>parseQuietly(response.body, type));
                    deliverFailure(call, exception, msg, listener);
                }
            }
        });
    }

    /**
     * 同步请求，在调用线程执行；成功时返回解析后的bean，失败（连接失败、HTTP错误、无法解析）返回null
     */
    static <T> T syncRequest(String method, String url, Map<String, String> params, Type type) {
        try {
            boolean isGet = "GET".equals(method);
            // Same encoding rules as request, but with no JSON body, no per-call headers and a
            // null Call, so cancel(tag) cannot reach it.
            byte[] body = isGet ? null : encodeParams(params).getBytes("UTF-8");
            Response response = execute(null, method, isGet ? appendQuery(url, params) : url, body,
                    isGet ? null : "application/x-www-form-urlencoded; charset=utf-8", null);
            if (!response.isSuccessful()) {
                return null;
            }
            // A Gson failure is a RuntimeException and is caught below, so callers get null alike
            // for connection errors, non-2xx codes and bad bodies.
            return parse(response.body, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * 下载url到filePath（先写临时文件，完成后改名），进度节流到每100毫秒一次
     */
    static void download(Object tag, final String url, final String filePath, final NetworkProgressListener listener) {
        final Call call = new Call(tag);
        register(call);
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (call.canceled) {
                    return;
                }
                File file = new File(filePath);
                // Writing to a sibling temp file keeps a partial download from appearing at
                // filePath; the target is replaced only after the whole body has been read.
                File temp = new File(filePath + ".download");
                HttpURLConnection conn = null;
                try {
                    conn = openConnection(call, "GET", url, null);
                    int code = conn.getResponseCode();
                    // Cookies and server time are kept even from an error response.
                    saveResponseHeaders(conn);
                    if (code < 200 || code >= 300) {
                        deliverDownloadFailure(call, new NetworkException(code, MSG_SERVER_ERROR, null), url, listener);
                        return;
                    }
                    // Stays -1 when Content-Length is missing or not a number, which makes every
                    // progress value 0.
                    long total = -1;
                    String length = conn.getHeaderField("Content-Length");
                    if (length != null) {
                        try {
                            total = Long.parseLong(length.trim());
                        } catch (NumberFormatException ignored) {
                            // unknown length
                        }
                    }
                    File parent = temp.getParentFile();
                    // Creates missing directories for the temp file; if that fails, the problem
                    // shows up as the FileOutputStream exception below.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long start = System.currentTimeMillis();
                    long lastReport = 0;
                    long done = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            // Checked on every chunk so a cancel stops the copy soon; the return
                            // skips all callbacks, and the outer finally deletes the temp file.
                            if (call.canceled) {
                                return;
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            long now = System.currentTimeMillis();
                            // Throttles progress: with 100 ms spacing, a 2 second download gives
                            // about 20 progress callbacks plus the final one.
                            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                                lastReport = now;
                                deliverProgress(call, done, total, start, listener);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // The final report after the loop lets listeners see the complete byte count
                    // even when the last chunk fell inside the throttle window.
                    deliverProgress(call, done, total, start, listener);
                    // How renameTo treats an existing target depends on the platform, so any
                    // previous file is deleted first.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot write " + filePath);
                    }
                    final File result = file;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // finish runs on the main thread, so a cancel that lands after the
                            // rename but before this runnable still suppresses onSuccess.
                            if (finish(call) && listener != null) {
                                listener.onSuccess(result, url);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // A failure partway through drops the partial temp file before the failure is
                    // reported.
                    temp.delete();
                    deliverDownloadFailure(call, new NetworkException(NetworkException.CODE_NO_RESPONSE, MSG_NET_ERROR, e),
                            url, listener);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Removes any temp file left by a cancelled download, whichever path led here.
                    if (call.canceled) {
                        temp.delete();
                    }
                }
            }
        });
    }

    /**
     * 取消tag下所有未完成的请求和下载，它们不会再回调
     */
    static void cancel(Object tag) {
        final List<Call> calls;
        synchronized (sCalls) {
            // The whole list is removed at once, so calls of this tag that end later find no entry
            // in finish and still see canceled set.
            calls = sCalls.remove(tag);
        }
        if (calls == null) {
            return;
        }
        // The flag is set on the calling thread, so results that are already posted but have not
        // yet run are also dropped, since finish reads it on the main thread.
        for (Call call : calls) {
            call.canceled = true;
        }
        // Closing the sockets is network work, so it is done off the calling (usually main) thread.
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (Call call : calls) {
                    // May be null if the task has not yet opened its connection; openConnection
                    // then sees the flag itself and aborts.
                    HttpURLConnection connection = call.connection;
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Parsing
    // ------------------------------------------------------------------------------------------

    /**
     * The T of NetworkListener&lt;T&gt; as the listener's class (or one of its supertypes) binds
     * it, e.g. {@code new NetworkListener<FooBean>() {}}; null for a raw listener or an unbound
     * type variable.
     */
    static Type resolveListenerType(Class<?> listenerClass) {
        return findTypeArgument(listenerClass, new HashMap<TypeVariable<?>, Type>());
    }

    /**
     * Walks from the listener class up through its generic interfaces and superclasses, carrying
     * in bindings what each type variable of the current class is bound to, so a variable passed
     * upward is replaced by its concrete type. Example: for new Base<Foo>(){} where Base<X>
     * implements NetworkListener<X>, the superclass Base<Foo> binds X to Foo, and
     * NetworkListener<X> then resolves to Foo.
     */
    private static Type findTypeArgument(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            raw = (Class<?>) parameterized.getRawType();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Type[] arguments = parameterized.getActualTypeArguments();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                Type argument = arguments[i];
                // A variable that is not in bindings stays a TypeVariable and leads to null once
                // NetworkListener is reached.
                if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                    argument = bindings.get(argument);
                }
                next.put(variables[i], argument);
            }
            if (raw == NetworkListener.class) {
                Type argument = next.get(variables[0]);
                return argument instanceof TypeVariable ? null : argument;
            }
            bindings = next;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            // A raw NetworkListener reached in the hierarchy names no type.
            if (raw == NetworkListener.class) {
                return null;
            }
            // A plain class starts over with no bindings, because its own type variables are
            // unbound at this point.
            bindings = new HashMap<>();
        } else {
            return null;
        }
        // Interfaces are searched before the superclass, and the first non-null match wins.
        for (Type superInterface : raw.getGenericInterfaces()) {
            if (NetworkListener.class.isAssignableFrom(rawClass(superInterface))) {
                Type found = findTypeArgument(superInterface, bindings);
                if (found != null) {
                    return found;
                }
            }
        }
        Type superclass = raw.getGenericSuperclass();
        if (superclass != null && NetworkListener.class.isAssignableFrom(rawClass(superclass))) {
            return findTypeArgument(superclass, bindings);
        }
        return null;
    }

    /**
     * Returns Object for wildcard, array or variable types, which no NetworkListener check
     * accepts, so they are skipped.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) {
        // Null and String types skip Gson, so the listener receives the raw body text.
        if (type == null || type == String.class) {
            return (T) body;
        }
        return sGson.fromJson(body, type);
    }

    /**
     * Used for error bodies, where a failure to parse is expected and must not replace the HTTP
     * error.
     */
    private static <T> T parseQuietly(String body, Type type) {
        try {
            return parse(body, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The top-level "bizMsg" of a JSON object body, or null.
     */
    private static String readBizMsg(String body) {
        try {
            // Bodies that are not JSON throw here and give null; a JSON string, array or empty
            // body also gives null, since only an object is read.
            JsonElement element = new JsonParser().parse(body);
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                JsonElement msg = object.get("bizMsg");
                // A number or boolean bizMsg is returned as its text; an object or a JSON null is
                // ignored.
                if (msg != null && msg.isJsonPrimitive()) {
                    return msg.getAsString();
                }
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Delivery on the main thread
    // ------------------------------------------------------------------------------------------

    private static <T> void deliverBody(final Call call, final String body, Type type, final NetworkListener<T> listener) {
        final T result;
        try {
            // Parsing runs on the worker thread, so a large body does not block the main thread.
            result = parse(body, type);
        } catch (RuntimeException e) {
            deliverFailure(call, new NetworkException<T>(NetworkException.CODE_PARSE_ERROR, MSG_PARSE_ERROR, e),
                    MSG_PARSE_ERROR, listener);
            return;
        }
        // A null result, which Gson gives for an empty body, is treated as a parse error, so
        // onSuccess never receives null.
        if (result == null) {
            deliverFailure(call, new NetworkException<T>(NetworkException.CODE_PARSE_ERROR, MSG_PARSE_ERROR, null),
                    MSG_PARSE_ERROR, listener);
            return;
        }
        // On success the bizMsg is read from the same body and passed as showMsg, and it is empty
        // when missing.
        final String bizMsg = readBizMsg(body);
        post(new Runnable() {
            @Override
            public void run() {
                // finish is evaluated first, so the call leaves sCalls even when listener is null.
                if (finish(call) && listener != null) {
                    listener.onSuccess(result, bizMsg == null ? "" : bizMsg);
                }
            }
        });
    }

    private static <T> void deliverFailure(final Call call, final NetworkException<T> e, final String msg,
                                           final NetworkListener<T> listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (finish(call) && listener != null) {
                    listener.onFailure(e, msg);
                }
            }
        });
    }

    private static void deliverDownloadFailure(final Call call, final NetworkException e, final String url,
                                               final NetworkProgressListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (finish(call) && listener != null) {
                    listener.onFailure(e, url);
                }
            }
        });
    }

    private static void deliverProgress(final Call call, long done, final long total, long start,
                                        final NetworkProgressListener listener) {
        // Example: 250 of 1000 bytes gives 0.25; with a total of -1 or 0, progress stays 0.
        final float progress = total > 0 ? (float) done / total : 0f;
        // At least 1 ms, which avoids dividing by zero; for example, 500000 bytes after 2000 ms
        // gives 250000 bytes per second.
        long elapsed = Math.max(1, System.currentTimeMillis() - start);
        final long rate = done * 1000 / elapsed;
        post(new Runnable() {
            @Override
            public void run() {
                // Progress is not a final callback, so this only checks the flag and leaves the
                // call registered for the success or failure that follows.
                if (!call.canceled && listener != null) {
                    listener.onProgress(progress, total, rate);
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create only one Handler; the main looper makes
     * every runnable run on the main thread.
     */
    private static synchronized void post(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    private static void register(Call call) {
        synchronized (sCalls) {
            // Tags are HashMap keys compared with equals and hashCode; several calls may share a
            // tag, and a null tag groups its calls together.
            List<Call> calls = sCalls.get(call.tag);
            if (calls == null) {
                calls = new ArrayList<>();
                sCalls.put(call.tag, calls);
            }
            calls.add(call);
        }
    }

    /**
     * Forgets a finished call; false if it was cancelled, so its callback must not run.
     */
    private static boolean finish(Call call) {
        synchronized (sCalls) {
            List<Call> calls = sCalls.get(call.tag);
            if (calls != null) {
                calls.remove(call);
                // Empty lists are dropped, so a finished tag leaves no entry and the map no longer
                // references the tag object.
                if (calls.isEmpty()) {
                    sCalls.remove(call.tag);
                }
            }
        }
        // Read after the lock; for a cancelled call, cancel already removed its list, so the
        // removal above finds nothing.
        return !call.canceled;
    }

    // ------------------------------------------------------------------------------------------
    // HTTP
    // ------------------------------------------------------------------------------------------

    private static Response execute(Call call, String method, String url, byte[] body, String contentType,
                                    Map<String, String> headers) throws IOException {
        HttpURLConnection conn = openConnection(call, method, url, headers);
        try {
            if (body != null) {
                // With doOutput set, the whole byte array is written and closed before the
                // response code is requested.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // No streaming mode: in it HttpURLConnection drops the body of a 401/407 answer (its bizMsg).
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            saveResponseHeaders(conn);
            // Error codes read the error stream, which can be null when there is no body; codes
            // below 400 read the normal stream.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // Decoded with the charset named in Content-Type, or UTF-8 when none is named.
            String text = in == null ? "" : readString(in, charsetOf(conn.getContentType()));
            return new Response(code, text);
        } finally {
            // Disconnecting in finally releases the connection on every path, including a read
            // failure.
            conn.disconnect();
        }
    }

    private static HttpURLConnection openConnection(Call call, String method, String url, Map<String, String> headers)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (call != null) {
            // Stored before the cancel check. If cancel runs first, its disconnect task finds no
            // connection, so this check aborts instead. If cancel runs later, it finds this
            // connection and disconnects it.
            call.connection = conn;
            if (call.canceled) {
                conn.disconnect();
                throw new IOException("Canceled");
            }
        }
        // URL.openConnection does not connect, so these settings still apply before any network
        // I/O.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod(method);
        // Bypasses any installed HTTP response cache, leaving sCache as the only caching.
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);

        // Later puts win: common headers first, then per-call headers, then the User-Agent; for
        // example, a per-call Accept replaces a common Accept.
        Map<String, String> all = new LinkedHashMap<>();
        synchronized (sCommonHeaders) {
            all.putAll(sCommonHeaders);
        }
        if (headers != null) {
            all.putAll(headers);
        }
        if (!TextUtils.isEmpty(sUserAgent)) {
            all.put("User-Agent", sUserAgent);
        }
        String cookies = getCookies(url);
        if (!TextUtils.isEmpty(cookies)) {
            String given = all.get("Cookie");
            // Stored cookies are appended to a Cookie header the caller gave, so "a=1" plus a
            // stored "s=2" becomes "a=1; s=2".
            all.put("Cookie", TextUtils.isEmpty(given) ? cookies : given + "; " + cookies);
        }
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // Null names and values are skipped; a per-call header with a null value overwrites a
            // common header of the same name, so neither is sent.
            if (entry.getKey() != null && entry.getValue() != null) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return conn;
    }

    /**
     * Keeps the response's cookies and its Date header as the last server time.
     */
    private static void saveResponseHeaders(HttpURLConnection conn) {
        try {
            // The cookie store reads the Set-Cookie fields from all response headers and files
            // them under this connection's URL.
            sCookieManager.put(conn.getURL().toURI(), conn.getHeaderFields());
        } catch (URISyntaxException | IOException | IllegalArgumentException e) {
            // cookies of an unparsable address are dropped
        }
        // 0 is the default for a missing or unparsable Date header, so only real dates update the
        // server time.
        long date = conn.getHeaderFieldDate("Date", 0);
        if (date > 0) {
            MTimeUtils.updateServerTime(date);
        }
    }

    private static String appendQuery(String url, Map<String, String> params) {
        String query = encodeParams(params);
        // No params leaves the URL unchanged, with no trailing "?".
        if (query.isEmpty()) {
            return url;
        }
        // Example: "/a?x=1" with {y=2} becomes "/a?x=1&y=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * URL-encodes params as k1=v1&amp;k2=v2 (UTF-8); a null value is sent as an empty one.
     */
    private static String encodeParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are dropped, and spaces encode as "+", so {q="a b"} gives "q=a+b".
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    // Example: text/html; charset="ISO-8859-1" gives ISO-8859-1; the match ignores
                    // the case of the charset= prefix.
                    return part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static String readString(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so request reports it as a network failure.
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    private static String getCached(String url, long cacheTime) {
        synchronized (sCache) {
            CacheEntry entry = sCache.get(url);
            // Age is counted from when the entry was stored: an entry stored 30000 ms ago is used
            // with cacheTime 60000, and ignored but kept with cacheTime 20000.
            if (entry != null && System.currentTimeMillis() - entry.time <= cacheTime) {
                return entry.body;
            }
            return null;
        }
    }

    private static void putCache(String url, String body) {
        synchronized (sCache) {
            // Replaces any older entry for the URL and restarts its age; the map's eviction runs
            // inside put.
            sCache.put(url, new CacheEntry(body, System.currentTimeMillis()));
        }
    }

    /**
     * One async request or download: the tag that groups it, its cancel flag, and the connection
     * that cancel should close.
     */
    private static final class Call {
        final Object tag;
        /**
         * Volatile because cancel sets it on the caller's thread while worker and main threads
         * read it.
         */
        volatile boolean canceled;
        volatile HttpURLConnection connection;

        Call(Object tag) {
            this.tag = tag;
        }
    }

    private static final class Response {
        final int code;
        final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Only 2xx counts as success; every other code goes to the error branch along with its
         * body.
         */
        boolean isSuccessful() {
            return code >= 200 && code < 300;
        }
    }

    private static final class CacheEntry {
        final String body;
        final long time;

        CacheEntry(String body, long time) {
            this.body = body;
            this.time = time;
        }
    }
}
