/*
 * Shared base for the app's fragments: on attach it keeps the host activity as both Activity and
 * Context, and it owns one progress dialog that subclasses show before a network call and dismiss
 * in that call's callbacks.
 */
package com.beldelor.whatsappgroup.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.beldelor.whatsappgroup.models.Request;
import com.beldelor.whatsappgroup.utils.Utils;

public class BaseFragment extends Fragment implements Request {

    public ProgressDialog progressDialog;

    Activity mActivity;
    Context mContext;
    String TAG;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }

    public void showProgressDialog() {
        // The dialog is built on the first show and reused after that, so repeated shows do not
        // stack dialogs.
        if (progressDialog == null) {
            progressDialog = Utils.getProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
