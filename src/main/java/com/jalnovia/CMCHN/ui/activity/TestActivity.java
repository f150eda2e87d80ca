/*
 * Drives a test screen that sends one backend request per button and shows each reply. onCreate
 * sets the layout, binds the views and initializes the request libraries. onClick then builds a
 * request string from a method template whose params carry @1, @2 and so on markers, followed by
 * fixed argument values. It logs that string and hands it to RequestHelper with a typed callback
 * that is given the shared handler. That handler's handleMessage switches on msg.what and writes
 * msg.obj into the text view, the log and a toast.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.AdListCallback;
import com.jalnovia.CMCHN.net.callback.AddSuggestionCallback;
import com.jalnovia.CMCHN.net.callback.AddSuggestionReplyCallback;
import com.jalnovia.CMCHN.net.callback.ArticleCallback;
import com.jalnovia.CMCHN.net.callback.BalanceCallback;
import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.callback.MemberInfoCallback;
import com.jalnovia.CMCHN.net.callback.SecuCallback;
import com.jalnovia.CMCHN.net.callback.SuggestionIndexCallback;
import com.jalnovia.CMCHN.net.callback.SuggestionReplyIndexCallback;
import com.jalnovia.CMCHN.net.callback.UpdateMemberInfoCallback;
import com.jalnovia.CMCHN.net.callback.UserInfoCallback;
import com.jalnovia.CMCHN.net.callback.ValidateUserCallback;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.hun.lib.core.LibInitializer;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.CacheUtils;

import java.util.List;

import org.json.JSONObject;

public class TestActivity extends JTActivity {
	/**
	 * Holds only the latest request string. Every case overwrites it before use, so no value
	 * carries over from one click to the next.
	 */
	String request;
	/**
	 * Filled in by the view binder during ButterKnife.bind and set back to null by its unbind.
	 */
	@Bind(R.id.text)
	TextView text;
	@Bind(R.id.bt27)
	Button bt27;
	@Bind(R.id.bt28)
	Button bt28;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before ButterKnife.bind, which throws if any required id is not in the current
		// content view.
		setContentView(R.layout.activity_test);

		ButterKnife.bind(this);

		// Both initializers finish inside onCreate, so they have already run by the time any
		// button can be tapped. context comes from the base activity.
		ApiRequests.init(context);
		LibInitializer.init(context);
	}

	@Override
	protected void initViews() {
	}


	/**
	 * One method serves all thirteen ids. The switch picks the request, and any id without a case
	 * does nothing.
	 */
	@OnClick({R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6, R.id.bt7, R.id.bt23, R.id.bt24,
			R.id.bt25, R.id.bt26, R.id.bt27, R.id.bt28})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt1:
			// 签名密钥
			request = RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}");
			Log.e("--签名密钥--", "请求内容：" + request);
			// bt1 is the only case that uses RequestHelper.request. Every other case calls
			// requestWithFlag with flag 0, and every callback gets the handler, this and true.
			RequestHelper.request(this, request, new SecuCallback(handler, this, true));
			break;
		case R.id.bt2:
			// 服务密码登录
			CacheUtils.EncryptedUserStore.putEncryptedValue("tel", "13800000000", context);
			// Three markers, three values, matched in order: @1 fills utel, @2 fills pass and @3
			// fills type.
			request = RequestClient.buildRequest("{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}",
					"13800000000", "000000", "01");
			Log.e("--服务密码登录--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new LoginCallback(handler, this, true), 0);

			break;
		case R.id.bt3:
			// 个人信息查询
			request = RequestClient.buildRequest("{method:\"member/memberInfo\",type:\"2\",params:{\"memberId\":\"@1\"}}",
					"100000000047");
			Log.e("--个人信息查询--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new MemberInfoCallback(handler, this, true), 0);
			break;
		case R.id.bt4:
			// 个人信息修改
			request = RequestClient.buildRequest("{method:\"member/updateMemberInfo\",type:\"2\",params:{\"memberId\":\"@1\",\"memberRealname\":\"@2\",\"memberNickname\":\"@3\",\"memberSex\":\"@4\",\"memberHeadimage\":\"@5\"}}",
					"100000000047", "示例用户", "Tester", "man", "");
			Log.e("--个人信息修改--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new UpdateMemberInfoCallback(handler, this, true), 0);
			break;
		case R.id.bt5:
			// 消息列表
			request = RequestClient.buildRequest("{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
					"O2OYHB_HDLB", "0", "5", "2");
			Log.e("--消息列表--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new ArticleCallback(handler, this, true), 0);
			break;
		case R.id.bt6:
			// 广告内容
			request = RequestClient.buildRequest("{method:\"arti/adList\",type:\"2\",params:{\"posterRuleCode\":\"@1\"}}",
					"O2OYHBSPY");
			Log.e("--广告内容--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new AdListCallback(handler, this, true), 0);
			break;
		case R.id.bt7:
			// 我的余额
			request = RequestClient.buildRequest("{method:\"consumer/busiInfo\",type:\"2\",params:{\"utel\":\"@1\"}}",
					"13900000000");
			Log.e("--我的余额--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new BalanceCallback(handler, this, true), 0);
			break;

		case R.id.bt23:
			// 查询用户建议反馈主题
			request = RequestClient.buildRequest("{method:\"member/findSuggestionIndex\",type:\"2\",params:{\"suggestionType\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
					"1", "0", "5");
			Log.e("--查询用户建议反馈主题--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new SuggestionIndexCallback(handler, this, true), 0);
			break;
		case R.id.bt24:
			// 查询回复信息，即问题详情
			request = RequestClient.buildRequest("{method:\"member/findSuggestionReplyIndex\",type:\"2\",params:{\"suggestionId\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
					"2016090814205753", "1", "5");
			Log.e("--查询回复信息，即问题详情--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new SuggestionReplyIndexCallback(handler, this, true), 0);
			break;
		case R.id.bt25:
			// 添加用户反馈信息
			request = RequestClient.buildRequest("{method:\"member/addSuggestion\",type:\"2\",params:{\"suggestionType\":\"@1\",\"title\":\"@2\",\"content\":\"@3\"}}",
					"1", "测试反馈标题", "测试反馈内容");
			Log.e("--新增用户反馈--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new AddSuggestionCallback(handler, this, true), 0);
			break;
		case R.id.bt26:
			// 添加用户反馈,客服反馈
			request = RequestClient.buildRequest("{method:\"member/addSuggestionReply\",type:\"2\",params:{\"suggestionId\":\"@1\",\"content\":\"@2\"}}",
					"2016090814205753", "回复123");
			Log.e("--新增用户反馈--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new AddSuggestionReplyCallback(handler, this, true), 0);
			break;

		case R.id.bt27:
			// 校验用户
			request = RequestClient.buildRequest("{method:\"valiUser\",type:\"2\",params:{\"utel\":\"@1\"}}",
					"13800000000");
			Log.e("--新增用户反馈--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new ValidateUserCallback(handler, this, true), 0);
			break;
		case R.id.bt28:
			// 用户信息
			request = RequestClient.buildRequest("{method:\"userInfo\",type:\"2\",params:{\"utel\":\"@1\"}}",
					"13800000000");
			Log.e("--新增用户反馈--", "请求内容：" + request);
			RequestHelper.requestWithFlag(this, request, new UserInfoCallback(handler, this, true), 0);
			break;

		}
	}



	/**
	 * Built with the no-argument constructor while the activity instance is created, so it uses
	 * that thread's Looper, which for an Activity is the main thread. That lets handleMessage
	 * touch text directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes come in pairs, one pair per request. In the commented cases, a 9-prefixed code
			// carries a failure message as a String and the matching 6-prefixed code carries the
			// result. Each (String) cast throws ClassCastException if the sender put a different
			// type in msg.obj.
			switch (msg.what) {
			case 9000001:
				text.setText((String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000001:
				text.setText((String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 9000002:
				text.setText((String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000002:
				text.setText((String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 9000003:
				// 个人信息查询失败
				text.setText((String) msg.obj);
				Log.e("个人信息查询失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000003:
				// 个人信息查询成功
				JSONObject memberInfo = (JSONObject) msg.obj;
				text.setText(memberInfo.toString());
				Log.e("个人信息查询成功", memberInfo.toString());
				showToast(msg.obj.toString());
				break;
			case 9000004:
				// 个人信息修改失败
				text.setText((String) msg.obj);
				Log.e("个人信息修改失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000004:
				// 个人信息修改成功
				Log.e("个人信息修改成功", "个人信息修改成功");
				showToast("个人信息修改成功");
				break;
			case 9000005:
				// 消息列表查询失败
				text.setText((String) msg.obj);
				Log.e("消息列表查询失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000005:
				// 消息列表查询成功
				MessageInfo messageInfo = (MessageInfo) msg.obj;
				text.setText(messageInfo.toString());
				Log.e("消息列表查询成功", messageInfo.toString());
				showToast(msg.obj.toString());
				break;
			case 9000006:
				// 广告内容查询失败
				text.setText(msg.obj.toString());
				Log.e("广告内容查询失败", msg.obj.toString());
				showToast(msg.obj.toString());
				break;
			case 6000006:
				// 广告内容查询成功
				List adList = (List) msg.obj;
				text.setText(adList.toString());
				Log.e("广告内容查询成功", adList.toString());
				showToast(msg.obj.toString());
				break;
			case 9000007:
				// 我的余额查询失败
				text.setText((String) msg.obj);
				Log.e("我的余额查询失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000007:
				// 我的余额查询成功
				JSONObject balance = (JSONObject) msg.obj;
				text.setText(balance.toString());
				Log.e("我的余额查询成功", balance.toString());
				showToast(msg.obj.toString());
				break;

			case 9000023:
				// 查询用户建议反馈主题失败
				text.setText((String) msg.obj);
				Log.e("意见反馈列表查询失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000023:
				// 查询用户建议反馈主题成功
				Object suggestionIndex = msg.obj;
				text.setText(suggestionIndex.toString());
				Log.e("意见反馈列表查询成功", suggestionIndex.toString());
				showToast(msg.obj.toString());
				break;

			case 9000024:
				// 查询回复信息，即问题详情失败
				text.setText((String) msg.obj);
				Log.e("查询回复信息失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000024:
				// 查询回复信息，即问题详情成功
				Object replyIndex = msg.obj;
				text.setText(replyIndex.toString());
				Log.e("查询回复信息成功", replyIndex.toString());
				showToast(msg.obj.toString());
				break;

			case 9000025:
				// 添加用户反馈信息失败
				text.setText((String) msg.obj);
				Log.e("添加用户反馈信息失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000025:
				// 添加用户反馈信息成功
				Object addSuggestionResult = msg.obj;
				text.setText(addSuggestionResult.toString());
				Log.e("添加用户反馈信息成功", addSuggestionResult.toString());
				showToast(msg.obj.toString());
				break;

			case 9000026:
				// 添加用户反馈,客服回复失败
				text.setText((String) msg.obj);
				Log.e("添加用户反馈,客服反馈失败", (String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000026:
				// 添加用户反馈,客服回复成功
				Object addReplyResult = msg.obj;
				// No toast in this success case, unlike the failure case that pairs with it.
				text.setText(addReplyResult.toString());
				Log.e("添加用户反馈,客服反馈成功", addReplyResult.toString());
				break;
			case 9000027:
			// The two failure codes share one branch, and both expect a String.
			case 9000028:
				// 校验用户、用户信息失败
				text.setText((String) msg.obj);
				showToast((String) msg.obj);
				break;
			case 6000027:
			case 6000028:
				// 校验用户、用户信息成功
				text.setText(new Gson().toJson(msg.obj));
				break;

			// Any code without a case is dropped without touching the screen.
			default:
				break;
			}
		}
	};

	/**
	 * Required by the base activity. Title buttons do nothing on this screen.
	 */
	@Override
	public void onTitleButtonClick(int index) {
	}

}
