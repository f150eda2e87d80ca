/*
 * Shows a pull-to-refresh, paged list of activity messages and opens a tapped entry's URL through
 * Router. Loading first requests the O2OYHB_HDXX article list. requestHandler treats what 6000002
 * as the cue to send the O2OYHB_HDLB request for the current pageNo. A 6000005 reply carries a
 * MessageInfo whose results showMessages appends to items. Pull-to-refresh resets paging and
 * repeats this chain, while load-more calls onLoad, which asks for the next HDLB page directly.
 * pageNo and totalPages are shared by these paths and decide when paging stops.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.callback.ArticleCallback;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.hun.lib.base.adapter.MesAdapater;
import com.jalnovia.hun.lib.base.model.MesInfo;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.view.MaxListView;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MesNewActivity extends JTActivity implements RefreshLayout.OnLoadListener {

    @Bind(R.id.msg_list)
    MaxListView msgList;
    @Bind(R.id.refresh_view)
    RefreshLayout refreshView;
    List<MesInfo> items;
    private MesAdapater adapter;
    /**
     * pageNo counts from 1; totalPages 0 means not yet known, and showMessages fills it from the
     * first reply after a reset.
     */
    private int pageNo = 1, totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes1);
        ButterKnife.bind(this);
        initHeader();
        initRefreshColors();
        initDataList();


        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position is used directly as an index into items, so the list rows must line up
                // one to one with items.
                new Router(MesNewActivity.this).navigate(
                        items.get(position).getUrl(),
                        items.get(position).getTitle(),
                        "", false);
            }
        });
    }

    private void initHeader() {
        String requestJson = RequestClient.buildRequest("{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                "O2OYHB_HDXX", pageNo + "", "10", "2");
        RequestHelper.request(MesNewActivity.this, requestJson,
                new ArticleCallback(requestHandler, this, false), 0);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        setupTitleBar(ContextCompat.getColor(this, R.color.textBlack), getString(R.string.mes_list), R.mipmap.icon_back);
        titleBar.setImmersive(false);
    }

    @Override
    public void onTitleButtonClick(int index) {
        // Only button index 0 closes the screen; other indexes are ignored.
        if (index == 0) {
            finish();
        }
    }

    @Override
    public void initRefreshColors() {
        refreshView.setColorSchemeResources(
                R.color.refresh_blue,
                R.color.refresh_green,
                R.color.refresh_yellow,
                R.color.refresh_red);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
        refreshView.setOnLoadListener(this);
    }

    /**
     * Clearing items and notifying the adapter empties the list at once, so old rows do not sit
     * above the new first page. Resetting totalPages lets the next reply set it again.
     */
    private void reloadFirstPage() {//重置参数全部重新加载第一页
        pageNo = 1;
        totalPages = 0;//重置总页码
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        String requestJson = RequestClient.buildRequest("{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                "O2OYHB_HDXX", pageNo + "", "10", "2");
        RequestHelper.request(MesNewActivity.this, requestJson,
                new ArticleCallback(requestHandler, this, false), 0);
    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The refresh spinner is stopped on every message, including codes that fall through
            // to default.
            refreshView.setRefreshing(false);
            switch (msg.what) {
                case 6000002:
                    String huodongListJson = RequestClient.buildRequest("{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                            "O2OYHB_HDLB", pageNo + "", "10", "2");
                    RequestHelper.request(MesNewActivity.this, huodongListJson,
                            new ArticleCallback(requestHandler, MesNewActivity.this, true), 0);
                    break;
                case 6000005:
                    // The load-more footer is cleared before appending, so a page reached through
                    // onLoad ends its loading state.
                    if (refreshView.isLoading()) {
                        refreshView.setLoading(false);
                    }
                    MessageInfo article = (MessageInfo) msg.obj;
                    showMessages(article);
                    break;
                default:
                    break;
            }
        }
    };

    private void initDataList() {
        initItems();
    }

    private void initItems() {
        items = new ArrayList<>();
    }


    @Override
    public void onLoad() {
        // Stops paging once the last known page has been fetched: with totalPages 3, pageNo 3 ends
        // loading while pageNo 2 asks for page 3. While totalPages is still 0, pageNo never equals
        // it, so a load before the first reply still moves on to page 2.
        if (pageNo == totalPages) {
            refreshView.setLoading(false);
        } else {
            // pageNo is raised before the request is sent, so a request that gets no reply still
            // leaves it advanced.
            pageNo++;
            String requestJson = RequestClient.buildRequest("{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                    "O2OYHB_HDLB", pageNo + "", "10", "2");
            RequestHelper.request(MesNewActivity.this, requestJson,
                    new ArticleCallback(requestHandler, MesNewActivity.this, false), 0);
        }
    }

    private void showMessages(MessageInfo messages) {
        // totalPages is taken only from the first reply after a reset, so later replies cannot
        // change the page limit.
        if (totalPages == 0) {
            totalPages = messages.getTotalPages();
        }
        for (MessageInfo.ResultBean mInfo : messages.getResult()) {
            MesInfo info = new MesInfo();
            // Every entry gets id 0; the click handler reads only url and title.
            info.setId(0);
            info.setTitle(mInfo.getTitle());
            info.setContent(mInfo.getArticleInfo());
            info.setUrl(mInfo.getUrl());
            items.add(info);
        }
        // The adapter is created once and afterwards refreshed with the same growing items list.
        if (adapter == null) {
            adapter = new MesAdapater(this, items, null);
            msgList.setAdapter(adapter);
        } else {
            adapter.setDataSource(items, null);
            adapter.notifyDataSetChanged();
        }
    }
}
