/*
 * Web tab for the main page, shown without a title bar, whose URL is the base URL plus the
 * main_wrap string resource.
 */
package com.jalnovia.CMCHN.ui.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.net.ApiRequests;

public class MainWapFragment extends BaseWapFragment {

    @Override
    protected void loadData() {

    }

    @Override
    public String getTitle() {
        return "首页";
    }

    @Override
    public String getUrl() {
        // The base URL is loaded on demand if it is still empty, so the start URL is not built
        // without a host.
        if (TextUtils.isEmpty(ApiRequests.baseUrl)) {
            ApiRequests.loadBaseUrl(getActivity());
        }
        Log.v("tag","123=="+ApiRequests.baseUrl+getString(R.string.main_shop));
        return ApiRequests.baseUrl + getString(R.string.main_wrap);
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void initData() {

    }

}
