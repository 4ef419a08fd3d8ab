/*
 * Reads a string from the app's default shared preferences, giving an empty string when the key is
 * absent.
 */
package com.vellalor.knight.tools;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static String getValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
