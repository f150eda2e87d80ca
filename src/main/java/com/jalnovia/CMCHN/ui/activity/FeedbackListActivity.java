/*
 * Shows a paged list of the user's feedback entries, fetched ten at a time with the
 * member/findSuggestionIndex request. onCreate asks for page 1, a swipe refresh or a kind 100200
 * event resets paging and reloads from page 1, and reaching the list end calls onLoad for the next
 * page while pages remain. Every reply comes back through the handler, which stops the spinners
 * and hands successful data to bindSuggestions. bindSuggestions appends rows, advances pageNo and
 * creates the adapter on first use, so pageNo, totalPages and feedbackItems are state shared by
 * the loading and binding paths. Tapping a row opens FeedbackDetailActivity with that entry.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.FeedBackSuggestionIndexInfo;
import com.jalnovia.CMCHN.bean.FeedbackListItem;
import com.jalnovia.CMCHN.net.callback.SuggestionIndexCallback;
import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;
import com.jalnovia.hun.lib.base.adapter.CommonAdapter;
import com.jalnovia.hun.lib.base.adapter.ItemViewHolder;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackListActivity extends JTActivity implements RefreshLayout.OnLoadListener {
    @Bind(R.id.feedback_lv)
    ListView feedbackLv;
    @Bind(R.id.refresh_view)
    RefreshLayout refreshView;
    /**
     * Stays null until the first non-empty page arrives, so loadFirstPage checks for null before
     * notifying it.
     */
    private CommonAdapter<FeedbackListItem> feedbackAdapter;
    /**
     * The adapter's backing list, which is cleared and appended in place so the adapter keeps the
     * same reference.
     */
    private List<FeedbackListItem> feedbackItems = new ArrayList<>();
    /**
     * The next page to request: it starts at 1 and grows by one after each non-empty page.
     */
    private int pageNo = 1;
    /**
     * A value of 0 means the count is not known yet; it is filled from the first non-empty reply
     * after a reset.
     */
    private int totalPages = 0;

    /**
     * The callbacks post their results here, and the Handler runs them on the thread that created
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs for every message code, so the refresh spinner stops on either result, and
            // the load-more spinner stops too.
            refreshView.setRefreshing(false);
            super.handleMessage(msg);
            switch (msg.what) {
                // This code carries a FeedBackSuggestionIndexInfo in msg.obj; 9000023 carries a
                // failure value that is only logged.
                case 6000023:
                    if (refreshView.isLoading()){
                        refreshView.setLoading(false);
                    }
                    bindSuggestions((FeedBackSuggestionIndexInfo) msg.obj);
                    break;
                case 9000023:
                    refreshView.setLoading(false);
                    Logger.debug("意见反馈列表查询失败" + msg.obj);
                    break;
            }
        }
    };

    /**
     * A null reply, a null result or an empty result returns before pageNo changes, so the next
     * onLoad asks for the same page again.
     */
    private void bindSuggestions(FeedBackSuggestionIndexInfo suggestionIndexInfo) {
        if (suggestionIndexInfo != null) {
            if(suggestionIndexInfo.getResult()==null){
                return;
            }
            if(suggestionIndexInfo.getResult().isEmpty()){
                return;
            }
            // Only the first non-empty reply after a reset sets the page count, and later replies
            // cannot change it.
            if(totalPages==0){
                totalPages = suggestionIndexInfo.getTotalPages();
                Log.v("tag","currentPage=total=="+totalPages);
            }
            // For example, once page 1 is bound pageNo goes from 1 to 2, so the next onLoad asks
            // for page 2.
            pageNo++;
            for (FeedBackSuggestionIndexInfo.ResultBean resultBean : suggestionIndexInfo.getResult()) {
                // The reply count is turned into a String because the row shows it through
                // setText.
                feedbackItems.add(new FeedbackListItem(resultBean.getTitle(), resultBean.getContent(), resultBean.getUpdateTime(), resultBean.getReplyCount() + "", resultBean.getSuggestionId()));
            }
            // The first non-empty reply creates the adapter over feedbackItems and attaches it,
            // and later replies only notify it of the rows they appended.
            if (feedbackAdapter == null) {
                feedbackAdapter = new CommonAdapter<FeedbackListItem>(FeedbackListActivity.this, feedbackItems, R.layout.my_feedback_item) {
                    @Override
                    public void convert(int position, ItemViewHolder holder, BaseListDataItem item) {
                        bindItem(position, holder, (FeedbackListItem) item);
                    }

                    public void bindItem(int position, ItemViewHolder holder, FeedbackListItem item) {
                        holder.setText(R.id.title, item.getTitle());
                        holder.setText(R.id.time, item.getTime());
                        holder.setText(R.id.replyNum, item.getReplyNum());
                    }
                };
                feedbackLv.setAdapter(feedbackAdapter);
            } else {
                feedbackAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        initHeader();
        initRefreshColors();
        initListListener();
        requestList();
    }

    @Override
    public void initRefreshColors() {
        refreshView.setColorSchemeResources(R.color.refresh_blue,
                R.color.refresh_green,
                R.color.refresh_yellow,
                R.color.refresh_red);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        refreshView.setOnLoadListener(this);
    }

    /**
     * Resets pageNo to 1 and totalPages to 0, then empties the list and notifies the adapter so
     * old rows vanish before the reply arrives. The request matches requestList apart from the
     * callback's third argument, which is false here.
     */
    private void loadFirstPage() {
        pageNo = 1;
        totalPages = 0;
        feedbackItems.clear();
        if (feedbackAdapter != null) {
            feedbackAdapter.notifyDataSetChanged();
        }

        // The three arguments go with the template's @1, @2 and @3 slots: suggestion type 1, the
        // page number and a page size of 10.
        String content = RequestClient.buildRequest(
                "{method:\"member/findSuggestionIndex\",type:\"2\",params:{\"suggestionType\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                "1",
                pageNo + "",
                10 + "");
        Logger.debug("--查询用户反馈--请求内容：" + content);
        RequestHelper.request(this, content,
                new SuggestionIndexCallback(handler, this, false), 0);
    }

    /**
     * Index 0 of the title buttons closes the screen and index 1 opens FeedbackActivity, as
     * handled in onTitleButtonClick.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        setupTitleBar(ContextCompat.getColor(this, R.color.textBlack), "联系店主", R.mipmap.icon_back, "新增");
        titleBar.setImmersive(false);
    }

    private void initHeader() {
        initTitleBar();
    }

    private void initListListener() {
        feedbackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Putting the item as an extra requires FeedbackListItem to be Serializable or
                // Parcelable.
                Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailActivity.class);
                // The position indexes feedbackItems directly.
                intent.putExtra("feedbackListItem", feedbackItems.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Makes the first request from onCreate with pageNo still at 1 and the callback flag set to
     * true.
     */
    private void requestList() {
        String content = RequestClient.buildRequest(
                "{method:\"member/findSuggestionIndex\",type:\"2\",params:{\"suggestionType\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                "1",
                pageNo + "",
                10 + "");
        Logger.debug("--查询用户反馈--请求内容：" + content);
        RequestHelper.request(this, content, new SuggestionIndexCallback(handler, this, true), 0);
    }

    @Override
    public void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        } else if (index == 1) {
            navigateTo(this, FeedbackActivity.class);
        }
    }

    @Override
    public void onLoad() {
        // No request is made when totalPages is 0 or 1, or when pageNo has passed it. The load
        // spinner is cleared in that case.
        if(pageNo > totalPages || totalPages <= 1){
            refreshView.setLoading(false);
            return;
        }
        Log.v("tag","currentPage=="+pageNo);
        String content = RequestClient.buildRequest(
                "{method:\"member/findSuggestionIndex\",type:\"2\",params:{\"suggestionType\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                "1",
                pageNo + "",
                10 + "");
        Logger.debug("--查询用户反馈--请求内容：" + content);
        RequestHelper.request(this, content, new SuggestionIndexCallback(handler, this, false), 0);
    }

    /**
     * This receives PayloadHolder events on the main thread while the activity is registered,
     * which JTActivity.initViews does. JTActivity.onEventMainThread gets the same events as well.
     */
    @Subscribe(priority = 10,sticky = false, threadMode = ThreadMode.MAIN)
    public void onThread(PayloadHolder payloadHolder) {
        if (payloadHolder.getKind() == 100200) {
            loadFirstPage();
        }
    }
}
