/*
 * Grid adapter that shows the image at each GroupData's getBg_url in a cell of grid_view_item and
 * passes cell taps to onItemClick, which does nothing unless it is overridden.
 */
package com.beldelor.whatsappgroup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.models.GroupData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's list, which is used as given.
     */
    private List<GroupData> groupDataList = new ArrayList<GroupData>();

    public GridViewAdapter(Context c, List<GroupData> list) {
        mContext = c;
        this.groupDataList = list;
    }

    @Override
    public int getCount() {
        return groupDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onItemClick(GroupData groupData, int position) {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = inflater.inflate(R.layout.grid_view_item, null);
        ImageView imageView = grid.findViewById(R.id.iv_group_type);


        String url = groupDataList.get(position).getBg_url();
        // Picasso shows the launcher icon when the image fails to load.
        Picasso.with(mContext).load(url).error(R.mipmap.ic_launcher).into(imageView);

        // position is captured for each cell, so a tap reports the item this cell was built for.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(groupDataList.get(position), position);
            }
        });

        return grid;
    }


}
