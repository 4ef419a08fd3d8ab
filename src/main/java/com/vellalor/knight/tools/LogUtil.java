/*
 * Logs every message at error level under the caller's tag.
 */
package com.vellalor.knight.tools;

import android.util.Log;

public class LogUtil {
    public static void showELog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
