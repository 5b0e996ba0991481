/*
 * Looks up the card and background image views of a CategoryDetailViewHolder by id in the given
 * source and assigns them to its fields; unbind sets both fields back to null.
 */
package com.beldelor.whatsappgroup.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;

public class GroupTypeAdapter$CategoryDetailViewHolder$$ViewBinder<T extends GroupTypeAdapter.CategoryDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing; castView returns
    // the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.cv_cardView, "field 'cvCardView'");
    target.cvCardView = finder.castView(view, R.id.cv_cardView, "field 'cvCardView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
  }

  @Override
  public void unbind(T target) {
    target.cvCardView = null;
    target.ivBackground = null;
  }
}
