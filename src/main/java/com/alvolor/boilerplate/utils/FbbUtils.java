/*
 * Static helpers over one private SharedPreferences file and Android's Log. Each save or remove
 * applies its edit, so later reads see the value in memory at once while the disk write finishes
 * in the background. Readers return the given default when the key is absent.
 */
package com.alvolor.boilerplate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

public class FbbUtils {
    private static final String SHARED_PREFERENCES_NAME = "FBB_SHARED_PREFERENCES";

    private static SharedPreferences getSharedPreferences(Context context) {
        // All helpers share this one file, so any two callers using the same key overwrite each
        // other.
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToSharedPreferences(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveToSharedPreferences(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static String getStringFromSharedPreferences(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static long getLongFromSharedPreferences(Context context, String key, long defaultValue) {
        // A key stored as a String makes getLong throw ClassCastException, so keep each key to one
        // type.
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void removeFromSharedPreferences(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * The part of the file's name after its last dot, "" when there is none.
     */
    public static String getFileExtension(File file) {
        String fileName = file.getName();
        // lastIndexOf takes the final dot, so "a.tar.gz" gives "gz", "x." gives "" and ".nomedia"
        // gives "nomedia".
        int lastDotIndex = fileName.lastIndexOf('.');
        return lastDotIndex < 0 ? "" : fileName.substring(lastDotIndex + 1);
    }
}
