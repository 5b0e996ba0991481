/*
 * Looks up the three views of the add-group screen in the given source by resource id and stores
 * each in the matching field of the target activity. unbind clears the same three fields so the
 * activity no longer holds the views.
 */
package com.beldelor.whatsappgroup.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;

public class AddGroupActivity$$ViewBinder<T extends com.beldelor.whatsappgroup.activities.AddGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so a layout without one of these views is reported at bind time rather than as a
    // null field later.
    view = finder.findRequiredView(source, R.id.et_group_link, "field 'etGroupLink'");
    target.etGroupLink = finder.castView(view, R.id.et_group_link, "field 'etGroupLink'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinner_type, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.btn_add_group, "field 'btnAddGroup'");
    target.btnAddGroup = finder.castView(view, R.id.btn_add_group, "field 'btnAddGroup'");
  }

  @Override public void unbind(T target) {
    target.etGroupLink = null;
    target.spinnerType = null;
    target.btnAddGroup = null;
  }
}
