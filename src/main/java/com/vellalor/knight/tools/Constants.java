/*
 * Sent as the company form field with each order detail request.
 */
package com.vellalor.knight.tools;

public class Constants {
    /** 公司代码，野狗路径的后缀 */
    public static final String COMPANY = "feiteng";
}
