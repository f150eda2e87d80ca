/*
 * Lists help articles from one arti/list request made in onCreate, asking for up to 100 items at
 * page "0" with an article code taken from a string resource. The handler swaps the list contents
 * in place when a reply arrives and stops the refresh spinner after any message. Tapping a row
 * hands that article's url and title to Router. items is shared by the adapter, the handler and
 * the click listener, and it is created in setupViews before any of them use it.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.callback.ArticleCallback;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;
import com.jalnovia.hun.lib.base.adapter.CommonAdapter;
import com.jalnovia.hun.lib.base.adapter.ItemViewHolder;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends JTActivity {
    private CommonAdapter<MessageInfo.ResultBean> funcAdapter;
    /**
     * The handler and the click listener both read this list, which only setupViews creates.
     */
    private List<MessageInfo.ResultBean> items;
    @Bind(R.id.funcLv)
    ListView funcLv;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    /**
     * Code 6000005 brings a MessageInfo whose result replaces the rows. clear and addAll keep the
     * same list object, so the adapter needs only a notify.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6000005:
                    MessageInfo info = (MessageInfo) msg.obj;
                    items.clear();
                    items.addAll(info.getResult());
                    funcAdapter.notifyDataSetChanged();
            }

            // This runs for every message code, so the spinner stops on success and on any other
            // reply.
            if(refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_center);

        ButterKnife.bind(this);

        setupViews();
        setupListeners();

        requestArticles(true);
    }

    @Override
    public void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        setupTitleBar(ContextCompat.getColor(this, R.color.textBlack), "帮助中心", R.mipmap.icon_back);
        titleBar.setImmersive(false);
    }

    private void setupViews() {
        initTitleBar();
        items  = new ArrayList<>();
        // The adapter is assigned to funcAdapter in the same step that attaches it, so the handler
        // can notify it.
        funcLv.setAdapter(funcAdapter = new CommonAdapter<MessageInfo.ResultBean>(HelpCenterActivity.this, items, R.layout.help_list_item){
            @Override
            public void convert(int position, ItemViewHolder holder, BaseListDataItem item) {
                bindItem(position, holder, (MessageInfo.ResultBean) item);
            }

            public void bindItem(int position, ItemViewHolder holder, MessageInfo.ResultBean resultBean) {
                holder.setText(R.id.title, resultBean.getTitle());
                // Only the last row shows line2 in place of line1. For example, with 5 rows,
                // position 4 gets line2 and positions 0 to 3 get line1.
                if (position == getCount() - 1) {
                    holder.setVisibility(R.id.line1, View.GONE);
                    holder.setVisibility(R.id.line2, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.line1, View.VISIBLE);
                    holder.setVisibility(R.id.line2, View.GONE);
                }
            }
        });
    }

    private void setupListeners() {
        funcLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes items directly, and the article's url and title are
                // passed on.
                new Router(HelpCenterActivity.this).navigate(
                        items.get(position).getUrl(),
                        items.get(position).getTitle(),
                        "", false);
            }
        });
    }

    /**
     * needLoading is passed to ArticleCallback; onCreate's call passes true.
     */
    private void requestArticles(boolean needLoading) {
        String content = RequestClient.buildRequest(
                 "{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                 getString(R.string.helplist_code),
                "0",
                100 + "");
        RequestHelper.request(this, content, new ArticleCallback(handler, this, needLoading), 0);
    }

}
