/*
 * Shows one feedback item passed in the intent, lists its replies and lets the user add a reply.
 * onCreate fills the header from the item and requests the first reply page. Every list response
 * and reply result arrives on replyHandler, which stops the refresh spinner and then either
 * appends the page through showReplies or, after a successful reply, reloads from page one.
 * replyList, pageNo, totalPages and scrollPending are shared between the request methods and that
 * handler, all on the main thread.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.FeedbackListItem;
import com.jalnovia.CMCHN.bean.FeedbackReplyBean;
import com.jalnovia.CMCHN.bean.FeedbackReplySuggestionInfo;
import com.jalnovia.CMCHN.net.callback.AddSuggestionReplyCallback;
import com.jalnovia.CMCHN.net.callback.SuggestionReplyIndexCallback;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;
import com.jalnovia.hun.lib.base.adapter.CommonAdapter;
import com.jalnovia.hun.lib.base.adapter.ItemViewHolder;
import com.jalnovia.hun.lib.view.MaxListView;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 *
 * 功能描述：意见反馈详情
 *
 ***************************************************************************/
public class FeedbackDetailActivity extends JTActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.replyNum)
    TextView replyNum;
    @Bind(R.id.replyLv)
    MaxListView replyLv;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.replyEt)
    EditText replyEt;
    @Bind(R.id.refresh_view)
    RefreshLayout refreshView;
    @Bind(R.id.scroll)
    ScrollView scroll;

    /**
     * Set when a reply is sent and cleared only once showReplies has scrolled, so the list
     * response after a reply brings the bottom into view; if the reply fails, the flag stays set
     * and the next list response scrolls instead.
     */
    boolean scrollPending = false;

    private FeedbackListItem feedbackItem;
    private List<FeedbackReplyBean> replyList = new ArrayList<>();
    /**
     * Created on the first non-empty page and kept afterwards; it holds replyList itself, which is
     * why the list is only changed in place.
     */
    private CommonAdapter<FeedbackReplyBean> replyAdapter;

    /**
     * pageNo is the next page to request. totalPages stores the total page count from the first
     * response, and 0 means not yet known.
     */
    private int pageNo = 1;
    private int totalPages;

    private Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, success or failure, stops the pull-to-refresh spinner first, so a
            // failed reload does not leave it spinning.
            refreshView.setRefreshing(false);
            switch (msg.what) {
                case 6000026:
                    // 回复成功
                    showToast("回复消息成功！");
                    replyEt.setText("");

                    // After a successful reply the whole list is fetched again from page one
                    // rather than adding the reply locally; scrollPending, still set from
                    // sendReply, then scrolls down.
                    reloadReplies();
                    break;
                case 9000026:
                    Logger.debug("问题详情,回复失败" + msg.obj);
                    break;
                case 6000024:
                    if (refreshView.isLoading()) {
                        refreshView.setLoading(false);
                    }
                    showReplies((FeedbackReplySuggestionInfo) msg.obj);
                    break;
                case 9000024:
                    Logger.debug("意见反馈列表查询失败" + msg.obj);
                    break;
            }
        }
    };

    private void showReplies(FeedbackReplySuggestionInfo replySuggestionInfo) {
        // A null response, null result or empty page changes neither the list nor the page
        // counter, but the scroll step below still runs.
        if (replySuggestionInfo != null && replySuggestionInfo.getResult() != null && !replySuggestionInfo.getResult().isEmpty()) {
            // Only the first non-empty page after a reset records the total: a first response with
            // totalPages 3 sets it to 3, and later pages leave it.
            if (totalPages == 0) {
                totalPages = replySuggestionInfo.getTotalPages();
                Log.v("tag", "currentPage=total==" + totalPages);
            }
            // pageNo advances once per non-empty page, from 1 to 2 after the first response, so it
            // names the next page to ask for.
            pageNo++;
            for (FeedbackReplySuggestionInfo.ResultBean resultBean : replySuggestionInfo.getResult()) {
                // Each reply is copied into a FeedbackReplyBean with its user name, date and
                // content, passing an empty string as the second argument.
                replyList.add(new FeedbackReplyBean(resultBean.getReplyUserName(), "", resultBean.getReplyDate(), resultBean.getContent()));
            }
            if (replyAdapter == null) {
                replyAdapter = new CommonAdapter(this, replyList, R.layout.feedback_reply_item) {

                    @Override
                    public void convert(int position, ItemViewHolder viewHolder, BaseListDataItem dataItem) {
                        bindReplyItem(position, viewHolder, (FeedbackReplyBean) dataItem);
                    }

                    public void bindReplyItem(int position, ItemViewHolder viewHolder, FeedbackReplyBean bean) {
                        viewHolder.setText(R.id.name, bean.name);
                        viewHolder.setText(R.id.time, bean.time);
                        viewHolder.setText(R.id.content, bean.content);
                    }
                };
                replyLv.setAdapter(replyAdapter);
            } else {
                replyAdapter.notifyDataSetChanged();
            }
        }

        if (scrollPending) {
            // Posting to a new Handler delays the scroll until this message has been handled,
            // after the adapter change above.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollPending = false;
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        initTitleBar();
        initRefreshColors();
        initData();
    }

    private void initData() {
        // The extra must be present: feedbackItem is dereferenced here and read again by sendReply
        // and reloadReplies for its id.
        feedbackItem = getIntent().getParcelableExtra("feedbackListItem");
        content.setText(feedbackItem.getContent());
        title.setText(feedbackItem.getTitle());
        time.setText(feedbackItem.getTime());
        replyNum.setText(TextUtils.isEmpty(feedbackItem.getReplyNum()) ? "0" : feedbackItem.getReplyNum());

        // Asks for page 1 with a page size of 1000, so up to 1000 replies come back in one
        // response; this first load shows the loading box.
        String messageBody = RequestClient.buildRequest("{method:\"member/findSuggestionReplyIndex\",type:\"2\",params:{\"suggestionId\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}", feedbackItem.getId(), "" + pageNo, "" + 1000);

        Logger.debug("--查询回复信息，即问题详情--请求内容：" + messageBody);
        RequestHelper.request(this, messageBody, new SuggestionReplyIndexCallback(replyHandler, this, true), 0);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        setupTitleBar(ContextCompat.getColor(this, R.color.textBlack),
                "问题详情",
                R.mipmap.icon_back);
        titleBar.setImmersive(false);
    }

    @Override
    public void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    private void sendReply() {
        // Only an empty field is refused; unlike the feedback form, text of only spaces passes and
        // is sent untrimmed.
        if (TextUtils.isEmpty(replyEt.getText())) {
            showToast("回复内容不能为空！");
        } else {
            // The flag is set before the request, so the list reload after a successful reply ends
            // with a scroll to the bottom.
            scrollPending = true;
            String messageBody = RequestClient.buildRequest("{method:\"member/addSuggestionReply\",type:\"2\",params:{\"suggestionId\":\"@1\",\"content\":\"@2\"}}", feedbackItem.getId(), replyEt.getText().toString());
            Logger.debug("--问题回复--请求内容：" + messageBody);
            RequestHelper.request(this, messageBody, new AddSuggestionReplyCallback(replyHandler, this, true), 0);
        }
    }

    @OnClick({R.id.delete, R.id.replyBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replyBtn:
                sendReply();
                break;
            default:
                break;
        }
    }

    @Override
    public void initRefreshColors() {
        refreshView.setColorSchemeResources(R.color.refresh_blue, R.color.refresh_green,
                R.color.refresh_yellow, R.color.refresh_red);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh drops the loaded replies and starts again from page one.
                reloadReplies();
            }
        });
    }

    /**
     * pageNo is reset before the body is built because the body uses it. totalPages goes back to
     * 0 so the next response records the total again. The list is cleared in place so the adapter
     * keeps its reference.
     */
    private void reloadReplies() {
        pageNo = 1;
        totalPages = 0;
        replyList.clear();
        if (replyAdapter != null) {
            replyAdapter.notifyDataSetChanged();
        }

        // Same query as initData, but with needLoadingBox false, unlike the first load.
        String messageBody = RequestClient.buildRequest("{method:\"member/findSuggestionReplyIndex\",type:\"2\",params:{\"suggestionId\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}", feedbackItem.getId(), "" + pageNo, "1000");

        Logger.debug("--查询回复信息，即问题详情--请求内容：" + messageBody);
        RequestHelper.request(this, messageBody, new SuggestionReplyIndexCallback(replyHandler, this, false), 0);
    }
}
