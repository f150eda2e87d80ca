/*
 * Binds the two EditText views of FeedbackActivity by id into feedbackTitle and feedbackContent,
 * and unbind sets both back to null; each description string names its field in the error raised
 * if the view is missing.
 */
package com.jalnovia.CMCHN.ui.activity;

import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.feedbackTitle = finder.castView(finder.findRequiredView(source, R.id.feedback_title, "field 'feedbackTitle'"), R.id.feedback_title, "field 'feedbackTitle'");
        target.feedbackContent = finder.castView(finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'"), R.id.feedback_content, "field 'feedbackContent'");
    }

    @Override public void unbind(T target) {
        target.feedbackTitle = null;
        target.feedbackContent = null;
    }
}
