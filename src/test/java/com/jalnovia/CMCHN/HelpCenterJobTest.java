package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.HelpCenterActivity;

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
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getCount() == 4, 10000));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("如何登录", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.line2).getVisibility());
    }
}
