/*
 * Stand-in for recyclerview-v7's LinearLayoutManager: vertical only, it tells which rows of its
 * RecyclerView are on screen.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
    }

    /**
     * The last row that shows on screen, even in part; -1 when none does.
     */
    public int findLastVisibleItemPosition() {
        ViewGroup rows = recyclerView.rows;
        int bottom = recyclerView.getScrollY() + recyclerView.getHeight();
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            if (rows.getChildAt(i).getTop() < bottom) {
                return i;
            }
        }
        return -1;
    }
}
