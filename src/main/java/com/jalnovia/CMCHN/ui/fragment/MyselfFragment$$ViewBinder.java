/*
 * Binds MyselfFragment's eight view fields to views found by id in the given source, and makes a
 * click on any of four order layouts call the fragment's onClick. bind must run after the layout
 * is inflated and before the fields are used, and unbind clears the same fields when the view goes
 * away.
 */
package com.jalnovia.CMCHN.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;

public class MyselfFragment$$ViewBinder<T extends com.jalnovia.CMCHN.ui.fragment.MyselfFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is not in the source, and the quoted text names the
		// field in that error; castView then casts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.headerIv, "field 'headerIv'");
		target.headerIv = finder.castView(view, R.id.headerIv, "field 'headerIv'");
		view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
		target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
		view = finder.findRequiredView(source, R.id.mobileTv, "field 'mobileTv'");
		target.mobileTv = finder.castView(view, R.id.mobileTv, "field 'mobileTv'");
		view = finder.findRequiredView(source, R.id.feeBalance, "field 'feeBalance'");
		target.feeBalance = finder.castView(view, R.id.feeBalance, "field 'feeBalance'");
		view = finder.findRequiredView(source, R.id.surplusFlow, "field 'surplusFlow'");
		target.surplusFlow = finder.castView(view, R.id.surplusFlow, "field 'surplusFlow'");
		view = finder.findRequiredView(source, R.id.currentScore, "field 'currentScore'");
		target.currentScore = finder.castView(view, R.id.currentScore, "field 'currentScore'");
		view = finder.findRequiredView(source, R.id.funcLv, "field 'funcLv'");
		target.funcLv = finder.castView(view, R.id.funcLv, "field 'funcLv'");
		view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
		target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
		view = finder.findRequiredView(source, R.id.terminalOrderLayout, "method 'onClick'");
		// DebouncingOnClickListener ignores further clicks until the main thread has run once
		// more, so a fast double tap calls onClick once; the same wiring repeats for the other
		// three layouts.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.waitPayLayout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.waitDeliveryLayout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.waitReceivingLayout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Nulls each field that bind set, so the fragment keeps no view references after its view
		// is destroyed; the click listeners on the four layouts are left in place.
		target.headerIv = null;
		target.nameTv = null;
		target.mobileTv = null;
		target.feeBalance = null;
		target.surplusFlow = null;
		target.currentScore = null;
		target.funcLv = null;
		target.refreshView = null;
	}
}
