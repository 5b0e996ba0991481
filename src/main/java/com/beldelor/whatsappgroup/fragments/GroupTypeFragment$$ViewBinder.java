/*
 * Binds GroupTypeFragment's three view fields to their layout ids and clears them again. bind
 * finds each view in the source, failing if it is required and absent, and casts it to the field's
 * type. unbind nulls every field, so the fragment keeps no views once its view is gone.
 */
package com.beldelor.whatsappgroup.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;

public class GroupTypeFragment$$ViewBinder<T extends GroupTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_group, "field 'btnAddGroup'");
    target.btnAddGroup = finder.castView(view, R.id.btn_add_group, "field 'btnAddGroup'");
    view = finder.findRequiredView(source, R.id.rl_image, "field 'rlImage'");
    target.rlImage = finder.castView(view, R.id.rl_image, "field 'rlImage'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    target.btnAddGroup = null;
    target.rlImage = null;
    target.rvList = null;
  }
}
