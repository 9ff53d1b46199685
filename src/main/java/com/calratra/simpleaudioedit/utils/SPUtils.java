/*
 * Stores and reads simple values in one private preferences file named share_data. It picks the
 * typed put or get method from the runtime type of the value or default. Writes use apply, so they
 * return before the data reaches disk.
 */
package com.calratra.simpleaudioedit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calratra.simpleaudioedit.App;

/**
 * SharedPreferences 读写，取值类型由默认值决定（String/Integer/Boolean/Float/Long）
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        // getSharedPreferences returns the same cached instance for the same name, so looking it
        // up on every call is cheap.
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，值为 null 时删除该键
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object == null) {
            // Passing null removes the key instead of storing anything.
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text, so it must be read
            // back with a String default.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型取值
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        // The default's type picks the getter, so getParam("count", 0) returns an Integer. A key
        // stored with another type makes the platform throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String default, a null default or any other default reads a string; a null default
        // returns null when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
