/*
 * Looks up the tab strip and the message ViewPager in MesActivity's layout and assigns them to its
 * payTab and msgVp fields. Finder raises an error naming the field when either view is absent, and
 * unbind sets both fields back to null.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MesActivity$$ViewBinder<T extends MesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_tab, "field 'payTab'");
    target.payTab = finder.castView(view, R.id.pay_tab, "field 'payTab'");
    view = finder.findRequiredView(source, R.id.msg_vp, "field 'msgVp'");
    target.msgVp = finder.castView(view, R.id.msg_vp, "field 'msgVp'");
  }

  @Override public void unbind(T target) {
    target.payTab = null;
    target.msgVp = null;
  }
}
