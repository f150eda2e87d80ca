/*
 * List item for a settings row carrying an icon, title, header url, description, tip flag, target
 * class and url.
 */
package com.jalnovia.CMCHN.bean;

import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;

public class SettingsItem extends BaseListDataItem {
    public int titleIconId;

    public boolean isTip;

    public Class<?> busiCls;

    public String title;

    public String headerUrl;

    public String desc;

    public String busiUrl;

    public SettingsItem(int itemType, int titleIconId, String title, String headerUrl, String desc,
                        boolean isTip, Class<?> busiCls, String busiUrl) {
        // itemType is inherited from BaseListDataItem; setting it here gives each row its own
        // type.
        this.itemType=itemType;
        this.titleIconId = titleIconId;
        this.title = title;
        this.headerUrl = headerUrl;
        this.desc = desc;
        this.isTip = isTip;
        this.busiCls = busiCls;
        this.busiUrl = busiUrl;
    }
}
