/*
 * Mutable result of resolving a route: an activity class name, a login flag whose null means
 * unset, and values to copy into the Intent. SchemeRouter fills it from JSON and merges two of
 * them.
 */
package com.jalnovia.CMCHN.route;

import java.util.HashMap;

public class RouteTarget {

	private String className;

	private Boolean needLogin;
	
	private HashMap<String, Object> params;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Boolean getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(Boolean needLogin) {
		this.needLogin = needLogin;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}
}
