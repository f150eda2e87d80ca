/*
 * Binds SettingsActivity's funcLv list from the layout, and bind fails if it is missing; unbind
 * clears the field.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.funcLv, "field 'funcLv'");
    target.funcLv = finder.castView(view, R.id.funcLv, "field 'funcLv'");
  }

  @Override public void unbind(T target) {
    target.funcLv = null;
  }
}
