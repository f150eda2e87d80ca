/*
 * route first reads a scheme, path and json string, either from extras when the scheme extra names
 * this scheme or else from the Intent's data URI. It then normalises the path and picks one of
 * four branches: a tab switch, a native action, a web view, or a page looked up by name among
 * string resources. The first two post a PayloadHolder on the default EventBus with kind 20 or 18.
 * The last two build a RouteTarget that dispatch turns into an explicit Intent started through the
 * host. context is taken from the host on each route call, and every private helper relies on
 * route having set it.
 */
package com.jalnovia.CMCHN.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalnovia.CMCHN.R;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.utils.JsonUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes hncmckh scheme intents to tabs, native actions or activities.
 */
public class SchemeRouter {
	/**
	 * Refreshed from host on every route call and null before the first one, which is why the
	 * helpers are only reached from route.
	 */
	private Context context;
	private RouteHost host;

	public SchemeRouter(RouteHost host) {
		this.host = host;
	}

	public static boolean isOwnScheme(String url) {
		return url != null && (url.startsWith("hncmckh") || url.startsWith("hncmckh"));
	}

	public void route(Intent actionIntent) {
		if (actionIntent == null) {
			return;
		}
		String scheme = null;
		String path = null;
		String jsonString = null;
		String dataString = null;

		// Extras win: when the scheme extra matches ignoring case, path, json and the raw data
		// string all come from extras and the Intent's data is ignored.
		String extraScheme = actionIntent.getStringExtra("scheme");
		if ("hncmckh".equalsIgnoreCase(extraScheme)) {
			scheme = extraScheme;
			path = actionIntent.getStringExtra("uri_path");
			jsonString = actionIntent.getStringExtra("uri_json");
			dataString = actionIntent.getStringExtra("uri_dataString");
		} else {
			scheme = actionIntent.getScheme();
			Uri data = actionIntent.getData();
			path = data == null ? null : data.getPath();
			jsonString = data == null ? null : data.getQueryParameter("json");
			dataString = data == null ? null : actionIntent.getDataString();
		}
		// Any other scheme, or none, makes route do nothing.
		if (scheme == null || !("hncmckh".equalsIgnoreCase(scheme) || "hncmckh"
				.equalsIgnoreCase(scheme))) {
			return;
		}
		if ((path == null || "".equals(path)) && dataString != null && !dataString.equals("")) {
			String url = dataString.substring("tjcmapp://".length(), dataString.length());
			path = url.split("\\?")[0];
			if ((url.split("\\?").length) > 1) {
				jsonString = url.substring((path.length() + 1), url.length());
			}

		}

		Log.v("tag", "urlString==3==" + "scheme:" + scheme + "-path:" + path + "-json:" + jsonString);

		// A missing or bare-slash path only asks the host for the main tab.
		if (path == null || "/".equals(path)) {
			if (host != null) {
				host.getTabFragment("TAB_MAIN");
			}
			return;
		}
		// One leading slash is dropped so "/page" and "page" reach the same branch and resource
		// name.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		if (host != null) {
			context = host.getContext();
		}
		if (context == null) {
			return;
		}
		
		// NAV_PATH is matched as a prefix, while NATIVE_PATH and WEBVIEW_PATH must equal the whole
		// path ignoring case; every other path is treated as a string resource name.
		String NAV_PATH = context.getString(R.string.NAV_PATH);
		String NATIVE_PATH = context.getString(R.string.NATIVE_PATH);
		String WEBVIEW_PATH = context.getString(R.string.WEBVIEW_PATH);
		boolean isNeedLogin = actionIntent.getBooleanExtra("isNeedLogin", false);

