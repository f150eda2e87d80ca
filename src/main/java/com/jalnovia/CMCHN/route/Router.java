/*
 * Resolves a navigation string to one of three routes: http pages through UrlChecker, own-scheme
 * links through SchemeRouter, and anything else as an activity class name with query parameters. A
 * page whose URL contains /wap/ is opened in two steps. navigate stores the URL and tag in
 * pendingUrl and pendingTag and sends a request whose response reaches handler. handler then
 * appends the returned parameters and opens the page, so those two fields are the state shared
 * between the steps.
 */
package com.jalnovia.CMCHN.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.web.UrlChecker;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.ResponseHandler;
import com.jalnovia.hun.lib.base.handler.BaseHandler;
import com.jalnovia.hun.lib.base.router.BaseRouter;

public class Router extends  BaseRouter implements RouteHost {
	Context context;
	String pendingUrl="";
	String pendingTag="";
	public Router(Context context){
		this.context=context;
		scheme=new SchemeRouter(this);
	}

	/**
	 * For what 6000030, the string in obj is added with "&" if the URL already has a query and
	 * with "?" otherwise: "…/wap/a?x=1" plus "k=2" gives "…/wap/a?x=1&k=2". The page opens with
	 * login false and an empty callback, and the pending fields are cleared afterward except when
	 * pendingUrl was already empty. A second navigate before the response replaces the pending
	 * page.
	 */
	RouterHandler handler=new RouterHandler(this){

		@Override
		public void onMessage(BaseRouter target, Message msg) {
			super.onMessage(target, msg);
			switch (msg.what) {
				case 6000030:
					String params=(String)msg.obj;
					if(!TextUtils.isEmpty(pendingUrl)){
						if(pendingUrl.contains("?")){
							pendingUrl=pendingUrl+"&"+params;
						}else{
							pendingUrl=pendingUrl+"?"+params;
						}
						UrlChecker.openPage(context,pendingTag,pendingUrl,false,"");
					}else{
						return;
					}
			}
			pendingUrl="";
			pendingTag="";
		}
	};

	private SchemeRouter scheme;
	@Override
	public void navigate(String url, String tag,String callback,boolean isNeedLogin) {


		if(!TextUtils.isEmpty(url)){
			// A leading slash marks a relative path; it gets the wap base if it contains /wap/ and
			// the main base otherwise.
			String head=url.substring(0,1);
			if(head.equals("/")){
				if(url.contains("/wap/")){
					url= ApiRequests.WAP_BASE_URL+url;
				}else{
					url=ApiRequests.BASE_URL+url;
				}
			}

			if(UrlChecker.isValidUrl(url)){
				String target= RouteUtils.normalizeUrl(url);
				if(target.contains("/wap/")) {
					pendingUrl=target;
					pendingTag=tag;
					String args = com.jalnovia.hun.lib.net.RequestClient.buildRequest("{method:\"util/wapsParams\",type:\"2\",params:{\"utel\":\"@1\"}}", MainApplication.userHelp==null||MainApplication.userHelp.getUserInfo() == null
							|| TextUtils.isEmpty(MainApplication.userHelp.getUserInfo().getUserTel()) ? "N/A" : MainApplication.userHelp.getUserInfo().getUserTel());
					RequestHelper.request(context, args, new ResponseHandler(handler, context, true), 0);
					return;
				}
				UrlChecker.openPage(context,tag,target,isNeedLogin,callback);
			}else{
				// The Intent carries the link as data and no scheme extra, so SchemeRouter reads
				// the path and json from the URI.
				if(SchemeRouter.isOwnScheme(url)){
					Uri uri = Uri.parse(url);
					Intent actionIntent = new Intent(Intent.ACTION_VIEW, uri);
					actionIntent.putExtra("isNeedLogin", isNeedLogin);
					scheme.route(actionIntent);
				}else{
					String pageClass=RouteUtils.stripQuery(url);
					Bundle params=RouteUtils.parseParams(url);

					if(!TextUtils.isEmpty(pageClass)){
						int loginCode=-1;
						if(isNeedLogin){
							loginCode=1;
						}
						RouteUtils.startPage(context, pageClass, params, true,loginCode);
					}
				}
			}
		}
		return;

	}


	@Override
	public void startActivity(Intent intent) {
		context.startActivity(intent);
	}

	@Override
	public Fragment getTabFragment(String tabName) {
		return null;
	}

	@Override
	public Context getContext() {
		return context;
	}
	class RouterHandler extends BaseHandler<BaseRouter>{

		public RouterHandler(BaseRouter target) {
			super(target);
		}
	}
}
