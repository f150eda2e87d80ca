/*
 * Helpers for routes that name an activity class directly: cut off the query, read simple
 * key=number pairs, and start the activity with an isNeedLogin extra.
 */
package com.jalnovia.CMCHN.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnovia.hun.lib.utils.MiscUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteUtils {

	private static final String TAG = RouteUtils.class.getSimpleName();
	
	public static String normalizeUrl(String url) {
		return url;
	}
	
	public static String stripQuery(String url) {
		int pos = url.indexOf("?");
		if (pos != -1) {
			return url.substring(0, pos);
		}
		return url;
	}
	
	public static Bundle parseParams(String query) {
		// Only lowercase keys with all-digit values match, and values are stored as strings:
		// "a=1&Name=x&b=22" gives a="1" and b="22". When nothing matches the result is null, never
		// an empty Bundle.
		Pattern p = Pattern.compile("[a-z]+=\\d+");
		Matcher m = p.matcher(query);
		Bundle params = new Bundle();
		while (m.find()) {
			String text = m.group();
			int sep = text.indexOf("=");
			if (sep == -1) {
				return null;
			}
			String key = text.substring(0, sep);
			String value = text.substring(sep+1, text.length());
			params.putString(key, value);
		}
		if (params.isEmpty()) {
			return null;
		}
		return params;
	}
	
	@SuppressWarnings("rawtypes")
	public static void startPage(Context context, String pageClass, Bundle args, boolean initData, int loginCode) {

		// Returns without starting anything if the class can't be loaded. Only loginCode 1 sets
		// isNeedLogin to true, and a passed Bundle gets the flag written into it before it is
		// added to the Intent.
		Class clazz = MiscUtils.loadClass(pageClass);
		if (clazz == null) {
			return;
		}
		boolean isNeedLogin = (loginCode==1);
		Intent intent = new Intent(context, clazz);
		if (args != null) {
			// 是否登陆
			args.putBoolean("isNeedLogin", isNeedLogin);
			intent.putExtras(args);
		} else {
			Bundle bd = new Bundle();
			// 是否登陆
			bd.putBoolean("isNeedLogin", isNeedLogin);
			intent.putExtras(bd);
		}

		context.startActivity(intent);
	}
	
}
