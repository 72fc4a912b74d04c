/*
 * Caches the signed-in user in static fields and mirrors it as Gson JSON under one preferences
 * key. loadUser reads that key once per process, guarded by sLoaded, and every getter and setter
 * goes through it. Setters change the cached object and write the whole user back through
 * saveUser. Getters return empty strings when nobody is signed in.
 */
package com.torlatro.fffccc.manager.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.mine.login.bean.UserBean;

/**
 * The signed-in user, kept as JSON in the shared preferences so that it outlives the process.
 */
public class UserManager {

    private static final String SP_KEY_USER_INFO = "key_user_info";

    private static UserBean sUser;
    /**
     * Set once a read or save has happened. A missing or unreadable key is then not read again on
     * each call, and a null user means signed out.
     */
    private static boolean sLoaded;

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static synchronized UserBean loadUser() {
        if (!sLoaded) {
            String json = SharePreferenceHelper.get().getStringValue(SP_KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Unparseable JSON counts as signed out, and the stored key is left as it is.
                    sUser = new Gson().fromJson(json, UserBean.class);
                } catch (Exception e) {
                    sUser = null;
                }
            }
            sLoaded = true;
        }
        return sUser;
    }

    /**
     * Keeps the user as the signed-in one.
     */
    public static synchronized void saveUser(UserBean user) {
        // The cache is set before the write, so later reads see this user without reading the
        // preferences again.
        sUser = user;
        sLoaded = true;
        if (user == null) {
            SharePreferenceHelper.get().delete(SP_KEY_USER_INFO);
        } else {
            SharePreferenceHelper.get().putString(SP_KEY_USER_INFO, new Gson().toJson(user));
        }
    }

    /**
     * Forgets the signed-in user.
     */
    public static void logout() {
        saveUser(null);
    }

    public static boolean isLoggedIn() {
        return loadUser() != null;
    }

    public static String getUid() {
        UserBean user = loadUser();
        // Empty string, not null, when nobody is signed in.
        return user == null ? "" : user.getUid();
    }

    public static String getNickName() {
        UserBean user = loadUser();
        return user == null ? "" : user.getNickName();
    }

    public static String getAvatarUrl() {
        UserBean user = loadUser();
        return user == null ? "" : user.getAvatarUrl();
    }

    public static String getMobile() {
        UserBean user = loadUser();
        return user == null ? "" : user.getMobile();
    }

    /**
     * Does nothing when signed out. Nothing is posted here, so callers must announce the change
     * themselves.
     */
    public static void setNickName(String nickName) {
        UserBean user = loadUser();
        if (user != null) {
            user.setNickName(nickName);
            saveUser(user);
        }
    }

    public static void setSex(int sex) {
        UserBean user = loadUser();
        if (user != null) {
            user.setSex(sex);
            saveUser(user);
        }
    }

    public static void setMobile(String mobile) {
        UserBean user = loadUser();
        if (user != null) {
            user.setMobile(mobile);
            saveUser(user);
        }
    }
}
