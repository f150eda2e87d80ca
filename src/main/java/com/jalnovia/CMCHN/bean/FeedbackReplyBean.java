/*
 * List item holding one feedback reply's name, sex, time and content as strings. It is built
 * either empty or with all four values in that order.
 */
package com.jalnovia.CMCHN.bean;

import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;

public class FeedbackReplyBean extends BaseListDataItem {
    public String name;

    public String sex;

    public String time;

    public String content;

    public FeedbackReplyBean() {
    }


    public FeedbackReplyBean(String name, String sex, String time, String content) {
        this.name = name;
        this.sex = sex;
        this.time = time;
        this.content = content;
    }
}