		if (path.startsWith(NAV_PATH)) {
			postTabSwitch(path);
		} else if (NATIVE_PATH.equalsIgnoreCase(path)) {
			openNative(isNeedLogin, jsonString);
		} else if (WEBVIEW_PATH.equalsIgnoreCase(path)) {
			openWebView(isNeedLogin, jsonString);
		} else {
			openNamedPage(isNeedLogin, path, jsonString);
		}
	}

	private void postTabSwitch(String path) {
		// The rest after NAV_PATH must parse as an int: NAV_PATH followed by "2" posts payload 2
		// with kind 20. An empty or non-numeric rest only asks the host for the main tab.
		String pathStr = path.substring(context.getString(R.string.NAV_PATH).length());
		if (pathStr == null || "".equals(pathStr)) {
			if (host != null) {
				host.getTabFragment("TAB_MAIN");
			}
			return;
		}
		int id = 0;
		try {
			id = Integer.parseInt(pathStr);
			PayloadHolder holder = new PayloadHolder();
			holder.setPayload(id);
			holder.setKind(20);
			EventBus.getDefault().post(holder);
		} catch (Exception e) {
			if (host != null) {
				host.getTabFragment("TAB_MAIN");
			}
			return;
		}
	}
	/**
	 * The map is posted even when parsing failed, in which case it may be empty.
	 */
	private void openNative(boolean isNeedLogin, String jsonString) {
		Map<String, Object> hashMap = parseJsonParams(jsonString);
		PayloadHolder holder = new PayloadHolder();
		holder.setKind(18);
		holder.setPayload(hashMap);
		EventBus.getDefault().post(holder);
	}
	/**
	 * Builds a map with isNeedLogin (a JSON boolean, or a string read with parseBoolean, else
	 * null) and method, which joins params.method, param, param2 and param3 with "###".
	 * {"params":{"method":"m","param":"a","param2":"b","param3":"c"}} gives "m###a###b###c", and a
	 * param starting with tjcmapp is URL-decoded as UTF-8 first. Any exception is caught: a null
	 * or malformed string leaves the map empty, and a failure while building method leaves only
	 * isNeedLogin.
	 */
	private Map<String, Object> parseJsonParams(String jsonString) {
		Map<String, Object> hashMap=new HashMap<>();
		try {
			JSONObject json = new JSONObject(jsonString.replaceFirst("json=", ""));
			if (json == null) return hashMap;
			Boolean isNeedLogin = null;
			Object isLogin = JsonUtils.getValue(json, "isNeedLogin");
			if(isLogin !=null){
				if(isLogin instanceof String){
					isNeedLogin = Boolean.parseBoolean((String)isLogin);
				}else if(isLogin instanceof Boolean){
					isNeedLogin = (Boolean)isLogin;
				}
			}
			JSONObject paramsJson =  JsonUtils.getJsonObject(json, "params");
			hashMap.put("isNeedLogin", isNeedLogin);
			hashMap.put("method", JsonUtils.getString(paramsJson, "method")+"###"+(JsonUtils.getString(paramsJson, "param").startsWith("tjcmapp") ? URLDecoder.decode(JsonUtils.getString(paramsJson, "param"), "utf-8"):JsonUtils.getString(paramsJson, "param"))   + "###"+(JsonUtils.getString(paramsJson, "param2"))+"###"+(JsonUtils.getString(paramsJson, "param3")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return	hashMap;
	}
	/**
	 * The class name always comes from the WEBVIEW resource, overriding any jumpClass in the JSON.
	 * A null target (no or malformed JSON) reaches dispatch, which then only asks for the main
	 * tab.
	 */
	private void openWebView(boolean isNeedLogin, String jsonString) {
		RouteTarget target = parseRouteTarget(jsonString);
		if (target != null && context != null) {
			target.setClassName(context.getString(R.string.WEBVIEW));
		}
		if(isNeedLogin==true && target!=null){
			target.setNeedLogin(isNeedLogin);
		}
		dispatch(target);
	}

	/**
	 * An Intent flag of true overrides the resolved login value; false keeps whatever the resource
	 * or link JSON set.
	 */
	private void openNamedPage(boolean isNeedLogin, String key, String jsonString) {
		RouteTarget target = resolvePage(key,jsonString);
		if(isNeedLogin==true && target!=null){
			target.setNeedLogin(isNeedLogin);
		}
		dispatch(target);
	}

	/**
	 * key is looked up as a string resource name, and a missing resource returns null. The
	 * resource value is either a class name or another resource name, optionally followed by
	 * "?json=…", and the part before "?" is resolved again. Example: resource "page" =
	 * "com.x.A?json={\"params\":{\"a\":1}}" with link json {"params":{"b":2}} gives class com.x.A
	 * with params a=1 and b=2.
	 */
	private RouteTarget resolvePage(String key, String jsonString){
		RouteTarget resultTarget = null;
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		if (id > 0) {
			String str = context.getString(id);
			if (str == null || "".equals(str)) {
				return resultTarget;
			}
			int pos = str.indexOf("?");
			String[] infoArray = null;
			String jsonBackup = "";
			// jsonBackup is the resource's own JSON when it has a "?", otherwise the link's JSON
			// without its leading "json=".
			if(pos>=0 || (jsonString!=null && !jsonString.equals(""))){
				if (pos >= 0) {
					infoArray = new String[]{
							str.substring(0,pos),
							str.substring((pos+1))
					};
					str = infoArray[0];
					jsonBackup = infoArray[1];
					// A part starting with "json" and longer than five characters loses its first
					// five, so "json={}" becomes "{}".
					if (jsonBackup != null
							&& jsonBackup
							.startsWith("json")
							&& jsonBackup.length() > "json".length() + 1) {
						jsonBackup = jsonBackup.substring("json".length()+1);
					}

				}else{
					jsonBackup = jsonString.replaceFirst("^json=", "");
				}
			}
			// The recursive call returns null unless str is itself a resource name, so a chain of
			// names is followed until it reaches a class name.
			resultTarget = resolvePage(str, jsonBackup);
			// A link's own json may add parameters, but only the page's string names the class.
			if (resultTarget == null) {
				resultTarget = parseRouteTarget(pos >= 0 ? jsonBackup : null);
			}
			// Without any JSON target the page still opens, with login false and the resource text
			// as the class name.
			if (resultTarget == null) {
				resultTarget = new RouteTarget();
				resultTarget.setNeedLogin(false);
			}

			if (resultTarget.getClassName() == null) {
				resultTarget.setClassName(str);
			}
			// The link's JSON is applied last: a non-null isNeedLogin replaces the resolved one,
			// and its params overwrite resource params with the same key.
			RouteTarget mainTarget = parseRouteTarget(jsonString);
			if (mainTarget != null) {
				if (mainTarget.getNeedLogin() != null) {
					resultTarget.setNeedLogin(mainTarget.getNeedLogin());
				}
				HashMap<String, Object> mainParams = mainTarget.getParams();
				if (mainParams != null && !mainParams.isEmpty()) {
					HashMap<String, Object> targetParams = resultTarget
							.getParams();
					if (targetParams == null) {
						targetParams = new HashMap<String, Object>();
					}
					targetParams.putAll(mainParams);
					resultTarget.setParams(targetParams);
				}
			}
		}
		return resultTarget;
	}

	/**
	 * Always asks the host for the main tab first. A "method" value from params is passed on only
	 * when the target class is the current context's own class; otherwise method is "".
	 */
	private void dispatch(RouteTarget target) {
		if (host != null) {
			host.getTabFragment("TAB_MAIN");
		}

		if (target != null && host != null && context != null) {
			String className = target.getClassName();
			HashMap<String, Object> params = target.getParams();

			String method = "";
			String localName = context.getClass().getName();
			if (localName.equals(className) && params != null
					&& !params.isEmpty()) {
				method = (String) params.get("method");
			}
			method = TextUtils.isEmpty(method) ? "" : method;

			Intent intent = buildIntent(context, target, method);

			if (intent != null) {
				host.startActivity(intent);
			}
		}
	}

	/**
	 * Returns null for a null, empty or malformed string. Every "json=" in the text is removed,
	 * including one inside a value. A parsed object always yields a target, even without jumpClass
	 * or params.
	 */
	private RouteTarget parseRouteTarget(String jsonString) {
		if (jsonString == null || "".equals(jsonString)) {
			return null;
		}
		RouteTarget target = null;
		try {
			JSONObject json = new JSONObject(jsonString.replaceAll("json=", ""));
			if (json == null) return target;
			String className = JsonUtils.getString(json, "jumpClass");
			Boolean needLogin = null;
			Object needLoginObj = JsonUtils.getValue(json, "isNeedLogin");
			if (needLoginObj != null) {
				if (needLoginObj instanceof String) {
					needLogin = Boolean.parseBoolean((String) needLoginObj);
				} else if (needLoginObj instanceof Boolean) {
					needLogin = (Boolean) needLoginObj;
				}
			}

			JSONObject paramsObj = JsonUtils.getJsonObject(json, "params");
			HashMap<String, Object> params=toMap(paramsObj);
			target = new RouteTarget();
			target.setClassName(className);
			target.setNeedLogin(needLogin);
			target.setParams(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return target;
	}

	/**
	 * A null object gives a null map, so callers can tell no params from an empty set; empty key
	 * names are skipped.
	 */
	private HashMap<String, Object> toMap(JSONObject params) {
		HashMap<String, Object> paramsMap = null;
		if (params != null) {
			paramsMap = new HashMap<String, Object>();
			Iterator<String> iter = params.keys();
			while (iter.hasNext()) {
				String name = iter.next();
				if (name != null && !"".equals(name)) {
					paramsMap.put(name, JsonUtils.getValue(params, name));
				}
			}
		}
		return paramsMap;
	}

	/**
	 * An unknown class is caught and yields a null Intent, so nothing starts. A key ending in
	 * "_class" is not copied; its value names the type for the key without the suffix:
	 * {"n":"5","n_class":"java.lang.Integer"} puts int extra n=5.
	 */
	private Intent buildIntent(Context context, RouteTarget target, String method) {
		if (target == null || target.getClassName() == null || "".equals(target.getClassName())) {
			return null;
		}
		Intent intent = null;
		try{
			Class<?> targetClass = Class.forName(target.getClassName());
			intent = new Intent(context,targetClass);
			intent.putExtra("isNeedLogin",target.getNeedLogin() == null ? false : target.getNeedLogin());
			intent.putExtra("method",method);
			if (target.getParams() != null && !target.getParams().isEmpty()) {
				HashMap<String, Object> props=target.getParams();
				Set<String> propNames=props.keySet();
				Object propValue;
				String propClass;
				for(String prop:propNames){
					propValue= props.get(prop);
					if (prop == null || "".equals(prop)) {
						continue;
					}
					if (prop.endsWith("_class")) {
						continue;
					}
					propClass= (String)props.get(prop + "_class");
					putExtraTyped(intent, prop, propValue, propClass);
				}
			}
		}catch(ClassNotFoundException ex){
			ex.printStackTrace();
		}
		return intent;
	}

	/**
	 * Null values are skipped. Without a type name, the value's runtime type picks the overload
	 * and other types go in as their toString. With a type name, the value is converted through
	 * valueOf on its text, so "5" becomes Integer 5 and any text other than "true" becomes Boolean
	 * false. Unparseable numbers throw out of route. A type name not listed here adds nothing.
	 */
	private void putExtraTyped(Intent intent, String name, Object value,
							   String typeName) {
		if (intent == null || value == null) {
			return;
		}
		if (typeName == null || "".equals(typeName)) {
			if (value instanceof String) {
				intent.putExtra(name, (String) value);
			} else if (value instanceof Integer) {
				intent.putExtra(name, (Integer) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(name, (Boolean) value);
			} else if (value instanceof Short) {
				intent.putExtra(name, (Short) value);
			} else if (value instanceof Long) {
				intent.putExtra(name, (Long) value);
			} else if (value instanceof Double) {
				intent.putExtra(name, (Double) value);
			} else if (value instanceof Float) {
				intent.putExtra(name, (Float) value);
			} else {
				intent.putExtra(name, String.valueOf(value.toString()));
			}
			return;
		}
		if ("java.lang.Integer".equals(typeName)) {
			if (value instanceof Integer) {
				intent.putExtra(name, (Integer) value);
			} else {
				intent.putExtra(name, Integer.valueOf(value.toString()));
			}
		} else if ("java.lang.Boolean".equals(typeName)) {
			if (value instanceof Boolean) {
				intent.putExtra(name, (Boolean) value);
			} else {
				intent.putExtra(name, Boolean.valueOf(value.toString()));
			}
		} else if ("java.lang.String".equals(typeName)) {
			if (value instanceof String) {
				intent.putExtra(name, (String) value);
			} else {
				intent.putExtra(name, String.valueOf(value.toString()));
			}
		} else if ("java.lang.Long".equals(typeName)) {
			if (value instanceof Long) {
				intent.putExtra(name, (Long) value);
			} else {
				intent.putExtra(name, Long.valueOf(value.toString()));
			}
		} else if ("java.lang.Short".equals(typeName)) {
			if (value instanceof Short) {
				intent.putExtra(name, (Short) value);
			} else {
				intent.putExtra(name, Short.valueOf(value.toString()));
			}
		} else if ("java.lang.Double".equals(typeName)) {
			if (value instanceof Double) {
				intent.putExtra(name, (Double) value);
			} else {
				intent.putExtra(name, Double.valueOf(value.toString()));
			}
		} else if ("java.lang.Float".equals(typeName)) {
			if (value instanceof Float) {
				intent.putExtra(name, (Float) value);
			} else {
				intent.putExtra(name, Float.valueOf(value.toString()));
			}
		}
	}
}
