/*
 * Formats minutes as hours and minutes: 75 gives 1小时15分钟, and 0 gives 0小时0分钟.
 */
package com.vellalor.knight.tools;

public class TimeUtils {
    public static String FormatTime2(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
