/*
 * Binds FeedbackListActivity's list view and refresh layout by id through ButterKnife's finder,
 * and clears both fields on unbind.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.jalnovia.hun.lib.view.RefreshLayout;

public class FeedbackListActivity$$ViewBinder<T extends FeedbackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error that ButterKnife raises when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.feedback_lv, "field 'feedbackLv'");
    target.feedbackLv = finder.<ListView>castView(view, R.id.feedback_lv, "field 'feedbackLv'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.<RefreshLayout>castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on the views once they are unbound.
    target.feedbackLv = null;
    target.refreshView = null;
  }
}
