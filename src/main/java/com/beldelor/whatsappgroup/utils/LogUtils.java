/*
 * Wraps android.util.Log so that each method forwards to the matching Log level, but only when
 * Configuration.IS_PRODUCTION_RELEASE is false and the message passes StringUtils.isNotBlank.
 */
package com.beldelor.whatsappgroup.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

	private static final String TAG = "LogUtils";
	private static final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");

	/**
	 * Appends the current minutes, seconds and milliseconds, e.g. "load === time: 04:17.250";
	 * synchronized because the shared SimpleDateFormat is not thread-safe.
	 */
	public static synchronized void t(String tag, String msg) {
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(msg)) {
			Log.i(tag,msg + " === time: " + sdf.format(new Date(System.currentTimeMillis())));
		}
	}

	public static void i(String tag, String msg) {
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(msg)) {
			Log.i(tag,msg);
		}
	}

	public static void d(String tag, String msg) {
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(msg)) {
			Log.d(tag,msg);
		}
	}

	public static void e(String tag, String msg) {
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(msg)) {
			Log.e(tag,msg);
		}
	}

	/**
	 * A message that fails the blank check drops the whole entry, throwable included.
	 */
	public static void e(String tag, String msg, Throwable throwable) {
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(msg)) {
			Log.e(tag,msg,throwable);
		}
	}

	public static void v(String tag, String msg) {
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(msg)) {
			Log.v(tag,msg);
		}
	}

}
