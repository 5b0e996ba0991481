/*
 * Checks BaseActivity's permission handling through a minimal subclass that records each
 * onPermissionRequestStatus call as "type:granted". Each request must go out with the expected
 * request code. A granted result must come back as true, and a denied or empty grant array as
 * false.
 */
package com.beldelor.whatsappgroup.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.beldelor.whatsappgroup.models.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        String status;

        @Override
        protected void onPermissionRequestStatus(int permissionType, boolean permissionStatus) {
            // Example: the GPS request with a grant gives "4:true".
            status = permissionType + ":" + permissionStatus;
        }
    }

    /**
     * JUnit creates a new test-class instance for each test method, so every test starts with a
     * fresh activity.
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    @Test
    public void grantedPermissionIsReported() {
        screen.requestForGPSPermission();
        assertEquals(Request.REQUEST_GPS_PERMISSION, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(Request.REQUEST_GPS_PERMISSION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("4:true", screen.status);
    }

    @Test
    public void deniedAndEmptyResultsAreReportedAsDenied() {
        String[] camera = {Manifest.permission.CAMERA};
        screen.requestPermission(Request.REQUEST_CAMERA_PERMISSION, camera);
        assertEquals(Request.REQUEST_CAMERA_PERMISSION, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(Request.REQUEST_CAMERA_PERMISSION, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("3:false", screen.status);
        // Cleared so the next assertion proves the empty result was reported again, rather than
        // left over from the denial.
        screen.status = null;
        screen.onRequestPermissionsResult(Request.REQUEST_CAMERA_PERMISSION, camera, new int[0]);
        assertEquals("3:false", screen.status);
    }
}
