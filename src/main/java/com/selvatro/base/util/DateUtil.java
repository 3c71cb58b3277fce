/*
 * Formats date with pattern through a new SimpleDateFormat on each call, so threads share no
 * formatter.
 */
package com.selvatro.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 按 pattern 格式化日期
     */
    public static String convert2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
