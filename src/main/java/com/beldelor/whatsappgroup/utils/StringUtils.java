/*
 * isValid is true only for a non-null string that still has characters after trim(); isNotBlank
 * simply delegates to it.
 */
package com.beldelor.whatsappgroup.utils;

public class StringUtils {

    public static boolean isValid(String string) {
        return string != null && string.trim().length() > 0;
    }

    public static boolean isNotBlank(String string) {
        return isValid(string);
    }
}
