/*
 * Describes a failed request without being a Throwable. It carries an HTTP status, or one of two
 * negative codes for no response and for a parse failure. It also carries a user message, an
 * optional underlying cause and, optionally, the error body parsed into the requested bean. Code,
 * message and cause are fixed when the object is built.
 */
package com.dravenix.base.network;

/**
 * 网络请求失败的信息：连接失败、HTTP错误、响应无法解析。
 * （带泛型，所以不是Throwable。）code为HTTP状态码，没有响应时为{@link #CODE_NO_RESPONSE}，
 * 响应无法解析时为{@link #CODE_PARSE_ERROR}；错误响应体能解析成请求的bean时，data为该bean
 * （其中带有服务器的bizCode/bizMsg）。
 *
 * @param <T> 请求的bean类型
 */
public class NetworkException<T> {

    public static final int CODE_NO_RESPONSE = -1;
    public static final int CODE_PARSE_ERROR = -2;

    private final int code;
    private final String message;
    private final Throwable cause;
    private T data;

    public NetworkException(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public T getData() {
        return data;
    }

    /**
     * Package-private: only the network package sets data, after construction, and only when an
     * error body parsed.
     */
    void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NetworkException(" + code + ", " + message + ")" + (cause != null ? ": " + cause : "");
    }
}
