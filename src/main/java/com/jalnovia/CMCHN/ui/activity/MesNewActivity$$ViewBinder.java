/*
 * Binds MesNewActivity's message list and refresh layout fields to the views msg_list and
 * refresh_view, failing with the field name if either is missing, and clears both references in
 * unbind.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.jalnovia.hun.lib.view.MaxListView;
import com.jalnovia.hun.lib.view.RefreshLayout;

public class MesNewActivity$$ViewBinder<T extends MesNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_list, "field 'msgList'");
    target.msgList = finder.castView(view, R.id.msg_list, "field 'msgList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.msgList = null;
    target.refreshView = null;
  }
}
