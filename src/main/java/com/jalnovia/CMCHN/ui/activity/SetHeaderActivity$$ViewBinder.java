/*
 * Binds SetHeaderActivity's views. bind stores the header image view in the target's headerIv
 * field and gives the album and camera rows debounced click listeners that both call
 * target.onClick with the tapped view. unbind clears only headerIv.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;

public class SetHeaderActivity$$ViewBinder<T extends SetHeaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the
    // binding in that error.
    view = finder.findRequiredView(source, R.id.headerIv, "field 'headerIv'");
    target.headerIv = finder.castView(view, R.id.headerIv, "field 'headerIv'");
    view = finder.findRequiredView(source, R.id.albumLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cameraLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerIv = null;
  }
}
