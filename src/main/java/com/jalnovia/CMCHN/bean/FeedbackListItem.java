/*
 * One feedback row, built with all five strings at once and read-only after that. It implements
 * Parcelable so it can travel between screens. The Parcel constructor and writeToParcel must
 * handle the fields in the same order: title, content, time, replyNum, id.
 */
package com.jalnovia.CMCHN.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;

/**
 * A row of the feedback list; passed to the detail screen as a Parcelable extra.
 */
public class FeedbackListItem extends BaseListDataItem implements Parcelable {

    private String title;

    private String content;

    private String time;

    private String replyNum;

    private String id;

    public FeedbackListItem(String title, String content, String time, String replyNum, String id) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.replyNum = replyNum;
        this.id = id;
    }

    /**
     * Reads in the exact order writeToParcel writes. If the order differs, values move silently
     * into the wrong fields rather than failing.
     */
    protected FeedbackListItem(Parcel in) {
        title = in.readString();
        content = in.readString();
        time = in.readString();
        replyNum = in.readString();
        id = in.readString();
    }

    /**
     * Android finds this field by reflection to rebuild items from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FeedbackListItem> CREATOR = new Creator<FeedbackListItem>() {
        @Override
        public FeedbackListItem createFromParcel(Parcel in) {
            return new FeedbackListItem(in);
        }

        @Override
        public FeedbackListItem[] newArray(int size) {
            return new FeedbackListItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(replyNum);
        dest.writeString(id);
    }
}
