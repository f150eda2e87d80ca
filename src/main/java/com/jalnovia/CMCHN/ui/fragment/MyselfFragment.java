/*
 * Shows the signed-in user's profile page. Name, phone and avatar come from the shared user info
 * when the view is created, while balance, remaining data and score come from a
 * member/userBusiInfo request whose reply reaches the handler and is written into the views. A
 * list of six function entries opens either an activity or a web page through Router, and all four
 * order layouts open one history page. A pull to refresh re-sends the same request, and an event
 * can update the avatar and name.
 */
package com.jalnovia.CMCHN.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.MyInfoBean;
import com.jalnovia.CMCHN.bean.MyselfFuncItem;
import com.jalnovia.CMCHN.bean.UserBusiInfo;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.HttpCallback;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.CMCHN.ui.activity.FeedbackListActivity;
import com.jalnovia.CMCHN.ui.activity.MesNewActivity;
import com.jalnovia.CMCHN.ui.activity.SettingsActivity;
import com.jalnovia.hun.lib.base.activity.BaseFragment;
import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;
import com.jalnovia.hun.lib.base.adapter.CommonAdapter;
import com.jalnovia.hun.lib.base.adapter.ItemViewHolder;
import com.jalnovia.hun.lib.base.listener.OnTitleButtonClickListener;
import com.jalnovia.hun.lib.base.tab.TabPage;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.BitmapUtils;
import com.jalnovia.hun.lib.utils.ImageLoadUtils;
import com.jalnovia.hun.lib.view.MaxListView;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 页面：我的
 */
public class MyselfFragment extends BaseFragment implements OnTitleButtonClickListener, TabPage {

	@Bind(R.id.headerIv)
	ImageView headerIv;
	@Bind(R.id.nameTv)
	TextView nameTv;
	@Bind(R.id.mobileTv)
	TextView mobileTv;
	@Bind(R.id.feeBalance)
	TextView feeBalance;
	@Bind(R.id.surplusFlow)
	TextView surplusFlow;
	@Bind(R.id.currentScore)
	TextView currentScore;
	@Bind(R.id.funcLv)
	MaxListView funcLv;
	@Bind(R.id.refresh_view)
	RefreshLayout refreshView;

	private String mobile;
	private String userName;
	private String headerUrl;
	private List<MyselfFuncItem> funcItems;

