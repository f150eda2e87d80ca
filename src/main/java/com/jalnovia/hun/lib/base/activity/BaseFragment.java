/*
 * Base fragment that inflates its view once through createView, keeps it across view teardowns and
 * binds it with ButterKnife. It joins EventBus in onCreate and leaves it in onDestroy, where it is
 * also handed to LeakCanary to watch for leaks. Each time setUserVisibleHint reports the page as
 * visible, onVisible calls loadData. The title bar setup mirrors the activity base, and
 * launchActivity starts activities with optional extras.
 */
package com.jalnovia.hun.lib.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.utils.ActivityTracker;
import com.jalnovia.hun.lib.view.TitleBar;
import com.squareup.leakcanary.RefWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

	private View rootView;
	public Activity activity;
	public TitleBar titleBar;

	Context context;
	protected abstract void loadData();

	protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public boolean initialized = false;

	@Override
	public void onAttach(Context context) {
		// The context is cast to Activity, so attaching to a non-Activity context throws
		// ClassCastException.
		activity = (Activity) context;
		this.context = context;
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus needs at least one @Subscribe method on registration, and onEventMainThread
		// below provides it even when a subclass adds none.
		EventBus.getDefault().register(this);
		ActivityTracker.track(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Once destroyed the fragment should be collectable, so LeakCanary reports it if it is
		// still reachable later.
		RefWatcher refWatcher = MyApplication.getRefWatcher(getActivity());
		refWatcher.watch(this);
	};

	// For a simple implementation, you can just override "handleBackPressed()" in your subclasses.
	public boolean handleBackPressed() {

	    return false;

	}
	/**
	 * Empty by default; subclasses override it to react to posted PayloadHolder events.
	 */
	@Subscribe
	public void onEventMainThread(PayloadHolder holder) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is created and bound only on the first call. Later calls return the same
		// rootView, so fields bound by ButterKnife stay valid.
		if (rootView == null) {
			rootView = createView(inflater, container, savedInstanceState);
			ButterKnife.bind(this, rootView);
		}
		return rootView;
	}

	/**
	 * Follows the same rules as the activity version: a null titleBar does nothing, args[0] must
	 * be an Integer, and clicks report positions 0, 1 and 2 to onTitleButtonClick.
	 */
	protected void setupTitleBar(int color, String title, Object... args) {
		if (titleBar != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				titleBar.setImmersive(true);
			} else {
				titleBar.setImmersive(false);
			}
			titleBar.setLeftImageResource((Integer) args[0]);
			titleBar.setLeftTextColor(color);
			titleBar.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTitleButtonClick(0);
				}
			});
			titleBar.setTitle(title);
			titleBar.setTitleColor(color);
			titleBar.setSubTitleColor(color);
			titleBar.setActionTextColor(color);
			titleBar.removeAllActions();
			if (args.length >= 2) {
				if (args[1] instanceof Integer) {
					titleBar.addAction(new TitleBar.ImageAction((Integer) args[1]) {

						@Override
						public void performAction(View view) {
							onTitleButtonClick(1);
						}

					}, 0);
				} else {
					titleBar.addAction(new TitleBar.TextAction((String) args[1]) {

						@Override
						public void performAction(View view) {
							onTitleButtonClick(1);
						}

					}, 0);
				}
			}
			if (args.length == 3) {
				if (args[2] instanceof Integer) {
					titleBar.addAction(new TitleBar.ImageAction((Integer) args[2]) {
						@Override
						public void performAction(View view) {
							onTitleButtonClick(2);
						}

					}, 1);
				} else {
					titleBar.addAction(new TitleBar.TextAction((String) args[2]) {
						@Override
						public void performAction(View view) {
							onTitleButtonClick(2);
						}
					}, 1);
				}
			}
		}
	}

	/**
	 * Empty by default, unlike the abstract one in the activity, so fragments without title
	 * buttons need not override it.
	 */
	public void onTitleButtonClick(int position) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached rootView is detached from its old parent so that the next onCreateView can
		// return it into a new container without a "view already has a parent" error.
		if (rootView != null) {
			ViewParent parent = rootView.getParent();
			if (parent instanceof ViewGroup) {
				ViewGroup p = (ViewGroup) parent;
				p.removeView(rootView);
			}
		}
	}

	public void showToast(String msg) {
		// Skipped while the fragment is detached, because getActivity then returns null.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected boolean userVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every switch to visible calls loadData again through onVisible, so data loads each time
		// the page is shown, not only once.
		if (getUserVisibleHint()) {
			userVisible = true;
			onVisible();
		} else {
			userVisible = false;
			onInvisible();
		}
	}

	protected void onInvisible() {
	}

	protected void onVisible() {
		loadData();
	}

	protected void launchActivity(Context context, Class<?> activityClass, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context, activityClass);
		// A null extras bundle launches the activity without extras.
		if (extras != null)
			intent.putExtras(extras);
		context.startActivity(intent);
	}

	protected void launchActivity(Context context, Class<?> activityClass) {
		launchActivity(context, activityClass, null);
	}
}
