/*
 * Typed put and get over one named SharedPreferences file, chosen by the runtime type of the value
 * or default. String, Integer, Boolean, Float and Long use their typed calls, Sets use the
 * string-set calls, and anything else is stored as a JSON string via GsonUtils. The wrapper keeps
 * only the file name and looks up the preferences from AppContext on every call.
 */
package com.drabera.dj.libs.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import java.util.Set;

/**
 * SharedPreferences工具类，在异步存储数据，提高效率
 */
public class SharedPrefs {

    private String name;

    private SharedPrefs(String name) {
        this.name = name;
    }

    /**
     * Package-private, so instances come from classes in this package such as PrefsFactory.
     */
    static SharedPrefs newInstance(String name) {
        return new SharedPrefs(name);
    }

    ////////// Public methods
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = getEditor();
        //数据类型转换
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            try {
                // A value that is not a Set fails this cast with ClassCastException and is stored
                // as its JSON string instead; a null value passes the cast and takes the
                // string-set path.
                editor.putStringSet(key, (Set)value);
            } catch (Exception e) {
                editor.putString(key, GsonUtils.toJson3(value));
            }
        }
        apply(editor);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Object defaultValue) {
        //数据类型转换
        T retValue = null;
        // The default's type picks the getter, so it must match the stored type: get("n", 0) reads
        // an int, get("name", "") a string.
        if (defaultValue instanceof String) {
            retValue = (T) getPrefs().getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            retValue = (T) (Integer) getPrefs().getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            retValue = (T) (Boolean) getPrefs().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            retValue = (T) (Float) getPrefs().getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            retValue = (T) (Long) getPrefs().getLong(key, (Long) defaultValue);
        } else {
            try {
                // Any non-Set default fails this cast and goes to the JSON branch, where the
                // default's class is the target type for Gson.
                retValue = (T) getPrefs().getStringSet(key, (Set)defaultValue);
            } catch (Exception e) {
                // A missing key returns the default object; a stored key is parsed from JSON.
                retValue = getPrefs().contains(key)
                        ? (T) GsonUtils.fromJson2(getPrefs().getString(key, ""), defaultValue.getClass())
                        : (T) defaultValue;
            }
        }
        return retValue;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    @SuppressWarnings("unchecked")
    public String getString(String key, String defaultValue) {
        // The String default routes get to getString.
        return get(key, defaultValue);
    }

    public void remove2(String key) {
        apply(getEditor().remove(key));
    }

    private void apply(SharedPreferences.Editor editor) {
        // Every write and removal commits through this compat helper.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    ////////// Private methods
    private SharedPreferences getPrefsByName(String name) {
        return AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences getPrefs() {
        return getPrefsByName(this.name);
    }

    private SharedPreferences.Editor getEditorByName(String name) {
        return this.getPrefsByName(name).edit();
    }

    private SharedPreferences.Editor getEditor() {
        return this.getEditorByName(this.name);
    }
}
