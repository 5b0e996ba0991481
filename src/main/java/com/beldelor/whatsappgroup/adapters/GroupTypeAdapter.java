/*
 * RecyclerView adapter that inflates item_group_list for each GroupData, loads the item's
 * background image with Picasso, and sends card taps to onItemClick. Each holder remembers its
 * last bound item, so taps report the current row.
 */
package com.beldelor.whatsappgroup.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.models.GroupData;
import com.beldelor.whatsappgroup.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract only so callers override onItemClick; the list passed in is used directly, not copied.
 */
public abstract class GroupTypeAdapter extends RecyclerView.Adapter {

    Context mContext;

    List<GroupData> groupDataList = new ArrayList<>();

    public GroupTypeAdapter(Context mContext, List<GroupData> groupDataList) {
        this.mContext = mContext;
        this.groupDataList = groupDataList;
    }

    public void onItemClick(GroupData groupData, int position) {

    }

    /**
     * Example: with 4 items, adding one makes the size 5 and notifies an insertion at position 4,
     * so only the new row is bound.
     */
    public void addItem(GroupData groupData) {
        if (this.groupDataList.add(groupData)) {
            int lastPosition = this.groupDataList.size() - 1;
            notifyItemInserted(lastPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false);

        return new CategoryDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        CategoryDetailViewHolder viewHolder = (CategoryDetailViewHolder) holder;
        GroupData groupData = groupDataList.get(position);
        viewHolder.bindData(groupData, position);
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    /**
     * Holds the bound views plus the item and position from its last bind. The click listener is
     * set once in the constructor and reads these fields, so a recycled holder reports whichever
     * item it shows now.
     */
    public class CategoryDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_background) ImageView ivBackground;
        @Bind(R.id.cv_cardView) CardView cvCardView;

        GroupData groupData;
        int position;

        public CategoryDetailViewHolder(View view) {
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

            String image_url = groupData.getBg_url();
            // Images load only for a valid URL; otherwise a recycled image view is cleared of the
            // picture it showed or was still loading.
            if (StringUtils.isValid(image_url)) {
                Picasso.with(mContext).load(image_url).into(ivBackground);
            } else {
                Picasso.with(mContext).cancelRequest(ivBackground);
                ivBackground.setImageDrawable(null);
            }

        }
    }
}
