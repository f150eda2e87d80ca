/*
 * Read-only share panel entry: type, icon and name have getters but no setters, so nothing in the
 * class changes them.
 */
package com.jalnovia.hun.lib.base.model;

/**
 * One entry of the share panel: its type, icon name and label.
 */
public class ShareInfo {

    private String type;

    private String icon;

    private String name;

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
