/*
 * Settings screen that shows a fixed ten-row list built from a string array and three row layouts.
 * A tapped row opens its activity, routes to its URL, or, for the LoginActivity row, sends a
 * logout request. A successful logout clears the stored token and user, opens the login screen
 * without auto-login and posts a kind-101 PayloadHolder. MyInfoBean events from SetHeaderActivity
 * refresh the avatar row.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.MyInfoBean;
import com.jalnovia.CMCHN.bean.SettingsItem;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.LogoutCallback;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.adapter.BaseListDataItem;
import com.jalnovia.hun.lib.base.adapter.CommonAdapter;
import com.jalnovia.hun.lib.base.adapter.ItemViewHolder;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.BitmapUtils;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 */
public class SettingsActivity extends JTActivity {
	@Bind(R.id.funcLv)
	ListView funcLv;

	/**
	 * Row order matters: index 1 must stay the avatar row for onModifyMyInfoEvent, and the last
	 * row draws the closing divider.
	 */
	private List<SettingsItem> settingItems;

	private CommonAdapter adapter;

	/**
	 * 6000008 is a successful logout; 9000008 is a failure whose obj is shown as a String toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 6000008:
					Logger.debug("用户登出成功" + msg.obj.toString());
					// The stored token and the user that login set are removed before the login
					// screen starts, and the login screen is told not to auto-login.
					CacheUtils.EncryptedUserStore.removeValue(SettingsActivity.this, "token");
					MyApplication.getInstance().setUser(null);
					MainApplication.commonBean = null;
					Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
					intent.putExtra("isNeedAutoLogin", false);
					startActivity(intent);
					// This activity is not finished here; the kind-101 event is posted after the
					// login screen starts.
					PayloadHolder holder = new PayloadHolder();
					holder.setKind(101);
					EventBus.getDefault().post(holder);
					break;
				case 9000008:
					showToast((String) msg.obj);
					Logger.debug("用户登出失败" + msg.obj.toString());
					break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Binding must come before initView, which sets the adapter on funcLv.
		ButterKnife.bind(this);
		initView();
		setItemClickListener();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		setupTitleBar(Color.WHITE, "设置", R.mipmap.icon_basic_back);
		titleBar.setImmersive(false);
		// The array must have at least 11 entries; titles[3] is never used.
		final String[] titles = getResources().getStringArray(R.array.settings_items);

		// ITEM0 rows are icon section headings, the ITEM1 row shows the avatar, and ITEM2 rows are
		// ordinary entries. getUserInfo must be non-null here.
		settingItems = new ArrayList<SettingsItem>() {
			{
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM0.value, R.mipmap.settings_personal_info, titles[0], "", "", false, null, null));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM1.value, 0, titles[1], MainApplication.userHelp.getUserInfo().getUserHead(), "", false, SetHeaderActivity.class, null));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM2.value, 0, titles[2], "", MainApplication.userHelp.getUserInfo().getUserName(), false, null, null));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM2.value, 0, titles[4], "", "", false, null, ApiRequests.staticServerUrl + "/ecsmc-static/static/cp/html/tips.html" ));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM0.value, R.mipmap.settings_acount_safe, titles[5], null, "", false, null, null));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM2.value, 0, titles[6], "", "", false, null, ApiRequests.wapServerUrl + "/wap/static/doBusiness/PwdUpdate.html"));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM0.value, R.mipmap.settings_about, titles[7], null, "", false, null, null));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM2.value, 0, titles[8], "", "", true, AboutActivity.class, null));
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM2.value, 0, titles[9], "", "", false, HelpCenterActivity.class, null));
				// The LoginActivity class marks the logout row: the click listener calls logout
				// instead of starting it.
				add(new SettingsItem(BaseListDataItem.ITEM_TYPE.ITEM2.value, 0, titles[10], "", "", false, LoginActivity.class, null));
			}
		};
		// The three layouts go with the three item types used in the list.
		adapter = new CommonAdapter(this, settingItems, R.layout.settings_item0, R.layout.settings_item1, R.layout.settings_item2) {
			@Override
			public void convert(int position, ItemViewHolder itemViewHolder, BaseListDataItem item) {
				bindItemView(position, itemViewHolder, (SettingsItem) item);
			}

			public void bindItemView(int position, ItemViewHolder holder, SettingsItem item) {
				holder.setText(R.id.title, item.title);
				if (getItemViewType(position) == BaseListDataItem.ITEM_TYPE.ITEM0.value) {//第一种类型，显示标题图标
					holder.setImageResource(R.id.titleIcon, item.titleIconId);
				} else if (getItemViewType(position) == BaseListDataItem.ITEM_TYPE.ITEM1.value) {
					if (!TextUtils.isEmpty(item.headerUrl)) {
						// Absolute http(s) URLs go through setImageUrl; anything else, such as the
						// local path from SetHeaderActivity, goes through
						// BitmapUtils.displayImage.
						if(item.headerUrl.startsWith("http://") || item.headerUrl.startsWith("https://")){
							holder.setImageUrl(R.id.headerIv, item.headerUrl);
						}else{
							BitmapUtils.displayImage(holder.getView(R.id.headerIv), item.headerUrl);
						}
					}
				} else if (getItemViewType(position) == BaseListDataItem.ITEM_TYPE.ITEM2.value) {
					holder.setVisibility(R.id.tipTv, item.isTip ? View.VISIBLE : View.GONE);
					// The titles[2] row shows the user name as text in place of the arrow.
					if (item.title.equals(titles[2])) {
						holder.setText(R.id.descTv, item.desc);
						holder.setVisibility(R.id.descTv, View.VISIBLE);
						holder.setVisibility(R.id.arrow, View.GONE);
					} else {
						holder.setVisibility(R.id.descTv, View.GONE);
						holder.setVisibility(R.id.arrow, View.VISIBLE);
					}
					// The titles[4] and titles[6] rows sit just above a section header row, so
					// their divider is hidden. A recycled row first gets the default dividers back.
					holder.setVisibility(R.id.line1, View.VISIBLE);
					holder.setVisibility(R.id.line2, View.GONE);
					if (item.title.equals(titles[4]) || item.title.equals(titles[6])) {
						holder.setVisibility(R.id.line1, View.GONE);
					} else {
						// Only the final row, for example position 9 of 10, swaps to the line2
						// divider.
						if (position == settingItems.size() - 1) {
							holder.setVisibility(R.id.line1, View.GONE);
							holder.setVisibility(R.id.line2, View.VISIBLE);
						}
					}
				}
			}
		};
		funcLv.setAdapter(adapter);

	}

	private void setItemClickListener() {
		funcLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// busiCls wins over busiUrl; rows that have neither, such as section headings,
				// ignore taps.
				if(settingItems.get(position).busiCls != null){
					if (settingItems.get(position).busiCls.equals(LoginActivity.class)) {
						logout();
					}else {
						Intent intent = new Intent(SettingsActivity.this, settingItems.get(position).busiCls);
						startActivity(intent);
					}
				}
				else if(settingItems.get(position).busiUrl != null && !"".equals(settingItems.get(position).busiUrl)){
					Router router = new Router(SettingsActivity.this);
					router.navigate(settingItems.get(position).busiUrl, settingItems.get(position).title, "", false);
				}
			}
		});
	}

	private void logout() {
		// The stored "tel" value fills @1, and the reply goes to handler as 6000008 or 9000008.
		String reqInfo = RequestClient.buildRequest("{method:\"logout\",type:\"2\",params:{\"utel\":\"@1\"}}",
				CacheUtils.EncryptedUserStore.getEncryptedValue(this, "tel"));
		Logger.debug("--用户登出--请求内容：" + reqInfo);
		RequestHelper.request(this, reqInfo, new LogoutCallback(handler, this, true), 0);
	}

	@Override
	public void onTitleButtonClick(int idx) {
		if (idx == 0) {
			finish();
		}
	}

	@Subscribe
	public void onModifyMyInfoEvent(MyInfoBean event) {
		// An empty path leaves the row unchanged, but the list is still refreshed.
		if (!TextUtils.isEmpty(event.headerPath))
			settingItems.get(1).headerUrl = event.headerPath;
		adapter.notifyDataSetChanged();
	}

}
