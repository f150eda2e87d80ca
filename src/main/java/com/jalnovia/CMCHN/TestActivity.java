/*
 * Test screen with two buttons. bt1 sends a getSecu request and bt2 a login request through
 * RequestHelper, each with a callback that is given this activity's handler. The handler shows the
 * String in msg.obj as a toast for four message codes. Views are bound with ButterKnife after the
 * layout is set.
 */
package com.jalnovia.CMCHN;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.callback.SecuCallback;
import com.jalnovia.CMCHN.ui.activity.JTActivity;
import com.jalnovia.hun.lib.net.RequestClient;

public class TestActivity extends JTActivity {

    @Bind(R.id.main_txt)
    TextView mainTxt;
    @Bind(R.id.bt1)
    Button bt1;
    @Bind(R.id.bt2)
    Button bt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Must come after setContentView, because binding looks the three ids up in the inflated
        // layout and fails if any is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void onTitleButtonClick(int viewId) {

    }

    @OnClick({R.id.bt1, R.id.bt2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                // Sends empty params through the three-argument request, so no type is passed.
                String reqStr = RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}");
                RequestHelper.request(this, reqStr, new SecuCallback(handler, this, true));
                break;
            case R.id.bt2:
                // buildRequest fills the @1, @2 and @3 placeholders in order from the extra arguments.
                String loginReqStr = RequestClient.buildRequest("{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}", "13000000000", "PASSWORD", getString(R.string.serlogin));
                // Passes type 1 through the four-argument request, while bt1 uses the overload
                // without a type.
                RequestHelper.request(this, loginReqStr, new LoginCallback(handler, this, true), 1);
                break;
        }
    }

    /**
     * The field initialiser runs when the activity is constructed, before onCreate, so the handler
     * already exists for any click.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 6000001, 6000002, 9000001 and 9000002 each cast msg.obj to String, which
            // throws ClassCastException for any other type. All other codes do nothing.
            switch (msg.what) {
                case 6000001:
                    showToast((String) msg.obj);
                    break;
                case 6000002:
                    showToast((String) msg.obj);
                    break;
                case 9000001:
                    showToast((String) msg.obj);
                    break;
                case 9000002:
                    showToast((String) msg.obj);
            }
        }
    };
}
