/*
 * Binds MesFragment's msgList and refreshView fields to their views by id. findRequiredView fails
 * if either id is missing, and unbind clears both fields.
 */
package com.jalnovia.CMCHN.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;

public class MesFragment$$ViewBinder<T extends MesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_list, "field 'msgList'");
        target.msgList = finder.castView(view, R.id.msg_list, "field 'msgList'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
        target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    }

    @Override
    public void unbind(T target) {
        target.msgList = null;
        target.refreshView = null;
    }
}
