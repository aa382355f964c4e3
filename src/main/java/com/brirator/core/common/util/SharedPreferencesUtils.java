/*
 * Thin static wrappers over one private SharedPreferences file, reached through the application
 * context except in the overloads that take a Context. Writes use apply, so the new value is
 * visible to later reads from this process at once while the disk write finishes in the
 * background. The Boolean and Integer getters check contains first, so callers can tell an absent
 * key from a stored false or 0 and cache a null meaning "not yet known".
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    /**
     * Every method reads and writes this one file, so keys share a single namespace.
     */
    private static final String SP_FILE_NAME = "GAME_SP";

    /**
     * An absent key and a stored false both give false here; use the Boolean overload to tell them
     * apart.
     */
    public static boolean getBoolean(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Returns defaultValue, which may be null, only when the key is absent.
     */
    public static Boolean getBoolean(String key, Boolean defaultValue) {
        if (!ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).contains(key)) {
            return defaultValue;
        }
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).getBoolean(key, false);
    }

    public static String getString(String key) {
        return getString(ContextUtil.getApplicationContext(), key);
    }

    /**
     * A null context gives an empty string instead of failing, and an absent key also gives an
     * empty string.
     */
    public static String getString(Context context, String key) {
        if (context == null)
            return "";
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE);
        if (sp == null)
            return "";
        return sp.getString(key, "");
    }

    public static int getInt(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * An absent key returns defaultValue, which may be null; a present key returns the stored int.
     */
    public static Integer getInteger(String key, Integer defaultValue) {
        if (!ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).contains(key)) {
            return defaultValue;
        }
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * A null value removes the key, so the Boolean getter afterwards returns its default again.
     */
    public static void setBoolean(String key, Boolean value) {
        if (value == null) {
            ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().remove(key).apply();
        } else {
            ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    public static void setInt(String key, int value) {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setString(String key, String value) {
        setString(ContextUtil.getApplicationContext(), key, value);
    }
    /**
     * Unlike the getter, this overload does not check for a null context.
     */
    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setLong(String key, long value) {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).getLong(key, 0);
    }

    public static boolean contains(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).contains(key);
    }

    public static void remove(String key) {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void clear() {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE).edit().clear().apply();
    }
}
