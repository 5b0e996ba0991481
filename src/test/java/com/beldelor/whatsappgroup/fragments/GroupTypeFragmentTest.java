/*
 * Tests the categories page. The 22 categories must show as cards whose banner image loads from
 * the local server, and a refresh after the server stops must show the failure toast.
 */
package com.beldelor.whatsappgroup.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class GroupTypeFragmentTest extends ServerTestBase {

    @Test
    public void categoriesShowAsImageCardsAndAFailedRefreshSaysSo() throws Exception {
        GroupTypeFragment fragment = (GroupTypeFragment) page(launch(), 1);
        View screen = fragment.getView();
        waitFor(() -> rows(screen).getChildCount() > 0);
        assertEquals(22, rows(screen).getChildCount());
        ImageView banner = rows(screen).getChildAt(0).findViewById(R.id.iv_background);
        // The banner loads asynchronously, so the test waits until a drawable has been set.
        waitFor(() -> banner.getDrawable() != null);
        assertNotNull(banner.getDrawable());

        // With the server stopped, the refresh request cannot connect.
        server.stop(0);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
