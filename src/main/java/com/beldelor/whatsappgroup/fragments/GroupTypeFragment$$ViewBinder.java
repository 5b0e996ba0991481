package com.beldelor.whatsappgroup.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;

/**
 * Looks up each annotated view by id and assigns it to the fragment field; findRequiredView fails
 * if the layout lacks the id.
 */
public class GroupTypeFragment$$ViewBinder<T extends GroupTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_add_group, "field 'btnAddGroup'");
    target.btnAddGroup = (Button) finder.castView(view, R.id.btn_add_group, "field 'btnAddGroup'");
    view = (View) finder.findRequiredView(source, R.id.rl_image, "field 'rlImage'");
    target.rlImage = (RelativeLayout) finder.castView(view, R.id.rl_image, "field 'rlImage'");
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops view references once the fragment's view is destroyed.
    target.btnAddGroup = null;
    target.rlImage = null;
    target.rvList = null;
  }
}
