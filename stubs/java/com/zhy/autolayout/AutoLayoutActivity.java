// Stand-in for com.zhy:autolayout (not served): AutoLayoutActivity, the base of BaseActivity.
// A plain support FragmentActivity; rows are sized through com.zhy.autolayout.utils.AutoUtils.
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike the real one, inflated layouts are not auto-scaled here.
 */
public class AutoLayoutActivity extends FragmentActivity {
}
