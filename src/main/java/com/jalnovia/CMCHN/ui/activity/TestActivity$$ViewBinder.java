/*
 * Connects TestActivity's layout to its fields and its click handling. bind looks up each id in
 * the source view tree, stores text, bt27 and bt28 in the activity's fields, and gives thirteen
 * buttons a debouncing listener that forwards to the activity's single onClick. unbind clears only
 * those three fields. bind needs the content view to exist already, because every lookup here is
 * required.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched for an id. Each description string is used only in the
   * error raised when that id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null. A layout without R.id.text therefore
    // stops binding here, and every later field and listener stays unset.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    // castView converts the found View to the field's declared type, so a widget of a different
    // class fails here rather than at first use.
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.bt27, "field 'bt27' and method 'onClick'");
    target.bt27 = finder.castView(view, R.id.bt27, "field 'bt27'");
    // Each button gets its own listener, and all of them call the same target.onClick, which tells
    // buttons apart by view id. The debouncing base class ignores a click that arrives before the
    // previous click's re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt28, "field 'bt28' and method 'onClick'");
    target.bt28 = finder.castView(view, R.id.bt28, "field 'bt28'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on, buttons are looked up only to attach the listener. They get no field, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.bt1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt7, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt23, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt24, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt25, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt26, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls only the three stored fields. The listeners set in bind stay on their views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.text = null;
    target.bt27 = null;
    target.bt28 = null;
  }
}
