/*
 * Binds FeedbackDetailActivity's nine view fields by id and routes taps on the delete text and the
 * reply button to the activity's onClick. unbind clears all nine fields but leaves the click
 * listeners on their views.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;

public class FeedbackDetailActivity$$ViewBinder<T extends FeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.replyNum = finder.castView(finder.findRequiredView(source, R.id.replyNum, "field 'replyNum'"), R.id.replyNum, "field 'replyNum'");
        target.replyLv = finder.castView(finder.findRequiredView(source, R.id.replyLv, "field 'replyLv'"), R.id.replyLv, "field 'replyLv'");
        // The delete view is looked up once and used both for its field and for its listener; its
        // description names both uses, so a missing view reports each.
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.replyEt = finder.castView(finder.findRequiredView(source, R.id.replyEt, "field 'replyEt'"), R.id.replyEt, "field 'replyEt'");
        target.refreshView = finder.castView(finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'"), R.id.refresh_view, "field 'refreshView'");
        target.scroll = finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
        // replyBtn gets no field, only a listener, so the activity reaches it only through the
        // View passed to onClick.
        view = finder.findRequiredView(source, R.id.replyBtn, "method 'onClick'");
        // Debouncing ignores repeat taps in quick succession, which keeps one double tap from
        // sending the same reply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.content = null;
        target.time = null;
        target.replyNum = null;
        target.replyLv = null;
        target.delete = null;
        target.replyEt = null;
        target.refreshView = null;
        target.scroll = null;
    }
}
