/*
 * Wraps SharedPreferences files opened in private mode. putValue and removeValue change one key
 * and save through EditorCompat, and getValue picks the typed getter from the runtime class of the
 * default value. A key must be read with a default of the type it was written with, because
 * SharedPreferences throws ClassCastException on a mismatch. EditorCompat looks up Editor.apply
 * once and falls back to commit.
 */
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
     * prefsName names the preferences file, key the entry. Types other than String, Integer, Boolean,
     * Float and Long are stored via toString and read back only as String; a null value throws
     * NullPointerException.
     */
    public static void putValue(String prefsName,Context context, String key, Object value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * The default picks the type: getValue(name, ctx, "k", 0) returns an Integer. A key written as
     * the Long 0L and read with that default throws ClassCastException.
     */
    public static Object getValue(String prefsName,Context context, String key, Object valuedefault) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (valuedefault instanceof String) {
            return settings.getString(key, (String) valuedefault);
        }
        if (valuedefault instanceof Integer) {
            return Integer.valueOf(settings.getInt(key, ((Integer) valuedefault).intValue()));
        }
        if (valuedefault instanceof Boolean) {
            return Boolean.valueOf(settings.getBoolean(key, ((Boolean) valuedefault).booleanValue()));
        }
        if (valuedefault instanceof Float) {
            return Float.valueOf(settings.getFloat(key, ((Float) valuedefault).floatValue()));
        }
        if (valuedefault instanceof Long) {
            return Long.valueOf(settings.getLong(key, ((Long) valuedefault).longValue()));
        }
        // Reached for a null default or any type other than the five above, without reading the
        // file.
        return null;
    }

    public static void removeValue(String prefsName,Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used, and shared by every save.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                // apply updates memory at once and writes to disk in the background; when it is
                // not found, this returns null and every save uses commit.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            if (applyMethod != null) {
                try {
                    // If the reflective call fails, the exception is swallowed and commit below
                    // still saves the edit.
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                } catch (InvocationTargetException e) {
                }
            }
            editor.commit();
        }
    }
}
