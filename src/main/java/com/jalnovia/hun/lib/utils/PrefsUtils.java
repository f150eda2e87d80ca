package com.jalnovia.hun.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences 封装工具类
 */

public class PrefsUtils {
    /**
     * key names the preferences file, name the entry. Types other than String, Integer, Boolean,
     * Float and Long are stored via toString and read back only as String; a null value throws
     * NullPointerException.
     */
    public static void putValue(String key,Context context, String name, Object value) {
        SharedPreferences mSettings = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = mSettings.edit();
        if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(name, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(name, ((Long) value).longValue());
        } else {
            editor.putString(name, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * The type of valuedefault selects the getter and must match what was stored, else
     * SharedPreferences throws ClassCastException. Any other default type, including null, returns
     * null.
     */
    public static Object getValue(String key,Context context, String name, Object valuedefault) {
        SharedPreferences settings = context.getSharedPreferences(key, 0);
        if (valuedefault instanceof String) {
            return settings.getString(name, (String) valuedefault);
        }
        if (valuedefault instanceof Integer) {
            return Integer.valueOf(settings.getInt(name, ((Integer) valuedefault).intValue()));
        }
        if (valuedefault instanceof Boolean) {
            return Boolean.valueOf(settings.getBoolean(name, ((Boolean) valuedefault).booleanValue()));
        }
        if (valuedefault instanceof Float) {
            return Float.valueOf(settings.getFloat(name, ((Float) valuedefault).floatValue()));
        }
        if (valuedefault instanceof Long) {
            return Long.valueOf(settings.getLong(name, ((Long) valuedefault).longValue()));
        }
        return null;
    }

    public static void removeValue(String key,Context context, String name) {
        SharedPreferences mSettings = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.remove(name);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * apply is looked up once by reflection; if it is absent or invoking it fails, commit writes
     * synchronously instead.
     */
    private static class EditorCompat {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e2) {
                } catch (InvocationTargetException e3) {
                }
            }
            editor.commit();
        }
    }
}
