/*
 * Adapter for a list of share targets that shows each ShareInfo's icon and name. Rows are recycled
 * through a ShareViewHolder kept in the row tag, and setDataSource swaps the list and refreshes.
 */
package com.jalnovia.hun.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovia.hun.lib.R;
import com.jalnovia.hun.lib.base.model.ShareInfo;
import com.jalnovia.hun.lib.utils.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	private List<ShareInfo> data;
	private Context context;

	public ShareAdapter(Context context,List<ShareInfo> dataList) {
		this.data = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public ShareInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0.
		return 0;
	}

	/**
	 * 动态更换数据源
	 * @param dataList
	 */
	public void setDataSource(List<ShareInfo> dataList) {
		this.data = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;
		ShareInfo item = getItem(position);
		if (convertView == null) {
			holder = new ShareViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.tips);
			// The icon tag holds "iv_" plus the type of the item at the position where the row was
			// first inflated. A recycled row keeps that tag.
			holder.iconView.setTag("iv_"+item.getType());
			holder.nameView = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}

		// 渲染view
		loadItemData(holder, position);

		/**
		 * 把自动布局进行解析
		 */
		AutoUtils.autoSize(convertView);
		return convertView;
	}

	private void loadItemData(ShareViewHolder holder, int position) {
		ShareInfo item = getItem(position);
		if (item != null) {
			// The item's icon value goes to ImageLoadUtils together with "mipmap" and an empty
			// string.
			ImageLoadUtils.loadImage(context,holder.iconView,item.getIcon(),"mipmap","");
			holder.nameView.setText(item.getName());
		}
	}

	class ShareViewHolder{
		ImageView iconView;
		TextView nameView;
	}
}
