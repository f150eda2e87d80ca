/*
 * Base list adapter that supports several row layouts. Each item's itemType selects one of the
 * layout ids given to the constructor. getView fetches or builds an ItemViewHolder for that
 * layout, lets the subclass fill it in convert, and then applies AutoLayout sizing to the row.
 */
package com.jalnovia.hun.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 通用adapter
 *
 * @param <T>
 */
public abstract class CommonAdapter<T extends BaseListDataItem> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Index i holds the layout for items whose itemType is i, and the array length is the number
     * of view types.
     */
    protected final int[] mItemLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, List<T> datas,
                         int... itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // mDatas must not be null. The list is held by reference, so later changes to it need
        // notifyDataSetChanged.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // itemType must lie in 0..length-1 of the layout array, both for ListView's view types and
        // for the lookup in getViewHolder.
        return mDatas.get(position).itemType;
    }

    @Override
    public int getViewTypeCount() {
        return mItemLayoutId.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        convert(position, viewHolder, getItem(position));

        /**
         * 把自动布局进行解析
         */
        AutoUtils.autoSize(viewHolder.getConvertView());
        return viewHolder.getConvertView();
    }

    private ItemViewHolder getViewHolder(int position, View convertView,
                                         ViewGroup parent) {
        // For example, with layouts {A, B} an item of itemType 1 gets layout B. A recycled
        // convertView is reused as it is, since ListView passes back only views of the same type.
        return ItemViewHolder.get(mContext, convertView, parent,
                mItemLayoutId[getItemViewType(position)], position);
    }


    public abstract void convert(int position, ItemViewHolder holder, BaseListDataItem item);
}
