/*
 * Holds app-wide settings; IS_PRODUCTION_RELEASE, being non-final, silences all LogUtils output
 * while true.
 */
package com.beldelor.whatsappgroup.utils;

public class Configuration {

    // Is Release Configuration
    public static boolean IS_PRODUCTION_RELEASE = true;

    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String DISPLAY_DATE_FORMAT = "dd-MM-yyyy";

}
