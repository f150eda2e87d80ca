/*
 * Model of one page of replies to a suggestion, filled by Gson. Each row holds the replier's name,
 * the date and the text, all kept as the strings the reply gives.
 */
package com.jalnovia.CMCHN.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of member/findSuggestionReplyIndex: one page of the replies to a suggestion.
 */
public class FeedbackReplySuggestionInfo {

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
        // Serializes the whole page, rows included, with a fresh Gson on each call.
        return new Gson().toJson(this);
    }

    public static class ResultBean {

        private String replyUserName;

        private String replyDate;

        private String content;

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public String getContent() {
            return content;
        }
    }
}
