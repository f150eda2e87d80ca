/*
 * Web tab for the activity list page under ApiRequests.baseUrl, shown with its title bar; its
 * links to that same page stay in this WebView.
 */
package com.jalnovia.CMCHN.ui.fragment;

import com.jalnovia.CMCHN.net.ApiRequests;

public class HDFragment extends BaseWapFragment {
    @Override
    protected void loadData() {

    }

    @Override
    public String getTitle() {
        return "活动";
    }

    @Override
    public String getUrl() {
        return ApiRequests.baseUrl + "/ecsmc-static/static/cp/html/activityList.html";
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public void initData() {

    }

}
