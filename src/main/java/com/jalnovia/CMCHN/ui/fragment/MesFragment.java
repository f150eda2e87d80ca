/*
 * Shows a list of messages fetched as articles from the server. Once the view exists, the fragment
 * loads the ids already marked read from the cache and sends a login request. One handler serves
 * every request callback: code 6000002 triggers the article list request, and code 6000005 turns
 * the returned articles into list rows. Tapping a row marks it read, saves the read ids, navigates
 * to the row's URL and refreshes the adapter.
 */
package com.jalnovia.CMCHN.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.callback.ArticleCallback;
import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.base.activity.BaseFragment;
import com.jalnovia.hun.lib.base.adapter.MesAdapater;
import com.jalnovia.hun.lib.base.model.MesInfo;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.view.MaxListView;
import com.jalnovia.hun.lib.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MesFragment extends BaseFragment implements RefreshLayout.OnLoadListener{
    @Bind(R.id.msg_list)
    MaxListView msgList;
    @Bind(R.id.refresh_view)
    RefreshLayout refreshView;
    private View rootView;

    private MesAdapater adapter;
    /**
     * Rebuilt from scratch on every 6000005 message. Row ids are list positions.
     */
    List<MesInfo> messages;
    private int type;
    private int pageIndex =0;
    /**
     * Cached keys of the form "mes_<id>". Stays null if reading the cache throws.
     */
    private List<String> readIds;

    public MesFragment(Context context, int type) {
        super();
        this.type = type;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg, container, false);
        // Binding must come before setupViews, because setupRefresh uses the injected refreshView.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Either exception leaves readIds null. The click handler then starts a new list.
            readIds = CacheUtils.SearchKeyCache.getSearchKeys(getContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The login request carries the shared handler, so its result comes back into the switch
        // below.
        sendLogin();
        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both a null list and an empty list are replaced by a new ArrayList before
                // adding.
                if(readIds==null||readIds.isEmpty()){
                    readIds = new ArrayList<String>();
                }
                // Ids are positions, so tapping the first row adds "mes_0". Tapping a row again
                // appends a duplicate key.
                readIds.add("mes_"+messages.get(position).getId());
                CacheUtils.SearchKeyCache.saveSearchKeys(readIds,getContext());
                new Router(getContext()).navigate(messages.get(position).getUrl(), "", "", false);
                // The adapter is given the updated read ids, so the tapped row can show as read.
                adapter.setDataSource(messages,readIds);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message stops the pull-refresh spinner, whatever its code.
            refreshView.setRefreshing(false);
            switch (msg.what) {
                case 6000002:
                    // The placeholders are filled with the list code, pageNo "0" and pageSize "5",
                    // so only one page of five articles is requested.
                    String requestStr = RequestClient
                            .buildRequest("{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                                    getString(R.string.activielist_code),
                                    "0",
                                    "5",
                                    getString(R.string.app_type_code));
                    Logger.debug("--消息列表--请求内容：" + requestStr);
                    // ArticleCallback gets this same handler, so the article result arrives as
                    // another case of this switch.
                    RequestHelper.request(getActivity(), requestStr, new ArticleCallback(handler,  getActivity(),true), 0);
                    break;
                case 6000005:
                    MessageInfo message = (MessageInfo) msg.obj;
                    messages = new ArrayList<>();
                    for (MessageInfo.ResultBean article : message.getResult()) {
                        MesInfo info = new MesInfo();
                        // The id is the current list size, so articles get ids 0, 1, 2 and so on,
                        // in server order.
                        info.setId(messages.size());
                        info.setTitle(article.getTitle());
                        info.setContent(article.getArticleInfo());
                        info.setUrl(article.getUrl());
                        messages.add(info);
                    }
                    // A new adapter is created and set on each result, carrying the current read
                    // ids.
                    msgList.setAdapter(adapter = new MesAdapater(getActivity(), messages, readIds));
                    break;
            }
        }
    };

    /**
     * A missing mobile number or password is sent as an empty string rather than null.
     */
    private void sendLogin() {
            String requestStr = RequestClient
                    .buildRequest("{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}",
                            TextUtils.isEmpty(MainApplication.commonBean.getMobile()) ? "" : MainApplication.commonBean.getMobile(),
                            TextUtils.isEmpty(MainApplication.commonBean.getPwd()) ? "" : MainApplication.commonBean.getPwd(),
                            getString(R.string.serlogin));
            RequestHelper.request(getActivity(), requestStr, new LoginCallback(handler, getActivity(), true), 0);
    }

    private void setupViews() {
        setupRefresh();
    }
    /**
     * RefreshLayout
     */
    public void setupRefresh() {
        refreshView.setColorSchemeResources(R.color.refresh_blue,
                R.color.refresh_green, R.color.refresh_yellow,
                R.color.refresh_red);
        // A pull does not fetch anything; it only stops the spinner.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefresh();
            }
        });
        refreshView.setOnLoadListener(this);
    }

    private void stopRefresh() {
        refreshView.setRefreshing(false);
    }


    /**
     * The list is one page (pageNo "0", size 5), so loading more ends at once.
     */
    @Override
    public void onLoad() {
        refreshView.setLoading(false);
    }
}
