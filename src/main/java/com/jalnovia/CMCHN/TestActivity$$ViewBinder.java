/*
 * Binds TestActivity's views: bind looks up main_txt, bt1 and bt2 in the source, stores them in
 * the target's fields, and routes clicks on both buttons to the single target.onClick. unbind
 * clears those fields.
 */
package com.jalnovia.CMCHN;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.main_txt, "field 'mainTxt'");
    target.mainTxt = finder.castView(view, R.id.main_txt, "field 'mainTxt'");
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onClick'");
    target.bt1 = finder.castView(view, R.id.bt1, "field 'bt1'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2' and method 'onClick'");
    target.bt2 = finder.castView(view, R.id.bt2, "field 'bt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.mainTxt = null;
    target.bt1 = null;
    target.bt2 = null;
  }
}
