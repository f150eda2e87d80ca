/*
 * Wires AboutActivity's views: it casts the aboutVersionTv view into its field and makes taps on
 * versionUpdateLayout call the activity's onClick. unbind clears only the field, and the click
 * listener stays on the view.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.aboutVersionTv = finder.castView(finder.findRequiredView(source, R.id.aboutVersionTv, "field 'aboutVersionTv'"), R.id.aboutVersionTv, "field 'aboutVersionTv'");
        View view;
        view = finder.findRequiredView(source, R.id.versionUpdateLayout, "method 'onClick'");
        // The debouncing listener ignores repeat taps in quick succession, so a quick double tap
        // does not start two version checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.aboutVersionTv = null;
    }
}
