/*
 * Tests the Latest page on the launcher. It covers paging when the last row is reached, reloading
 * by a downward swipe and by the refresh menu item, joining a group from a row, when interstitials
 * are offered, and the rewarded video that comes each minute on Wi-Fi. Every test starts from
 * open(), which launches MainActivity and waits for the first page of rows.
 */
package com.beldelor.whatsappgroup.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;
import com.beldelor.whatsappgroup.activities.MainActivity;
import com.beldelor.whatsappgroup.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ListFragmentTest extends ServerTestBase {

    private MainActivity activity;
    private ListFragment fragment;
    private View screen;

    private void open() throws InterruptedException {
        activity = launch();
        fragment = (ListFragment) page(activity, 0);
        screen = fragment.getView();
        waitFor(() -> rows(screen).getChildCount() > 0);
    }

    private String rowName(int position) {
        return ((TextView) rows(screen).getChildAt(position).findViewById(R.id.tv_group_name)).getText().toString();
    }

    private void refresh() throws InterruptedException {
        // A reload is expected to install a new adapter, so a changed reference shows the refresh
        // has finished.
        Object before = fragment.latestGroupAdapter;
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> fragment.latestGroupAdapter != before);
    }

    @Test
    public void latestGroupsPageOnScrollAndReloadOnSwipeAndRefresh() throws Exception {
        open();
        assertEquals(10, rows(screen).getChildCount());
        assertEquals("Tongue Twisters", rowName(0));
        assertFalse(interstitialShown());

        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() == 20);
        assertEquals(20, rows(screen).getChildCount());
        // the second load is the first to offer an interstitial
        assertTrue(interstitialShown());

        // Back at the top, a 200-pixel downward drag on the screen acts as the swipe-to-refresh
        // gesture.
        screen.findViewById(R.id.rv_list).scrollTo(0, 0);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        waitFor(() -> rows(screen).getChildCount() == 10);
        assertEquals(10, rows(screen).getChildCount());
        // The swipe spinner must stop once the reload has landed.
        assertFalse(fragment.swipeToRefresh.isRefreshing());

        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() == 20);
        refresh();
        assertEquals(10, rows(screen).getChildCount());

        // one scroll, as a fling, right to the end asks for the next page too
        scrollToLastRow(screen, 0);
        waitFor(() -> rows(screen).getChildCount() == 20);
        assertEquals(20, rows(screen).getChildCount());
    }

    @Test
    public void joinSpendsOneJoinAndOpensTheInviteLink() throws Exception {
        open();
        rows(screen).getChildAt(0).performClick();
        // One join spends one of the starting 15.
        assertEquals(14, Utils.getGroupCounter(activity));
        assertEquals("14", fragment.menuCounter.getTitle().toString());
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://chat.example.com/invite/twisters28", join.getDataString());
    }

    @Test
    public void nextPageIsAskedOncePerLastRowAndOnlyWithAValidOffset() throws Exception {
        open();
        scrollToLastRow(screen);
        // A further 1-pixel scroll while the last row is still in view must not ask for the page
        // again: 10 + 10 = 20, not 30.
        screen.findViewById(R.id.rv_list).scrollBy(0, 1);
        waitFor(() -> rows(screen).getChildCount() > 10);
        // waitFor(() -> false) always runs all 500 steps, about 5 seconds, so any extra page
        // requested late would have time to arrive.
        waitFor(() -> false);
        assertEquals(20, rows(screen).getChildCount());

        // after a refresh only the new list asks for pages
        refresh();
        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() == 20);
        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() > 20);
        waitFor(() -> false);
        // Three pages of 10 are loaded here; the next page holds a single row, giving 31.
        assertEquals(30, rows(screen).getChildCount());
        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() == 31);
        // the last page came with no offset: nothing more is asked for
        scrollToLastRow(screen);
        waitFor(() -> false);
        assertEquals(31, rows(screen).getChildCount());
        // Reaching the end of data through a missing offset shows no toast here, unlike the
        // category screen's "No more data available".
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialIsOfferedOnEveryThirdLoad() throws Exception {
        // Starting from 5, a read of 15 can only come from an interstitial setting the counter
        // back.
        Utils.saveGroupCounter(RuntimeEnvironment.getApplication(), 5);
        open();
        StringBuilder shown = new StringBuilder();
        for (int load = 1; load <= 8; load++) {
            if (load > 1) {
                refresh();
            }
            // showing an interstitial sets the joins back to 15
            shown.append(Utils.getGroupCounter(activity) == 15 ? '+' : '-');
            // Reset to 5 after each load, so the next read again shows whether an interstitial was
            // shown.
            Utils.saveGroupCounter(activity, 5);
        }
        // offered on loads 2, 5 and 8; the one shown on load 2 is loaded again on load 5
        assertEquals("-+-----+", shown.toString());
    }

    @Test
    public void joinsRunOutIntoAnInterstitialAndRewardsAddFifteen() throws Exception {
        open();
        // Row 6 is expected to have no usable link: it shows a toast and spends nothing.
        rows(screen).getChildAt(6).performClick();
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast());
        assertEquals(15, Utils.getGroupCounter(activity));

        Utils.saveGroupCounter(activity, 0);
        rows(screen).getChildAt(0).performClick();
        assertTrue(interstitialShown());
        assertEquals(15, Utils.getGroupCounter(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A reward adds 15, taking the counter from 15 to 30; the test passes null as the reward
        // item.
        fragment.onRewarded(null);
        assertEquals(30, Utils.getGroupCounter(activity));
    }

    @Test
    public void onWifiOneRewardedVideoComesEachMinute() throws Exception {
        onWifi();
        open();
        // Two minutes on Wi-Fi give two rewards: 15 + 2 × 15 = 45.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(45, Utils.getGroupCounter(activity));
    }
}
