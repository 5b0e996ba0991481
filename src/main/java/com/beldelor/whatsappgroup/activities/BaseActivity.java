/*
 * Shared base for activities: holds the action bar, a log tag and a single progress dialog that
 * subclasses show and stop around work, and routes runtime permission requests to one overridable
 * callback. requestPermission reports a grant at once below Android M and otherwise asks the
 * system, and either way the answer reaches onPermissionRequestStatus with the request code. That
 * callback does nothing unless a subclass overrides it, and the request codes come from the
 * implemented Request interface.
 */
package com.beldelor.whatsappgroup.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.beldelor.whatsappgroup.models.Request;
import com.beldelor.whatsappgroup.utils.Utils;

public class BaseActivity extends AppCompatActivity implements Request {

    /**
     * Not assigned here; a subclass must set it, for example from getSupportActionBar, before
     * calling setActionBarWithBackButton.
     */
    ActionBar actionBar;
    public String TAG;
    public ProgressDialog progressDialog;

    /**
     * Reuses the current dialog and creates one through Utils only when none exists; nothing is
     * shown while the activity is finishing, destroyed or changing configuration, and any
     * exception from showing is swallowed.
     */
    public void showProgressDialog() {
        try {
            if (!isFinishing() && !isDestroyed() && !isChangingConfigurations()) {
                if (progressDialog == null) {
                    progressDialog = Utils.getProgressDialog(this);
                }

                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void stopProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
        }

        // Cleared even when dismiss threw or the dialog was not showing, so the next
        // showProgressDialog builds a fresh dialog.
        progressDialog = null;
    }

    public void setActionBarWithBackButton(String title) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(title);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(int permissionType, String[] permissionName) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionRequestStatus(permissionType, true);
        } else {
            requestPermissions(permissionName, permissionType);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, so for a request of several permissions, such as
        // the camera one, the status follows the first permission alone; an empty array, which
        // Android returns when the request is cancelled, counts as denied.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            onPermissionRequestStatus(requestCode, true);
        } else {
            // permission denied
            onPermissionRequestStatus(requestCode, false);
        }
    }

    /**
     * Empty by default; subclasses override it and tell requests apart by permissionType.
     */
    protected void onPermissionRequestStatus(int permissionType, boolean permissionStatus) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForAccountsPermission() {
        String[] str = new String[]{Manifest.permission.GET_ACCOUNTS};
        // Results for this and the other helpers go to onPermissionRequestStatus with the Request
        // code used here.
        requestPermissions(str, REQUEST_GET_ACCOUNTS);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForCameraPermissions() {
        // The camera and video helpers ask for the same three permissions and differ only in
        // request code, which is what lets onPermissionRequestStatus tell them apart.
        String[] str = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(str, REQUEST_CAMERA_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForVideoCapturePermissions() {
        String[] str = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(str, REQUEST_VIDEO_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForGalleryPermissions() {
        String[] str = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(str, REQUEST_GALLERY_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForGPSPermission() {

        String[] str = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(str, REQUEST_GPS_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForPhoneStatePermission() {

        String[] str = new String[]{Manifest.permission.READ_PHONE_STATE};
        requestPermissions(str, REQUEST_PHONE_STATE_PERMISSION);
    }

}
