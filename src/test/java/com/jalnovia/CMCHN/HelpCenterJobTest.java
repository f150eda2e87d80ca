/*
 * Opens the help centre against the test backend and waits for its list to fill with four
 * articles. It checks the first title and the last row's second divider. It then taps the first
 * row and checks that the in-app browser is opened with that article's page and title.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.HelpCenterActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterJobTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheArticlesOfTheHelpCode() throws Exception {
        TestBackend.start();
        HelpCenterActivity help = Robolectric.setupActivity(HelpCenterActivity.class);
        ListView list = (ListView) help.findViewById(R.id.funcLv);
        // Polls for up to ten seconds until the backend reply has filled the adapter with four
        // rows.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getCount() == 4, 10000));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("如何登录", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The fourth and last row shows its line2 divider.
        assertEquals(View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.line2).getVisibility());

        // a tapped article opens in the in-app browser
        shadowOf(list).performItemClick(0);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from the constant BASE_URL, not from the baseUrl field that
        // other tests compare against.
        assertEquals(ApiRequests.BASE_URL + "/static/help/login.html", page.getStringExtra("url"));
        assertEquals("如何登录", page.getStringExtra("title"));
    }
}
