/*
 * Covers the feedback list, the new-feedback form, and the detail screen with replies, against the
 * test backend after a login in setUp. Items are seeded through the same request helper and
 * callback that the form uses. Screens are observed by polling adapter row counts through
 * TestBackend.waitFor, because responses arrive asynchronously.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.CMCHN.net.callback.AddSuggestionCallback;
import com.jalnovia.CMCHN.testutil.MainLogin;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.FeedbackActivity;
import com.jalnovia.CMCHN.ui.activity.FeedbackDetailActivity;
import com.jalnovia.CMCHN.ui.activity.FeedbackListActivity;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.view.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MainLogin.login();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static void addFeedback(String title) {
        Context ctx = RuntimeEnvironment.getApplication();
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original once handleMessage
                // returns.
                got[0] = Message.obtain(msg);
            }
        };
        RequestHelper.request(ctx, RequestClient.buildRequest("{method:\"member/addSuggestion\",type:\"2\",params:{\"suggestionType\":\"@1\",\"title\":\"@2\",\"content\":\"@3\"}}",
                "1", title, title + "的内容"), new AddSuggestionCallback(handler, ctx, false), 0);
        assertTrue(TestBackend.waitFor(() -> got[0] != null && got[0].what == 6000025, 10000));
    }

    private static int rows(ListView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void listPagesByTenLoadsMoreAndRefreshesFromPageOne() {
        // Eleven items make a full first page of ten plus one item for the second page.
        for (int i = 1; i <= 11; i++) {
            addFeedback("反馈" + i);
        }
        FeedbackListActivity activity = Robolectric.setupActivity(FeedbackListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.feedback_lv);
        assertTrue(TestBackend.waitFor(() -> rows(list) == 10, 10000));
        // onLoad asks for the next page, which appends the eleventh row.
        activity.onLoad();
        assertTrue(TestBackend.waitFor(() -> rows(list) == 11, 10000));
        RefreshLayout refresh = (RefreshLayout) activity.findViewById(R.id.refresh_view);
        // With the layout already marked as loading, onLoad must leave loading switched off.
        refresh.setLoading(true);
        activity.onLoad();
        assertFalse(refresh.isLoading());
        // Pulls the listener out of the layout's mListener field to trigger a refresh without a
        // gesture. The list empties at once and then refills with page one's ten rows.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(0, rows(list));
        assertEquals(0, list.getCount());
        assertTrue(TestBackend.waitFor(() -> rows(list) == 10, 10000));

        // Title button 1 opens the new-feedback form.
        activity.onTitleButtonClick(1);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTitleOrContentOnlyToasts() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // With both fields empty, the title check comes first.
        activity.onTitleButtonClick(1);
        assertEquals("反馈标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.feedback_title)).setText("标题");
        activity.onTitleButtonClick(1);
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms on a condition that is never true, so a stray request would have had time
        // to close the screen before the check.
        TestBackend.waitFor(() -> false, 300);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sentFeedbackClosesAndTheListReloads() {
        // The list is opened before sending, so the reload can be seen on a screen that already
        // exists.
        FeedbackListActivity listActivity = Robolectric.setupActivity(FeedbackListActivity.class);
        ListView list = (ListView) listActivity.findViewById(R.id.feedback_lv);
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.feedback_title)).setText("无法登录");
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("输入密码后没有反应");
        activity.onTitleButtonClick(1);
        // A successful send finishes the form; the list must then reload to show the one item
        // sent.
        assertTrue(TestBackend.waitFor(activity::isFinishing, 10000));
        assertTrue(TestBackend.waitFor(() -> rows(list) == 1, 10000));
    }

    @Test
    public void detailShowsTheItemAndSendsReplies() {
        addFeedback("无法登录");
        FeedbackListActivity listActivity = Robolectric.setupActivity(FeedbackListActivity.class);
        ListView list = (ListView) listActivity.findViewById(R.id.feedback_lv);
        assertTrue(TestBackend.waitFor(() -> rows(list) == 1, 10000));
        // Clicking the first row starts the detail intent, which is then built into
        // FeedbackDetailActivity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(listActivity).getNextStartedActivity();
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        assertEquals("无法登录", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("无法登录的内容", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // A new item starts with no replies.
        assertEquals("0", ((TextView) detail.findViewById(R.id.replyNum)).getText().toString());

        detail.findViewById(R.id.replyBtn).performClick();
        // An empty reply field is rejected with a toast before anything is sent.
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        ListView replies = (ListView) detail.findViewById(R.id.replyLv);
        ((EditText) detail.findViewById(R.id.replyEt)).setText("已处理");
        TestBackend.waitFor(() -> false, 100);
        detail.findViewById(R.id.replyBtn).performClick();
        // The sent reply must appear as the only row, with its content view showing the typed
        // text.
        assertTrue(TestBackend.waitFor(() -> rows(replies) == 1, 10000));
        TextView content = (TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.content);
        assertEquals("已处理", content.getText().toString());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(detail.findViewById(R.id.refresh_view), "mListener").onRefresh();
        // Refreshing the detail clears the reply list at once, before any reload arrives.
        assertEquals(0, replies.getCount());
    }
}
