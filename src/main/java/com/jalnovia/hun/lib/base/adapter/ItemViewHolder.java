/*
 * Row holder that inflates a layout once, stores itself as the row's tag and caches child views by
 * id, so a recycled row returns its holder together with its lookups. The setters go through that
 * cache and return the holder for chaining. setImageUrl loads a picture with Universal Image
 * Loader and sets it from the UI thread.
 */
package com.jalnovia.hun.lib.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ItemViewHolder {

	private final SparseArray<View> views;
	private View convertView;
	private int position;

	private ItemViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// The parent is passed for layout params, but the row is not attached because ListView
		// adds it itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// get uses this tag to find the holder again when the row is recycled.
		convertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 * 
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @return
	 */
	public static ItemViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ItemViewHolder(context, parent, layoutId, position);
		}

		// Assumes any non-null convertView was made by this class; otherwise the cast fails.
		return (ItemViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * 通过viewId获取控件
	 * 
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId) {
		// The first lookup for an id searches the row and stores the result, and later calls use
		// the cache. The cast is unchecked, so asking for the wrong view type throws where the
		// result is assigned.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ItemViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ItemViewHolder setVisibility(int viewId, int visibility) {
		View v = getView(viewId);
		v.setVisibility(visibility);
		return this;
	}

	public ItemViewHolder setImageResource(int viewId, int resId) {
		ImageView v = getView(viewId);
		v.setImageResource(resId);
		return this;
	}

	/**
	 * 加载网络图片
	 * 
	 * @param viewId
	 * @param url
	 * @return
	 */
	public ItemViewHolder setImageUrl(final int viewId, String url) {
		// The row's context must be an Activity for the cast. Failure or cancellation leaves the
		// image unchanged, and an image that arrives after the row was given another url is dropped.
		getView(viewId).setTag(viewId, url);
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					final Bitmap bitmap) {
				((Activity) getConvertView().getContext())
						.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The view is fetched again through the cache inside the runnable,
								// so the check runs against the row's current view for viewId.
								ImageView v = getView(viewId);
								if (imageUri.equals(v.getTag(viewId))) {
									v.setImageBitmap(bitmap);
								}
							}
						});
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		return this;
	}
}
