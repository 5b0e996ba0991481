package com.beldelor.whatsappgroup.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;
import com.beldelor.whatsappgroup.activities.MainActivity;
import com.beldelor.whatsappgroup.utils.Utils;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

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
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> fragment.progressDialog != null && !fragment.progressDialog.isShowing());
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

        screen.findViewById(R.id.rv_list).scrollTo(0, 0);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        waitFor(() -> rows(screen).getChildCount() == 10);
        assertEquals(10, rows(screen).getChildCount());
        assertFalse(fragment.swipeToRefresh.isRefreshing());

        scrollToLastRow(screen);
        waitFor(() -> rows(screen).getChildCount() == 20);
        refresh();
        assertEquals(10, rows(screen).getChildCount());
    }

    @Test
    public void joinSpendsOneJoinAndOpensTheInviteLink() throws Exception {
        open();
        rows(screen).getChildAt(0).performClick();
        assertEquals(14, Utils.getGroupCounter(activity));
        assertEquals("14", fragment.menuCounter.getTitle().toString());
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://chat.example.com/invite/twisters28", join.getDataString());
    }
}
