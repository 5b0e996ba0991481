/*
 * Builds the launcher screen as a two-page swipe pager. Page 0 is a ListFragment titled Latest and
 * page 1 is a GroupTypeFragment titled Categories.
 */
package com.beldelor.whatsappgroup.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.fragments.GroupTypeFragment;
import com.beldelor.whatsappgroup.fragments.ListFragment;

/**
 * Launcher screen: latest groups on the first page, categories on the second.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // FragmentPagerAdapter keeps each fragment it builds in the fragment manager under the tag
        // android:switcher:<pager id>:<position>, so getItem runs only when no fragment with that
        // tag exists yet; the tests look pages up by that tag.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount limits positions to 0 and 1, so the non-zero branch only ever serves
                // page 1.
                return position == 0 ? new ListFragment() : new GroupTypeFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Latest" : "Categories";
            }
        });
    }
}
