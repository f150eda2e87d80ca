/*
 * Model of one page of articles filled by Gson: totalPages and a list of rows, each with title,
 * article info and URL.
 */
package com.jalnovia.CMCHN.net.model;

import com.google.gson.Gson;

import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;

import java.util.List;

/**
 * Reply of arti/list: one page of articles of one article code.
 */
public class MessageInfo {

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
        // Serializes the page and all its rows with a new Gson on each call.
        return new Gson().toJson(this);
    }

    /**
     * Extends BaseListDataItem so rows can be passed wherever that type is expected.
     */
    public static class ResultBean extends BaseListDataItem {

        private String title;

        private String articleInfo;

        private String url;

        public String getTitle() {
            return title;
        }

        public String getArticleInfo() {
            return articleInfo;
        }

        public String getUrl() {
            return url;
        }
    }
}
