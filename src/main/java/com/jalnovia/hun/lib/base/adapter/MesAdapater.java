/*
 * Adapter for a message list. Each row shows a MesInfo's title and content, a new-message icon and
 * a bottom divider. The icon is shown only when mesList is non-empty and holds neither "mes_"+id
 * nor "tag_"+id, and the divider is hidden on the last row. setDataSource swaps both lists and
 * refreshes the list.
 */
package com.jalnovia.hun.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.hun.lib.R;
import com.jalnovia.hun.lib.base.model.MesInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MesAdapater extends BaseAdapter {

	private List<MesInfo> data;
	private Context context;
	private List<String> mesList;

	public MesAdapater(Context context, List<MesInfo> dataList, List<String> mesList) {
		this.data = dataList;
		this.context = context;
		this.mesList = mesList;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public MesInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0, so item ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 动态更换数据源
	 * @param dataList
	 */
	public void setDataSource(List<MesInfo> dataList,List<String> mesList) {
		this.data = dataList;
		this.mesList = mesList;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MesViewHolder holder;
		// Child views are looked up only when a row is inflated; recycled rows get them back from
		// the tag.
		if (convertView == null) {
			holder = new MesViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mes_item, parent, false);
			holder.newMesIcon = (ImageView) convertView.findViewById(R.id.new_mes);
			holder.titleView = (TextView) convertView.findViewById(R.id.mes_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.mes_content);
			holder.bottomView = (LinearLayout) convertView.findViewById(R.id.mes_bottom);
			convertView.setTag(holder);
		} else {
			holder = (MesViewHolder) convertView.getTag();
		}

		// 渲染view
		loadItemData(holder, position);

		/**
		 * 把自动布局进行解析
		 */
		AutoUtils.autoSize(convertView);
		return convertView;
	}

	private void loadItemData(MesViewHolder holder, int position) {
		MesInfo mesInfo = getItem(position);
		if (mesInfo != null) {
			holder.titleView.setText(mesInfo.getTitle());
			holder.contentView.setText(mesInfo.getContent());
			// For example, for id 7 with mesList ["mes_7"] the icon is hidden, and with ["mes_3"]
			// it shows. With a null or empty mesList it is always hidden.
			if (mesList==null||mesList.isEmpty()){
				holder.newMesIcon.setVisibility(View.GONE);
			}else {
				if(mesList.contains("mes_"+mesInfo.getId()) || mesList.contains("tag_"+mesInfo.getId())) {
					holder.newMesIcon.setVisibility(View.GONE);
				}else {
					holder.newMesIcon.setVisibility(View.VISIBLE);
				}
			}
			// The divider under the last row is hidden. With 5 items, only position 4 loses it.
			if (position == data.size() - 1){
				holder.bottomView.setVisibility(View.GONE);
			}else {
				holder.bottomView.setVisibility(View.VISIBLE);
			}
		}
	}

	static class MesViewHolder{
		ImageView newMesIcon;
		TextView titleView;
		TextView contentView;
		LinearLayout bottomView;
	}
}