	/**
	 * Order matters: ButterKnife.bind must fill the fields before initViews and initRefresh touch
	 * nameTv, funcLv and refreshView, or they would be null.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建View
		final View rootView = inflater.inflate(R.layout.fragment_myself, null);
		// 注册ButterKnife
		ButterKnife.bind(this, rootView);
		// 初始化视图
		initViews(rootView);
		// 初始化刷新逻辑
		initRefresh();
		// 初始化列表项事件
		initItemClick();
		return rootView;
	}

	@Override
	protected void loadData() {

	}

	private void initViews(View rootView) {
		titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
		setupTitleBar(-1, "", R.mipmap.title_setting, R.mipmap.title_msg);
		titleBar.setImmersive(false);
		// Each value falls back to an empty string when there is no user info or the field is
		// empty, so the text views never get null; an empty mobile is still sent in the request.
		mobile = MainApplication.userHelp.getUserInfo() == null || MainApplication.userHelp.getUserInfo().getUserTel() == null ? "" : MainApplication.userHelp.getUserInfo().getUserTel();
		userName = MainApplication.userHelp.getUserInfo() == null || TextUtils.isEmpty(MainApplication.userHelp.getUserInfo().getUserName()) ? "" : MainApplication.userHelp.getUserInfo()
				.getUserName();
		headerUrl = MainApplication.userHelp.getUserInfo() == null || TextUtils.isEmpty(MainApplication.userHelp.getUserInfo().getUserHead()) ? "" : MainApplication.userHelp.getUserInfo()
				.getUserHead();
		nameTv.setText(userName);
		mobileTv.setText(mobile);
		// With no header URL the image view keeps what its layout sets; the default resource is
		// used only through the loader call.
		if (!TextUtils.isEmpty(headerUrl)) {
			ImageLoadUtils.loadImage(getActivity(), headerIv, headerUrl, "", R.mipmap.header_default_man, ApiRequests.IMAGE_HOST);
		}
		// 功能区数据
		final String[] titles = getResources().getStringArray(R.array.myself_func_items);
		// Built with an instance initializer on an anonymous ArrayList subclass; titles must hold
		// at least six strings or indexing throws. Each item carries either a target activity or a
		// URL, which initItemClick checks in that order.
		funcItems = new ArrayList<MyselfFuncItem>() {
			{
				add(new MyselfFuncItem(R.mipmap.myself_client_order, titles[0], null, ApiRequests.ECSMC_HOST + "/ecsmc-static/static/cp/html/tips.html"));
				add(new MyselfFuncItem(R.mipmap.myself_handled_busi, titles[1], null, ApiRequests.WAP_HOST + "/wap/static/doBusiness/spOperation.html"));
				add(new MyselfFuncItem(R.mipmap.myself_package_surplus, titles[2], null, ApiRequests.WAP_HOST + "/wap/static/doBusiness/offerBalanceQuery.html"));
				add(new MyselfFuncItem(R.mipmap.myself_manager_address, titles[3], null, ApiRequests.ECSMC_HOST + "/ecsmc-static/static/cp/html/tips.html"));
				add(new MyselfFuncItem(R.mipmap.myself_feedback, titles[4], FeedbackListActivity.class, ""));
				add(new MyselfFuncItem(R.mipmap.change_client_custom, titles[5], null, ApiRequests.ECSMC_HOST + "/ecsmc-static/static/cp/html/shoplist.html"));
			}
		};
		// 设置列表项
		funcLv.setAdapter(new CommonAdapter(getActivity(), funcItems, R.layout.myself_list_item) {
			@Override
			public void convert(int position, ItemViewHolder holder, BaseListDataItem listItem) {
				final MyselfFuncItem item = (MyselfFuncItem) listItem;
				holder.setImageResource(R.id.icon, item.iconId);
				holder.setText(R.id.title, item.title);
				if (position == 0) {
					holder.setVisibility(R.id.line1, View.VISIBLE);
					holder.setVisibility(R.id.line2, View.GONE);
					holder.setVisibility(R.id.line3, View.VISIBLE);
				} else if (position == 1) {
					holder.setVisibility(R.id.line1, View.VISIBLE);
					holder.setVisibility(R.id.line2, View.VISIBLE);
					holder.setVisibility(R.id.line3, View.GONE);
				} else if (position == getCount() - 1) {
					holder.setVisibility(R.id.line1, View.GONE);
					holder.setVisibility(R.id.line2, View.GONE);
					holder.setVisibility(R.id.line3, View.VISIBLE);
				} else {
					holder.setVisibility(R.id.line1, View.GONE);
					holder.setVisibility(R.id.line2, View.VISIBLE);
					holder.setVisibility(R.id.line3, View.GONE);
				}
			}
		});
		// Sent once the view is built; the reply arrives later through handler, not as a return
		// value.
		requestUserInfo();
	}

	private void requestUserInfo() {
		// RequestClient.buildRequest replaces the @1 placeholder with the mobile number.
		String requestTemplate = "{method:\"member/userBusiInfo\",type:\"2\",params:{\"utel\":\"@1\"}}";
		String requestStr = RequestClient.buildRequest(requestTemplate, mobile);
		Logger.debug("--个人信息查询--请求内容：" + requestStr);
		RequestHelper.request(getActivity(), requestStr, new HttpCallback(handler, getActivity(), true), 0);
	}

	private void initItemClick() {
		funcLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An activity class wins over a URL; an item with neither a class nor a non-empty
				// URL does nothing on click.
				if (funcItems.get(position).mBusiCls != null) {
					launchActivity(getActivity(), funcItems.get(position).mBusiCls);
				} else if (funcItems.get(position).url != null
						&& !"".equals(funcItems.get(position).url)) {
					new Router(getActivity()).navigate(funcItems.get(position).url,
							funcItems.get(position).title, "", false);
				}
			}
		});

	}

	@Override
	public void onTitleButtonClick(int btnIndex) {
		// Index 0 opens SettingsActivity and index 1 opens MesNewActivity, matching the order of
		// the two icons given to setupTitleBar; any other index is ignored.
		if (btnIndex == 0) {
			startActivity(new Intent(getActivity(), SettingsActivity.class));
		} else if (btnIndex == 1) {
			startActivity(new Intent(getActivity(), MesNewActivity.class));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the view fields, so the handler and updateUserInfo check them before
		// use, because a reply can arrive after the view is gone.
		ButterKnife.unbind(this);
	}

	@Subscribe
	public void onModifyMyInfoEvent(MyInfoBean bean) {
		if (!TextUtils.isEmpty(bean.headerPath)) {
			BitmapUtils.displayImage(headerIv, bean.headerPath);
		}
		if (!TextUtils.isEmpty(bean.name)) {
			nameTv.setText(bean.name);
		}
	}

	class UiHandler extends com.jalnovia.hun.lib.base.handler.BaseHandler<MyselfFragment> {

		public UiHandler(MyselfFragment fragment) {
			super(fragment);
		}
	}

	UiHandler handler = new UiHandler(this) {

		@Override
		public void handleMessage(MyselfFragment fragment, Message msg) {
			// The spinner is stopped for every message, whatever its what value, before the
			// switch; refreshView may already be null after unbind.
			super.handleMessage(fragment, msg);
			// 停止刷新
			if (refreshView != null) {
				refreshView.setRefreshing(false);
			}
			switch (msg.what) {
				// 个人信息查询结果
				case 6000031:
					updateUserInfo((UserBusiInfo) msg.obj);
					break;

				default:
					break;
			}
		}

		;
	};

	@OnClick({R.id.terminalOrderLayout, R.id.waitPayLayout,
			R.id.waitDeliveryLayout, R.id.waitReceivingLayout })
	public void onClick(View v) {
		// All four bound layouts take the default branch, so each one opens the same history page.
		switch (v.getId()) {
			// 所有订单入口都打开办理记录查询页面
			default:
				new Router(getActivity()).navigate(ApiRequests.WAP_HOST + "/wap/static/doBusiness/OperationHistoryQry.html", "", "", false);
				break;
		}
	}

	private void updateUserInfo(UserBusiInfo info) {
		if (info != null) {
			double balanceYuan = 0;
			// The balance string is divided by 100 before display: "1234" gives 12.34, and "100"
			// gives 1.0 because a double is printed. An empty balance shows 0.0, and a non-numeric
			// one makes parseDouble throw.
			if (!TextUtils.isEmpty(info.getBalance())) {
				balanceYuan = Double.parseDouble(info.getBalance()) / 100;
			}

			if (null != feeBalance) {
				feeBalance.setText(balanceYuan + "");
			}
			if (null != surplusFlow) {
				surplusFlow.setText(info.getFlow());
			}
			if (null != currentScore) {
				currentScore.setText(info.getScore());
			}

			// The name is also written back to the shared user info, so later reads from userHelp
			// see the server's name.
			MainApplication.userHelp.getUserInfo()
					.setUserName(info.getUserName());
			if (null != nameTv) {
				nameTv.setText(info.getUserName());
			}
		}
	}

	public void initRefresh() {
		// 设置刷新颜色
		refreshView.setColorSchemeResources(R.color.refresh_blue, R.color.refresh_green, R.color.refresh_yellow, R.color.refresh_red);
		// 刷新监听
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reloadData();
			}
		});
	}

	@Override
	public void refreshData() {
	}

	@Override
	public void onTabSelected() {
		// Tab selection goes through refreshData, which does no work here; the user info request
		// is sent only from initViews and from a pull to refresh.
		refreshData();
	}

	private void reloadData() {
		requestUserInfo();
	}

}
