/*
 * Binds HelpCenterActivity's refresh layout and list view by id through ButterKnife's finder, and
 * clears both fields on unbind.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.jalnovia.hun.lib.view.RefreshLayout;

public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error that ButterKnife raises when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.<RefreshLayout>castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.funcLv, "field 'funcLv'");
    target.funcLv = finder.<ListView>castView(view, R.id.funcLv, "field 'funcLv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on the views once they are unbound.
    target.refreshLayout = null;
    target.funcLv = null;
  }
}
