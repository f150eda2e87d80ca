/*
 * List item with an icon id, title, target class and url. The constructor takes the title before
 * the class, which differs from the field order.
 */
package com.jalnovia.CMCHN.bean;

import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;

public class MyselfFuncItem extends BaseListDataItem {
    public int iconId;

    public Class<?> mBusiCls;

    public String title;

    public String url;

    public MyselfFuncItem(int iconId, String title, Class<?> busiCls, String url) {
        this.iconId = iconId;
        this.title = title;
        this.mBusiCls = busiCls;
        this.url = url;
    }
}
