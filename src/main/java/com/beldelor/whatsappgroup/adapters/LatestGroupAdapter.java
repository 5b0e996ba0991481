/*
 * RecyclerView adapter for a paged group list. Each row shows the app logo and the group's name
 * and type, and card taps go to onItemClick. Its public scrollListener watches downward scrolls
 * and, once the last item is visible according to the subclass's getLastVisibleItemPosition, calls
 * refreshItems to ask for more. The subclass then appends the new rows with addItem into the same
 * list object given to the constructor.
 */
package com.beldelor.whatsappgroup.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.models.GroupData;
import com.beldelor.whatsappgroup.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class LatestGroupAdapter extends RecyclerView.Adapter {

    private Context mContext;

    List<GroupData> groupDataList = new ArrayList<>();

    /**
     * The owner must add this to the RecyclerView; the adapter never attaches it itself.
     */
    public RecyclerView.OnScrollListener scrollListener;

    public LatestGroupAdapter(Context mContext, List<GroupData> groupDataList) {
        this.mContext = mContext;
        this.groupDataList = groupDataList;

        scrollListener = new RecyclerView.OnScrollListener() {
            // Last visible position at which the end check last ran; it starts at -1 so that the
            // first qualifying scroll always checks.
            int previousLastVisibleItem = -1;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing happens unless the list can scroll up, so a list too short to scroll
                // never asks for more.
                if (recyclerView.canScrollVertically(-1)) {
                    // At the very bottom onScrolledToBottom runs instead, which asks for more as a
                    // downward scroll does.
                    if (!recyclerView.canScrollVertically(1)) {
                        this.onScrolledToBottom();
                    } else if (dy < 0) {
                        this.onScrolledUp();
                    } else if (dy > 0) {
                        this.onScrolledDown();
                    }
                }

            }

            public void onScrolledUp() {
            }

            // Example: with 20 items and last visible position 19, 19 >= 19 calls
            // refreshItems(false, true) once. Further events at position 19 are ignored until the
            // position changes, which keeps repeat requests down. A list of one item never
            // triggers this.
            public void onScrolledDown() {
                int totalItemCount = groupDataList.size();
                int lastVisibleItem = getLastVisibleItemPosition();
                if (totalItemCount > 1 && lastVisibleItem != previousLastVisibleItem) {
                    boolean lastItemVisible = lastVisibleItem >= (totalItemCount - 1);
                    if (lastItemVisible) {
                        refreshItems(false, true);
                    }
                    previousLastVisibleItem = lastVisibleItem;
                }
            }

            public void onScrolledToBottom() {
                onScrolledDown();
            }
        };

    }

    /**
     * The subclass returns its layout manager's last visible adapter position; onScrolledDown
     * compares it with the list size.
     */
    protected abstract int getLastVisibleItemPosition();

    /**
     * Hook for loading more rows; it does nothing here, so paging works only when a subclass
     * overrides it.
     */
    protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {

    }

    public void onItemClick(GroupData groupData, int position) {

    }

    /**
     * Example: with 10 items, adding one notifies an insertion at position 10, so existing rows
     * are not rebound.
     */
    public void addItem(GroupData groupData) {
        if (this.groupDataList.add(groupData)) {
            int lastPosition = this.groupDataList.size() - 1;
            notifyItemInserted(lastPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_latenst_group_list, parent, false);

        return new ViewDataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        ViewDataHolder viewHolder = (ViewDataHolder) holder;
        GroupData groupData = groupDataList.get(position);
        viewHolder.bindData(groupData, position);
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    /**
     * The tap listener is set once and reads groupData and position, which bindData replaces on
     * each bind.
     */
    public class ViewDataHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_group) ImageView ivGroup;
        @Bind(R.id.tv_group_name) TextView tvGroupName;
        @Bind(R.id.tv_group_type) TextView tvGroupType;

        @Bind(R.id.cv_cardView) CardView cvCardView;

        GroupData groupData;
        int position;

        public ViewDataHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            cvCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(groupData, position);
                }
            });
        }

        public void bindData(GroupData groupData, int position) {
            this.groupData = groupData;
            this.position = position;

            // Every row loads the same bundled app_logo image through CircleTransform; only the
            // two texts come from groupData.
            Picasso.with(mContext).load(R.mipmap.app_logo).transform(new CircleTransform()).into(ivGroup);
            tvGroupName.setText(groupData.getGroupName());
            tvGroupType.setText(groupData.getGroupType());
        }
    }
}
