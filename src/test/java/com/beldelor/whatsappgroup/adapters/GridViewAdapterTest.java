/*
 * Checks that GridViewAdapter gives each category item an image view, and turns a tap on that item
 * into a call to its onItemClick hook with the same category object.
 */
package com.beldelor.whatsappgroup.adapters;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.models.GroupData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GridViewAdapterTest {

    @Test
    public void eachCategoryIsAnImageThatReportsItsTap() {
        Context context = RuntimeEnvironment.getApplication();
        GroupData category = new GroupData();
        category.bg_url = "http://127.0.0.1:9/banner.png";
        GroupData[] tapped = new GroupData[1];
        // The anonymous subclass records the tapped item in a one-element array, because the
        // override can only capture effectively final locals.
        GridViewAdapter adapter = new GridViewAdapter(context, Collections.singletonList(category)) {
            @Override
            public void onItemClick(GroupData groupData, int position) {
                tapped[0] = groupData;
            }
        };
        // Passing null as convertView asks for a freshly built item view, with the FrameLayout as
        // its parent.
        View item = adapter.getView(0, null, new FrameLayout(context));
        assertTrue(item.findViewById(R.id.iv_group_type) instanceof ImageView);
        item.performClick();
        assertSame(category, tapped[0]);
    }
}
