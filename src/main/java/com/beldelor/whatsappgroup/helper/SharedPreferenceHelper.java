/*
 * Stores and reads int values under caller-given keys in the private "UserData" preferences file;
 * a key that was never saved reads back as 15.
 */
package com.beldelor.whatsappgroup.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    public static final String USER_DATA_PREF = "UserData";

    public static final String ADDED_LINK_COUNT = "count";

    public static void saveUserData(Context context, int count, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences(USER_DATA_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, count);
        // commit writes to disk synchronously before returning, so the value survives even if the
        // process stops right after this call.
        editor.commit();
    }

    public static int getUserData(Context context, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences(USER_DATA_PREF, Context.MODE_PRIVATE);
        return mPrefs.getInt(key, 15);
    }

}
