/*
 * Callbacks SchemeRouter needs from its owner: start an activity, look up a tab fragment by name,
 * and supply the Context.
 */
package com.jalnovia.CMCHN.route;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public interface RouteHost {

	public void startActivity(Intent intent);
	
	public Fragment getTabFragment(String tabName);
	
	public Context getContext();
	
}
