/*
 * Shows one page per model in a ViewPager, with a one-line tip bar laid over its bottom edge.
 * setData builds one ImageView per model and installs a new PageAdapter. The PageAdapter reads
 * mViews and mModels from the banner and asks the Adapter to fill each page as the pager creates
 * it. A page-change listener and setData both call showTip, which keeps the tip bar in step with
 * the selected page. Call setAdapter before setData so the first pages are filled when the pager
 * creates them.
 */
package com.jalnovia.hun.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages in a ViewPager, one page per model. Each page is an ImageView that the
 * adapter fills; the tip of the current page, when tips are given, shows along the bottom.
 */
public class BGABanner extends RelativeLayout {

    private final ViewPager mViewPager;
    private final TextView mTipTv;
    private Adapter mAdapter;
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    private List<View> mViews = new ArrayList<>();

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is added first so the tip bar, added after it, draws on top of the pages.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipTv = new TextView(context);
        mTipTv.setTextColor(Color.WHITE);
        mTipTv.setBackgroundColor(Color.parseColor("#44000000"));
        mTipTv.setGravity(Gravity.CENTER_VERTICAL);
        // Turns 8dp into pixels: at density 2 that is 16 px at the sides and 8 px above and below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTipTv.setPadding(padding, padding / 2, padding, padding / 2);
        mTipTv.setSingleLine();
        mTipTv.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTipTv, tipParams);

        // Keeps the tip bar in step with the page the user swipes to.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
        // View's constructor can call setOverScrollMode before mViewPager is assigned, so the call
        // is passed on only once the pager exists.
        if (mViewPager != null) {
            mViewPager.setOverScrollMode(overScrollMode);
        }
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * One page per model; tips may be null, otherwise tip i belongs to page i.
     */
    public <M> void setData(List<M> models, List<String> tips) {
        // A null list becomes an empty one, so getItemCount returns 0 and the pager shows no
        // pages.
        mModels = models == null ? new ArrayList<M>() : models;
        mTips = tips;
        // Each call builds new views, one per model; views from earlier data are dropped.
        mViews = new ArrayList<>();
        for (int i = 0; i < mModels.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViews.add(imageView);
        }
        // A new adapter makes the pager rebuild its pages from the new lists.
        mViewPager.setAdapter(new PageAdapter());
        // Shows the first page's tip right away instead of waiting for a page change.
        showTip(0);
    }

    public int getItemCount() {
        return mModels.size();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    private void showTip(int position) {
        // Tips shorter than the models hide the bar on later pages: with 3 models and 2 tips, page
        // 2 shows no tip.
        if (mTips != null && position < mTips.size()) {
            mTipTv.setText(mTips.get(position));
            mTipTv.setVisibility(VISIBLE);
        } else {
            mTipTv.setVisibility(GONE);
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's own ImageView is reused, so fillBannerItem runs each time the pager
            // creates the page again; with no adapter set, the page stays empty.
            View view = mViews.get(position);
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, view, mModels.get(position), position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViews for the next instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Fills the item view of one page with its model.
     */
    public interface Adapter<V extends View, M> {
        /**
         * The banner calls this through the raw type, so V and M must match the page views and the
         * models given to setData, or a ClassCastException follows.
         */
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
