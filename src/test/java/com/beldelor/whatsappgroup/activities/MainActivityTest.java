package com.beldelor.whatsappgroup.activities;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.ServerTestBase;
import com.beldelor.whatsappgroup.fragments.GroupTypeFragment;
import com.beldelor.whatsappgroup.fragments.ListFragment;

import org.junit.Test;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void launcherOpensLatestGroupsThenCategories() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals("Group Links", activity.getActionBar().getTitle());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Latest", pager.getAdapter().getPageTitle(0));
        assertEquals("Categories", pager.getAdapter().getPageTitle(1));
        ListFragment latest = (ListFragment) page(activity, 0);
        GroupTypeFragment categories = (GroupTypeFragment) page(activity, 1);
        waitFor(() -> rows(latest.getView()).getChildCount() > 0 && rows(categories.getView()).getChildCount() > 0);
        assertEquals(10, rows(latest.getView()).getChildCount());
        assertEquals(22, rows(categories.getView()).getChildCount());
    }
}
