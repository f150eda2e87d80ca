/*
 * Lets the user write a titled piece of feedback and send it. The submit icon in the title bar
 * runs submitFeedback, which checks both fields and sends a member/addSuggestion request.
 * AddSuggestionCallback answers on feedbackHandler. On success the handler shows the returned
 * text, posts an event and closes the screen; on failure it only logs.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.callback.AddSuggestionCallback;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

/***************************************************************************
 *
 * 功能描述：新增用户反馈
 *
 ***************************************************************************/
public class FeedbackActivity extends JTActivity {
    @Bind(R.id.feedback_title)
    EditText feedbackTitle;
    @Bind(R.id.feedback_content)
    EditText feedbackContent;
    /**
     * The handler is created with the activity, so it runs on the main thread and the toast, event
     * post and finish can touch the UI directly.
     */
    private Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6000025:
                    // 请求成功
                    showToast((String) msg.obj);
                    // The PayloadHolder of kind 100200 goes out on the default EventBus before
                    // finish, so any registered subscriber is told of the successful submission
                    // while this screen closes.
                    PayloadHolder holder = new PayloadHolder();
                    holder.setKind(100200);
                    EventBus.getDefault().post(holder);

                    finish();
                    break;
                case 9000025:
                    // On failure the user gets no message: the error text only reaches the log,
                    // and the screen stays open with its input.
                    Logger.debug("添加用户反馈信息失败" + msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // Two icons are registered: index 0 is back and index 1 is submit, matching
        // onTitleButtonClick.
        setupTitleBar(ContextCompat.getColor(this, R.color.textBlack),
                "新增反馈",
                R.mipmap.icon_back, R.drawable.title_submit_btn_selector);
        titleBar.setImmersive(false);
    }

    @Override
    public void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        } else if (index == 1) {
            submitFeedback();
        }
    }

    /**
     * The checks test the trimmed text, so a title or content of only spaces counts as empty.
     */
    private void submitFeedback() {
        if (TextUtils.isEmpty(feedbackTitle.getText().toString().trim())) {
            showToast("反馈标题不能为空！");
        } else if (TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
            showToast("反馈内容不能为空！");
        } else {
            // Trimmed values are sent, so spaces around the text never reach the server; the three
            // arguments after the template line up with its @1, @2 and @3 markers in that order,
            // with suggestionType fixed at "1".
            String messageBody = RequestClient.buildRequest("{method:\"member/addSuggestion\",type:\"2\",params:{\"suggestionType\":\"@1\",\"title\":\"@2\",\"content\":\"@3\"}}", "1", feedbackTitle.getText().toString().trim(), feedbackContent.getText().toString().trim());

            Logger.debug("--新增用户反馈--请求内容：" + messageBody);
            RequestHelper.request(this, messageBody, new AddSuggestionCallback(feedbackHandler, this, true), 0);
        }
    }
}
