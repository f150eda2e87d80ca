/*
 * Holds a banner's picture URL, which can be serialized into a cache or printed as JSON.
 */
package com.jalnovia.hun.lib.base.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One banner of arti/adList; kept serialized in the launch banner cache.
 */
public class CommonBannerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * The banner as JSON.
     */
    @Override
    public String toString() {
        // Builds a new Gson on each call; a null picUrl is left out, giving {}.
        return new Gson().toJson(this);
    }
}
