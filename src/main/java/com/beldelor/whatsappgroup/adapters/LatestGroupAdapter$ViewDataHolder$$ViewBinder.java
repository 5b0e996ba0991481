/*
 * Looks up the group image, name text, type text and card views of a ViewDataHolder by id in the
 * given source and assigns them to its fields; unbind sets all four fields back to null.
 */
package com.beldelor.whatsappgroup.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;

public class LatestGroupAdapter$ViewDataHolder$$ViewBinder<T extends LatestGroupAdapter.ViewDataHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the item layout lacks that id, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'");
    target.ivGroup = finder.castView(view, R.id.iv_group, "field 'ivGroup'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_type, "field 'tvGroupType'");
    target.tvGroupType = finder.castView(view, R.id.tv_group_type, "field 'tvGroupType'");
    view = finder.findRequiredView(source, R.id.cv_cardView, "field 'cvCardView'");
    target.cvCardView = finder.castView(view, R.id.cv_cardView, "field 'cvCardView'");
  }

  @Override
  public void unbind(T target) {
    target.ivGroup = null;
    target.tvGroupName = null;
    target.tvGroupType = null;
    target.cvCardView = null;
  }
}
