/*
 * Fills LauncherActivity's loading layout and logo image fields from the inflated views, with
 * Finder raising an error that names the field when a required view is missing. Clicks on the
 * loading layout are routed to target.onClick(), and unbind nulls both fields.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_lay, "field 'loadingLay' and method 'onClick'");
    target.loadingLay = finder.castView(view, R.id.loading_lay, "field 'loadingLay'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_wel_img_welLogo, "field 'id_wel_img_wellogo'");
    target.id_wel_img_wellogo = finder.castView(view, R.id.id_wel_img_welLogo, "field 'id_wel_img_wellogo'");
  }

  @Override public void unbind(T target) {
    target.loadingLay = null;
    target.id_wel_img_wellogo = null;
  }
}
