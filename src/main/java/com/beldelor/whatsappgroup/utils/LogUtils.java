package com.beldelor.whatsappgroup.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

	private static final String TAG = "LogUtils";
	private static final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");

	public static synchronized void t(String tag, String msg) {
		String string = msg;
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(string)) {
			Log.i(tag,string + " === time: " + sdf.format(new Date(System.currentTimeMillis())));
		}
	}

	public static void i(String tag, String msg) {
		String string = msg;
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(string)) {
			Log.i(tag,string);
		}
	}

	public static void d(String tag, String msg) {
		String string = msg;
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(string)) {
			Log.d(tag,string);
		}
	}

	public static void e(String tag, String msg) {
		String string = msg;
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(string)) {
			Log.e(tag,string);
		}
	}

	public static void e(String tag, String msg, Throwable throwable) {
		String string = msg;
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(string)) {
			Log.e(tag,string,throwable);
		}
	}

	public static void v(String tag, String msg) {
		String string = msg;
		if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(string)) {
			Log.v(tag,string);
		}
	}

}
