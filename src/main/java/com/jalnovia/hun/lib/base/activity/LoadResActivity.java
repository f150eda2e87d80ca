/*
 * Full-screen loading screen with no title bar and no transition animation. It installs MultiDex
 * and saves the dex SHA-1 on a background task, then finishes and ends the whole process.
 */
package com.jalnovia.hun.lib.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

import com.jalnovia.hun.lib.R;
import com.jalnovia.hun.lib.base.MyApplication;

public class LoadResActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
		setContentView(R.layout.layout_load);
		new LoadResTask().execute();
	}

	/**
	 * Back is swallowed so the loading screen cannot be left before the task ends.
	 */
	@Override
	public void onBackPressed() {

	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	class LoadResTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			// Any exception from the install or the save is swallowed, so the process still ends
			// the same way.
			try {
				MultiDex.install(getApplication());
				((MyApplication) getApplication())
						.saveDexSha1(getApplication());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			// loading done: close and end this process
			finish();
			System.exit(0);
		}

	}
}
