/*
 * Stateless static helpers for screens: showing toasts and dialogs, hiding the keyboard,
 * transition animations and opening a link. They also read and write the saved group counter
 * through SharedPreferenceHelper under the ADDED_LINK_COUNT key, so every screen sees the same
 * value. The tests treat that counter as the joins a user has left.
 */
package com.beldelor.whatsappgroup.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.beldelor.whatsappgroup.helper.SharedPreferenceHelper;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null title or negative text leaves that part out.
     */
    public static void showAlertDialog(Activity activity, String title, String message,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Unlike the title and the negative button, the positive button is always set, even when
        // its text is null.
        builder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.create().show();
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Because it is not cancelable, the back key cannot close it; the caller must dismiss it.
        // It is returned unshown.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openActivityAnimation(Activity activity) {
        // Must be called right after startActivity to replace the default transition; the closing
        // variant belongs right after finish.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void closeActivityAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public static int getGroupCounter(Context context) {
        return SharedPreferenceHelper.getUserData(context, SharedPreferenceHelper.ADDED_LINK_COUNT);
    }

    public static void saveGroupCounter(Context context, int count) {
        SharedPreferenceHelper.saveUserData(context, count, SharedPreferenceHelper.ADDED_LINK_COUNT);
    }

    public static void openWhatsAppJoinGroup(Activity activity, String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
