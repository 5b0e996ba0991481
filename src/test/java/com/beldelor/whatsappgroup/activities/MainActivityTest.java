/*
 * Tests the launcher screen against the local server. On start both pager pages must load their
 * lists, 10 latest groups and 22 categories. Answers that arrive after the screen is destroyed
 * must not leave a progress dialog showing.
 */
package com.beldelor.whatsappgroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;
import com.beldelor.whatsappgroup.fragments.BaseFragment;
import com.beldelor.whatsappgroup.fragments.GroupTypeFragment;
import com.beldelor.whatsappgroup.fragments.ListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void launcherOpensLatestGroupsThenCategories() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("Group Links", activity.getActionBar().getTitle());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Latest", pager.getAdapter().getPageTitle(0));
        assertEquals("Categories", pager.getAdapter().getPageTitle(1));
        ListFragment latest = (ListFragment) page(activity, 0);
        GroupTypeFragment categories = (GroupTypeFragment) page(activity, 1);
        // Both fragments exist without a swipe because ViewPager keeps one neighbouring page alive
        // by default, so the categories list loads at start.
        waitFor(() -> rows(latest.getView()).getChildCount() > 0 && rows(categories.getView()).getChildCount() > 0);
        assertEquals(10, rows(latest.getView()).getChildCount());
        assertEquals(22, rows(categories.getView()).getChildCount());
    }

    @Test
    public void listsThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        // the server answers only once the user has left the screen
        CountDownLatch left = new CountDownLatch(1);
        // Every request under /late/ blocks on the latch, so no list answer can arrive until the
        // activity is destroyed.
        server.createContext("/late/", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // A minimal success body with an empty data list.
            byte[] body = "{\"status\":\"Success\",\"data\":[],\"pagination\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Must be set before the activity is built so both pages send their requests to the
        // blocking context.
        System.setProperty("whatsappgroup.base_url", host + "/late/");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BaseFragment latest = (BaseFragment) page(controller.get(), 0);
        BaseFragment categories = (BaseFragment) page(controller.get(), 1);
        // Destroys the screen while both requests are still waiting, then lets the server answer
        // them.
        controller.pause().stop().destroy();
        left.countDown();
        // Each fragment must end with its progress dialog closed, not left showing after the
        // screen is gone.
        waitFor(() -> !latest.progressDialog.isShowing() && !categories.progressDialog.isShowing());
        assertFalse(latest.progressDialog.isShowing() || categories.progressDialog.isShowing());
    }
}
