/*
 * Binds ListFragment's list and swipe-refresh fields to their layout ids, failing if a view is
 * missing, and casts each view to its field's type. unbind nulls both fields once the view is
 * gone.
 */
package com.beldelor.whatsappgroup.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'");
    target.swipeToRefresh = finder.castView(view, R.id.swipe_to_refresh, "field 'swipeToRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.swipeToRefresh = null;
  }
}
