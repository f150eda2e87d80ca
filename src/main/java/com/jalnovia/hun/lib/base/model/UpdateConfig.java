/*
 * Mutable settings record for an update: an int type, several text fields and three nullable
 * Integer fields, all settable. Only type, title and version can be read back through this class;
 * the rest are write-only here.
 */
package com.jalnovia.hun.lib.base.model;

public class UpdateConfig {

    private int type;

    private String title;

    private String notes;

    private String downloadUrl;

    private String version;

    /**
     * Boxed Integer, so level, priority and order stay null until set, whereas the primitive type
     * defaults to 0.
     */
    private Integer level;

    private Integer priority;

    private Integer order;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
