/*
 * Matches incoming URIs against one configured scheme, host, path and query key, then passes the
 * resulting action and the URI's query parameters to a registered handler. initialAction must
 * store a non-empty scheme before sendToTarget is called, or sendToTarget throws. Without a
 * handler, matches are dropped. sendToTarget returns false only on a scheme mismatch, so any
 * same-scheme URI counts as handled even when a later check only logs an error.
 */
package com.dravenix.base.schema;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

public class MSchema {

    private static final String TAG = MSchema.class.getName();

    private static MSchema mInstance;

    /**
     * Replaced together by initialAction; mAction names the query parameter whose value becomes
     * the action.
     */
    private String mSchema;
    private String mHost;
    private String mPath;
    private String mAction;

    private BJActionHandler mActionHandler;

    private MSchema() {
    }

    /**
     * Checks twice, outside and inside the class lock, so racing first calls build one instance.
     */
    public static MSchema getInstance() {
        if (mInstance == null) {
            synchronized (MSchema.class) {
                if (mInstance == null) {
                    mInstance  = new MSchema();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置 事件处理器
     */
    public void setActionHandler(BJActionHandler actionHandler) {
        mActionHandler = actionHandler;
    }

    /**
     * 初始化规则
     */
    public void initialAction(String schema, String host, String path, String actionKey) {
        mSchema = schema;
        mHost = host;
        mPath = path;
        mAction = actionKey;
    }

    private boolean isInitialized() {
        return !TextUtils.isEmpty(mSchema);
    }

    public boolean sendToTarget(Context context, Uri uri) {
        if (!isInitialized()) {
            throw new RuntimeException("还未初始化");
        }
        if (TextUtils.isEmpty(mSchema)) {
            return false;
        }
        if (mSchema.equals(uri.getScheme())) {
            ParameterHolder parameterHolder = new ParameterHolder(uri);
            if (TextUtils.isEmpty(mHost)) {
                if (!TextUtils.isEmpty(uri.getHost())) {
                    triggerEvent(context, uri.getHost(), parameterHolder);
                    return true;
                }
            } else {
                // A wrong host still returns true, so the caller treats the URI as taken though
                // nothing fires.
                if (!mHost.equals(uri.getHost())) {
                    Log.e(TAG, "schema 相同， host 不同。匹配失败");
                    return true;
                }
            }
            if (TextUtils.isEmpty(mPath)) {
                if (!TextUtils.isEmpty(uri.getPath())) {
                    Log.e(TAG, "schema 相同，host 相同， path 不同。 匹配失败");
                    return true;
                }
            } else {
                if (!mPath.equals(uri.getPath())) {
                    Log.e(TAG, "schema 相同，host 相同， path 不同。 匹配失败");
                    return true;
                }
            }

            if (TextUtils.isEmpty(uri.getQuery())) {
                Log.e(TAG, "url action 不存在。 匹配失败");
                return true;
            }

            String type = uri.getQueryParameter(mAction);
            if (!TextUtils.isEmpty(type)) {
                triggerEvent(context, type, parameterHolder);
            } else {
                Log.e(TAG, "type 匹配失败");
            }
            return true;
        } else {
            return false;
        }
    }


    private void triggerEvent(Context context, String action, ParameterHolder parameterHolder) {
        if (mActionHandler != null) {
            mActionHandler.doPerform(context, action, parameterHolder);
        }
    }


    public interface BJActionHandler {
        void doPerform(Context context, String action, ParameterHolder parameterHolder);
    }

    public static class ParameterHolder{

        Uri mUri;
        Set<String> mParameterNames;

        ParameterHolder(Uri uri) {
            mUri = uri;
            mParameterNames = mUri.getQueryParameterNames();
        }

        /**
         * A missing key or empty value gives the default ("?n=" yields it, "?n=7" yields 7), and a
         * non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        public int getInt(String key, int defaultValue) {
            if (mParameterNames.contains(key)) {
                String value = mUri.getQueryParameter(key);
                if (TextUtils.isEmpty(value)) {
                    return defaultValue;
                } else {
                    return Integer.parseInt(value);
                }
            }
            return defaultValue;
        }

        /**
         * A present but empty value is returned as is, so "?k=" gives "" rather than the default.
         */
        public String getString(String key, String defaultValue) {
            if (mParameterNames.contains(key)) {
                return mUri.getQueryParameter(key);
            }
            return defaultValue;
        }

        /**
         * Non-empty values go to Uri.getBooleanQueryParameter, which reads "false" or "0" in any
         * case as false and anything else as true.
         */
        public boolean getBoolean(String key, boolean defaultValue) {
            if (mParameterNames.contains(key)) {
                if (TextUtils.isEmpty(mUri.getQueryParameter(key))) {
                    return defaultValue;
                } else {
                    return mUri.getBooleanQueryParameter(key, defaultValue);
                }
            }
            return defaultValue;
        }


        /**
         * Long, float and double follow getInt: the default when missing or empty,
         * NumberFormatException when unparsable.
         */
        public long getLong(String key, long defaultValue) {
            if (mParameterNames.contains(key)) {
                if (TextUtils.isEmpty(mUri.getQueryParameter(key))) {
                    return defaultValue;
                } else {
                    return Long.parseLong(mUri.getQueryParameter(key));
                }
            }
            return defaultValue;
        }

        public float getFloat(String key, float defaultValue) {
            if (mParameterNames.contains(key)) {
                if (TextUtils.isEmpty(mUri.getQueryParameter(key))) {
                    return defaultValue;
                } else {
                    return Float.parseFloat(mUri.getQueryParameter(key));
                }
            }
            return defaultValue;
        }

        public double getDouble(String key, double defaultValue) {
            if (mParameterNames.contains(key)) {
                if (TextUtils.isEmpty(mUri.getQueryParameter(key))) {
                    return defaultValue;
                } else {
                    return Double.parseDouble(mUri.getQueryParameter(key));
                }
            }
            return defaultValue;
        }
    }
}
