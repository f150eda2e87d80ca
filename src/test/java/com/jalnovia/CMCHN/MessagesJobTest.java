/*
 * Exercises two message screens against the test backend, which serves five rows per list.
 * MesNewActivity must load its rows, empty and reload them on pull-to-refresh, and open a tapped
 * row in the browser activity. MesActivity is given a user in MainApplication.commonBean before
 * launch and builds two page fragments. In that activity, pulling for more on a one-page list ends
 * the loading state, and a tapped article is recorded in the search-key cache before it opens.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.jalnovia.CMCHN.bean.CommonBean;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.MesActivity;
import com.jalnovia.CMCHN.ui.activity.MesNewActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.view.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Returns 0 while no adapter is set, so waitFor can poll it before the first reply arrives.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Fails the test unless the intent targets the browser activity, then returns the url extra it
     * carries.
     */
    private static String openedUrl(Intent intent) {
        assertEquals(WebViewAcitivty.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void messageListRefreshesAndOpensAnItemThroughTheRouter() {
        MesNewActivity activity = Robolectric.setupActivity(MesNewActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.msg_list);
        assertTrue(TestBackend.waitFor(() -> rows(list) == 5, 10000));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_view);
        // Refresh calls the private listener fetched by ReflectionHelpers. The list empties at
        // once (count 0) and fills back to five rows only after the backend answers.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(0, list.getCount());
        assertTrue(TestBackend.waitFor(() -> rows(list) == 5, 10000));

        // Clicking position 1, the second row, opens the article whose URL ends in hdxx-2.html.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(openedUrl(shadowOf(activity).getNextStartedActivity()).endsWith("/static/article/hdxx-2.html"));
    }

    @Test
    public void messagePagesListArticlesAndRememberReadOnes() throws Exception {
        // MesActivity is given a user in MainApplication.commonBean before it is built.
        MainApplication.commonBean = new CommonBean();
        MainApplication.commonBean.setMobile("13900000000");
        MainApplication.commonBean.setPwd("123456");
        MesActivity activity = Robolectric.setupActivity(MesActivity.class);
        // The two page fragments appear only after the backend replies; the first of them is the
        // page under test.
        assertTrue(TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2, 10000));
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) page.getView().findViewById(R.id.msg_list);
        assertTrue(TestBackend.waitFor(() -> rows(list) == 5, 10000));
        // a drag to the end of the one-page list ends its loading
        RefreshLayout more = (RefreshLayout) page.getView().findViewById(R.id.refresh_view);
        // Loading is switched on first so that onLoad, on a list whose only page is already shown,
        // has a loading state to end; isLoading then reads false.
        more.setLoading(true);
        ((RefreshLayout.OnLoadListener) page).onLoad();
        assertFalse(more.isLoading());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping row 0 stores the key mes_0 in the search-key cache before the article hdlb-1
        // opens, which is how the page remembers it as read.
        assertTrue(CacheUtils.SearchKeyCache.getSearchKeys(activity).contains("mes_0"));
        assertTrue(openedUrl(shadowOf(activity).getNextStartedActivity()).endsWith("/static/article/hdlb-1.html"));
    }
}
