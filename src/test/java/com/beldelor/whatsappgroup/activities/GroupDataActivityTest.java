/*
 * Tests the screen that lists one category's groups, opened with id and name extras against the
 * local server. They cover paging on scroll until the server has no more, and closing with a toast
 * when a category is empty. They also cover the timed rewarded video that adds joins, and the join
 * counter that each tap spends and that turns into an interstitial when it runs out.
 */
package com.beldelor.whatsappgroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;
import com.beldelor.whatsappgroup.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GroupDataActivityTest extends ServerTestBase {

    /**
     * Waits for either rows or the screen finishing, because an empty category closes instead of
     * showing rows.
     */
    private GroupDataActivity open(String id, String name) throws InterruptedException {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name);
        GroupDataActivity activity = Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
        waitFor(() -> rows(activity.getWindow().getDecorView()).getChildCount() > 0 || activity.isFinishing());
        return activity;
    }

    @Test
    public void tappedCategoryListsItsGroupsPageByPage() throws Exception {
        MainActivity main = launch();
        View categories = page(main, 1).getView();
        waitFor(() -> rows(categories).getChildCount() > 0);
        // The eleventh category card is expected to open the Funny list.
        rows(categories).getChildAt(10).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDataActivity.class.getName(), intent.getComponent().getClassName());

        GroupDataActivity activity = Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> rows(screen).getChildCount() > 0);
        assertEquals("Funny", activity.getActionBar().getTitle());
        // The first page holds 10 rows. Reaching the last row loads another 10, and the next
        // scroll to the end finds nothing more.
        assertEquals(10, rows(screen).getChildCount());
        View row = rows(screen).getChildAt(0);
        assertEquals("Tongue Twisters", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("Funny", ((TextView) row.findViewById(R.id.tv_group_type)).getText().toString());

        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() == 20);
        assertEquals(20, rows(screen).getChildCount());
        scrollToLastRow(screen);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No more data available", ShadowToast.getTextOfLatestToast());

        // Refresh drops the loaded pages and starts again from the first page of 10.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> rows(screen).getChildCount() == 10);
        assertEquals(10, rows(screen).getChildCount());
    }

    @Test
    public void emptyCategorySaysSoAndCloses() throws Exception {
        GroupDataActivity activity = open("22", "Other");
        assertTrue(activity.isFinishing());
        assertEquals("Data not Available try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedVideoEveryMinuteAddsFifteenJoins() throws Exception {
        // Kept as a controller so the screen can be paused and resumed later.
        ActivityController<GroupDataActivity> controller = Robolectric.buildActivity(GroupDataActivity.class,
                new Intent().putExtra("id", "11").putExtra("name", "Funny")).setup();
        GroupDataActivity activity = controller.get();
        // After one idle minute the counter reads 30: the starting 15 plus one reward of 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(30, Utils.getGroupCounter(activity));

        // on Wi-Fi the video's close and the screen's resume both start the timer: still one a minute
        onWifi();
        // Both closing the video and resuming the screen start the timer. Two minutes must still
        // give exactly two rewards, 30 + 2 × 15 = 60; a doubled timer would show 90.
        controller.pause();
        activity.onRewardedVideoAdClosed();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(60, Utils.getGroupCounter(activity));
    }

    @Test
    public void joinsCountDownAndRunOutIntoAnInterstitial() throws Exception {
        GroupDataActivity activity = open("21", "Medical");
        View screen = activity.getWindow().getDecorView();
        rows(screen).getChildAt(0).performClick();
        // Row 0 of Medical is expected to have no usable link: the toast shows and the counter
        // stays at its starting 15.
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast());
        assertEquals(15, Utils.getGroupCounter(activity));

        activity = open("16", "Sports");
        rows(activity.getWindow().getDecorView()).getChildAt(0).performClick();
        // A working join spends one, 15 to 14, updates the counter menu title and starts a view
        // intent for the invite link.
        assertEquals(14, Utils.getGroupCounter(activity));
        assertEquals("14", activity.menuItem.getTitle().toString());
        assertEquals("https://chat.example.com/invite/football21", shadowOf(activity).getNextStartedActivity().getDataString());

        Utils.saveGroupCounter(activity, 0);
        // With the counter at 0, a tap shows an interstitial instead of opening the link, and
        // showing it sets the counter back to 15.
        rows(activity.getWindow().getDecorView()).getChildAt(0).performClick();
        assertTrue(interstitialShown());
        assertEquals(15, Utils.getGroupCounter(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
