/*
 * Model of one page of the user's suggestions, filled by Gson from the reply. Gson sets the
 * private fields by reflection, so there are no setters. A field missing from the reply stays
 * null, or 0 for the ints.
 */
package com.jalnovia.CMCHN.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of member/findSuggestionIndex: one page of the user's suggestions.
 */
public class FeedBackSuggestionIndexInfo {

    private int totalPages;

    private List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * The reply as JSON.
     */
    @Override
    public String toString() {
        // A new Gson is built on each call, and the output includes every row of result. Null
        // fields are left out, as Gson does by default.
        return new Gson().toJson(this);
    }

    public static class ResultBean {

        private String suggestionId;

        private String title;

        private String content;

        private String updateTime;

        /**
         * Stays 0 when the reply has no replyCount.
         */
        private int replyCount;

        public String getSuggestionId() {
            return suggestionId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getReplyCount() {
            return replyCount;
        }
    }
}
