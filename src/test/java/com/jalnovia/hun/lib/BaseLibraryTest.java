/*
 * Exercises shared widgets and adapters from the base library inside Robolectric: the title bar,
 * the load-more refresh layout, the bottom menu, the guide banner, the fragment pager adapter and
 * image loading into list rows. Some tests use real app screens to get configured widgets; others
 * build widgets by hand and give them a fixed 480 by 800 pixel size through layout. The
 * image-loading test uses native graphics so PNG files are really encoded and decoded and bitmap
 * widths can be compared.
 */
package com.jalnovia.hun.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.ui.activity.FeedbackActivity;
import com.jalnovia.CMCHN.ui.activity.FeedbackListActivity;
import com.jalnovia.CMCHN.ui.activity.GuideActivity;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.adapter.ItemViewHolder;
import com.jalnovia.hun.lib.base.adapter.MyFragmentPagerAdapter;
import com.jalnovia.hun.lib.base.model.UpdateConfig;
import com.jalnovia.hun.lib.ui.widget.BGABanner;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;
import com.jalnovia.hun.lib.view.menu.BottomMenu;
import com.jalnovia.hun.lib.view.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Test
    public void titleBarShowsTitleRunsFirstActionAndBackFinishes() {
        FeedbackListActivity activity = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        TitleBar bar = activity.titleBar;
        // The title bar's children are read by position (back at 0, a layout whose first child is
        // the title at 1, the action row at 2), so changing that order breaks these lookups.
        TextView title = (TextView) ((LinearLayout) bar.getChildAt(1)).getChildAt(0);
        assertEquals("联系店主", title.getText().toString());

        LinearLayout actions = (LinearLayout) bar.getChildAt(2);
        assertEquals("新增", ((TextView) actions.getChildAt(0)).getText().toString());
        // Tapping the first action is expected to start FeedbackActivity.
        actions.getChildAt(0).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listAtBottomLoadsMoreOnlyWhenNotLoading() {
        Context context = RuntimeEnvironment.getApplication();
        RefreshLayout refresh = new RefreshLayout(context);
        ListView list = new ListView(context);
        List<String> rows = new ArrayList<>();
        // Forty rows are more than the 800-pixel height shows, which is why the idle report at the
        // top below starts no load.
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        refresh.addView(list);
        final int[] loads = {0};
        refresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loads[0]++;
            }
        });
        // A real measure and layout are needed before the refresh layout can tell whether the
        // list's last row is showing.
        layout(refresh);

        refresh.onScrollStateChanged(list, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);

        // setSelection only moves the list on its next layout, hence the second layout before
        // reporting the idle state at the bottom.
        list.setSelection(rows.size() - 1);
        layout(refresh);
        refresh.onScrollStateChanged(list, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        assertTrue(refresh.isLoading());

        // While isLoading is true, reaching the bottom again starts no second load;
        // setLoading(false) re-arms it, so the next idle report at the bottom brings the count to
        // 2.
        refresh.onScrollStateChanged(list, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        refresh.setLoading(false);
        refresh.onScrollStateChanged(list, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void bottomMenuReportsTheTypeOfTheTappedItem() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        final List<Integer> clicked = new ArrayList<>();
        BottomMenu menu = new BottomMenu(container, new BottomMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(int index) {
                clicked.add(index);
            }
        });
        // One MenuItem per type in the application's configured items; refresh then puts their
        // views into the container in that order.
        for (UpdateConfig config : MyApplication.getInstance().getItems()) {
            menu.addItem(new MenuItem(context, config.getType()));
        }
        menu.refresh();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).performClick();
        }
        // The listener receives each item's type, not its position: the three items have types 1,
        // 2 and 4.
        assertEquals(Arrays.asList(1, 2, 4), clicked);

        // setSelected takes a type as well, so type 4 selects the third child, at position 2.
        menu.setSelected(4);
        assertTrue(container.getChildAt(2).isSelected());
        assertFalse(container.getChildAt(0).isSelected());
    }

    @Test
    public void guideBannerPagesThroughItsImages() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        BGABanner banner = (BGABanner) activity.findViewById(R.id.banner_guide_background);
        // The guide has two pages, so page 1 is the last one.
        assertEquals(2, banner.getItemCount());
        View enter = activity.findViewById(R.id.btn_guide_enter);

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // false jumps without a smooth scroll, and idle lets the page-change callbacks run so the
        // enter button's visibility is updated.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, enter.getVisibility());
        boolean secondShown = false;
        // The pager also keeps neighbouring pages as children, so every child is searched for the
        // second guide image instead of trusting a child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            secondShown |= shadowOf(page.getDrawable()).getCreatedFromResId() == R.drawable.activity_splash_jt2;
        }
        assertTrue(secondShown);
    }

    @Test
    public void fragmentPagerShowsItsPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragment pages need a container with an id; reusing an existing resource id gives the
        // pager one.
        pager.setId(R.id.banner_guide_background);
        activity.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());
        pager.setAdapter(new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), pages) {
        });
        // Runs the pending fragment transaction, after which the first page is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pages.get(0).isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lateImageDoesNotLandOnARowGivenAnotherUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two images are 4 and 6 pixels wide, so the final width check can tell which one the
        // row shows.
        String first = pngFile(activity, "first.png", 4), second = pngFile(activity, "second.png", 6);
        // Preloading the second image into memory lets the second setImageUrl show it at once,
        // while the first is still loading in the background and finishes later.
        ImageLoader.getInstance().loadImageSync(second);
        ItemViewHolder holder = ItemViewHolder.get(activity, null, new LinearLayout(activity), R.layout.settings_item1, 0);
        holder.setImageUrl(R.id.headerIv, first);
        holder.setImageUrl(R.id.headerIv, second);
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds for the first image to reach the memory cache, which marks its
        // load as done; the extra 200 ms and the looper run let any posted display of it happen
        // before the check.
        while (MemoryCacheUtils.findCachedBitmapsForImageUri(first, ImageLoader.getInstance().getMemoryCache()).isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView row = holder.getView(R.id.headerIv);
        // Width 6 means the late first image did not replace the second one on the reused row.
        assertEquals(6, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());
    }

    private static String pngFile(Context context, String name, int size) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }
}
