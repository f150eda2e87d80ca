/*
 * Shows two message lists in a ViewPager paired with a SlidingTabLayout; each page is a
 * MesFragment built with a different type number and titled from the titles array. MesPagerAdapter
 * serves pages from the fragments list. Its instantiateItem can swap the fragment the
 * FragmentManager already holds for the list's instance when that page's pendingRecreate flag is
 * set. The page and tab listener callbacks are empty.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.ui.fragment.MesFragment;
import com.jalnovia.hun.lib.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MesActivity extends JTActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    /**
     * getPageTitle indexes this array by pager position, so the fragments list must not hold more
     * entries than there are titles.
     */
    private final String[] titles = new String[]{"消息通知", "销售排行"};
    /**
     * One flag per page: a true flag makes the next instantiateItem for that page replace the kept
     * fragment once, after which the flag is reset.
     */
    boolean[] pendingRecreate = {false, false};
    private Context context;
    private List<Fragment> fragments;
    @Bind(R.id.pay_tab)
    SlidingTabLayout payTab;
    @Bind(R.id.msg_vp)
    ViewPager msgVp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        setupViews();

        setupPageListener();
        initExtras();
    }

    private void initExtras() {

    }

    private void setupPageListener() {
        msgVp.setOnPageChangeListener(this);

    }

    private void setupViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        setupTitleBar(Color.parseColor("#384251"), "互动消息", R.mipmap.title_back);
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        titleBar.setImmersive(false);


        fragments = new ArrayList<>();
        fragments.add(new MesFragment(context, 1));
        fragments.add(new MesFragment(context, 2));
        msgVp.setAdapter(new MesPagerAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, since the tab strip builds its tabs from the pager's adapter and
        // page titles.
        payTab.setViewPager(msgVp);
        msgVp.setCurrentItem(0);

    }

    @Override
    public void onTitleButtonClick(int index) {
        // Any title-bar button closes the screen, whatever the index.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private class MesPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept because instantiateItem needs the manager to run its own replacement transaction.
         */
        FragmentManager fragmentManager;

        public MesPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps the index in range; with getCount equal to the list size it is
            // simply position, e.g. 1 % 2 = 1.
            int realPos = position % fragments.size();
            return fragments.get(realPos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds under its own tag when one
            // exists, so without the swap below a changed list entry would never be shown.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            String tag = f.getTag();
            int realPos = position % pendingRecreate.length;
            // 需要重建时用列表中的新实例替换旧的页面
            if (pendingRecreate[realPos]) {
                // The new fragment is added under the old tag in the same container so later
                // lookups by the superclass find it. commit() is carried out after this method
                // returns, not immediately.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(f);
                int newRealPos = position % fragments.size();
                f = fragments.get(newRealPos);
                ft.add(container.getId(), f, tag);
                ft.attach(f);
                ft.commit();
                pendingRecreate[realPos] = false;
            }
            return f;
        }
    }
}
