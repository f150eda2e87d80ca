package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnovia.CMCHN.bean.FeedBackSuggestionIndexInfo;
import com.jalnovia.CMCHN.bean.FeedbackReplySuggestionInfo;
import com.jalnovia.CMCHN.bean.ValiUserBean;
import com.jalnovia.CMCHN.net.callback.AddSuggestionCallback;
import com.jalnovia.CMCHN.net.callback.AddSuggestionReplyCallback;
import com.jalnovia.CMCHN.net.callback.ArticleCallback;
import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.callback.SmsCodeCallback;
import com.jalnovia.CMCHN.net.callback.SuggestionIndexCallback;
import com.jalnovia.CMCHN.net.callback.SuggestionReplyIndexCallback;
import com.jalnovia.CMCHN.net.callback.ValidateUserCallback;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.hun.lib.net.RequestCallback;
import com.jalnovia.hun.lib.net.RequestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The backend stand-in answers the app's own requests, sent through RequestHelper and its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobTest {

    private static final String LOGIN = "{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}";
    private static final String SUGGESTIONS = "{method:\"member/findSuggestionIndex\",type:\"2\",params:{\"suggestionType\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}";

    private Application app;
    private Message reply;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = Message.obtain(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private Message send(RequestCallback callback, String template, Object... args) {
        reply = null;
        RequestHelper.request(app, RequestClient.buildRequest(template, args), callback, 0);
        assertTrue("no reply", TestBackend.waitFor(() -> reply != null, 10000));
        return reply;
    }

    private void login(String tel, String pass, int typeRes, int expected) {
        Message m = send(new LoginCallback(handler, app, false), LOGIN, tel, pass, app.getString(typeRes));
        assertEquals(String.valueOf(m.obj), expected, m.what);
    }

    @Test
    public void passwordAndSmsCodeLoginsSucceedAndWrongOneFails() {
        login("13900000000", "000000", R.string.serlogin, 9000002);
        login("13900000000", "123456", R.string.serlogin, 6000002);
        // The session cookie of the login lets valiUser through.
        Message m = send(new ValidateUserCallback(handler, app, false), "{method:\"valiUser\",type:\"2\",params:{\"utel\":\"@1\"}}", "13900000000");
        assertEquals(6000027, m.what);
        assertEquals("S0001", ((ValiUserBean) m.obj).getShopId());

        m = send(new SmsCodeCallback(handler, app, false), "{method:\"smsCode\",type:\"2\",params:{\"utel\":\"@1\"}}", "13800000000");
        assertEquals(6000029, m.what);
        Matcher code = Pattern.compile("\\d{6}").matcher((String) m.obj);
        assertTrue(code.find());
        login("13800000000", code.group(), R.string.smslogin, 6000002);
        // A code is used once.
        login("13800000000", code.group(), R.string.smslogin, 9000002);
    }

    @Test
    public void articlePagesAreSlicedWithTotalPages() {
        Message m = send(new ArticleCallback(handler, app, false),
                "{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                app.getString(R.string.activielist_code), "3", "5");
        MessageInfo page = (MessageInfo) m.obj;
        assertEquals(3, page.getTotalPages());
        assertEquals(2, page.getResult().size());
        assertEquals("活动11", page.getResult().get(0).getTitle());
    }

    @Test
    public void addedFeedbackAppearsInItsListWithReplies() {
        // Feedback needs a session.
        assertEquals(9000023, send(new SuggestionIndexCallback(handler, app, false), SUGGESTIONS, "1", "1", "10").what);
        login("13900000000", "123456", R.string.serlogin, 6000002);

        assertEquals(6000025, send(new AddSuggestionCallback(handler, app, false),
                "{method:\"member/addSuggestion\",type:\"2\",params:{\"suggestionType\":\"@1\",\"title\":\"@2\",\"content\":\"@3\"}}",
                "1", "无法登录", "输入密码后没有反应").what);
        FeedBackSuggestionIndexInfo list = (FeedBackSuggestionIndexInfo) send(new SuggestionIndexCallback(handler, app, false), SUGGESTIONS, "1", "1", "10").obj;
        assertEquals(1, list.getResult().size());
        FeedBackSuggestionIndexInfo.ResultBean item = list.getResult().get(0);
        assertEquals("无法登录", item.getTitle());

        assertEquals(6000026, send(new AddSuggestionReplyCallback(handler, app, false),
                "{method:\"member/addSuggestionReply\",type:\"2\",params:{\"suggestionId\":\"@1\",\"content\":\"@2\"}}",
                item.getSuggestionId(), "已重试").what);
        FeedbackReplySuggestionInfo replies = (FeedbackReplySuggestionInfo) send(new SuggestionReplyIndexCallback(handler, app, false),
                "{method:\"member/findSuggestionReplyIndex\",type:\"2\",params:{\"suggestionId\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                item.getSuggestionId(), "1", "1000").obj;
        assertEquals(1, replies.getResult().size());
        assertEquals("已重试", replies.getResult().get(0).getContent());
        assertEquals("小张", replies.getResult().get(0).getReplyUserName());
        assertEquals(1, ((FeedBackSuggestionIndexInfo) send(new SuggestionIndexCallback(handler, app, false), SUGGESTIONS, "1", "1", "10").obj)
                .getResult().get(0).getReplyCount());
    }
}
