/*
 * Shows a two-page image guide and, while it is shown, sends a getSecu request whose result moves
 * on after 1500 ms: one result code opens LauncherActivity and the other shows a toast and opens
 * LoginActivity. Tapping skip or enter opens LauncherActivity right away and finishes. A
 * page-change listener fades between the skip label and the enter button as the user swipes onto
 * the last page. The isFinishing check in each delayed task keeps a tap and a late result from
 * both navigating.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.callback.SecuCallback;
import com.jalnovia.hun.lib.ui.widget.BGABanner;
import com.jalnovia.hun.lib.net.RequestClient;

import java.util.Arrays;

/**
 * 引导页
 *
 */
public class GuideActivity extends JTActivity implements View.OnClickListener {

    private static final String TAG = GuideActivity.class.getSimpleName();
    private BGABanner bannerView;
    private TextView skipView;
    private Button enterButton;


    /**
     * Both getSecu results leave this screen after 1500 ms, unless skip or enter has already left
     * it. One code opens LauncherActivity; the other shows msg.obj as a toast and opens
     * LoginActivity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 6000001:
                    // The new Handler is bound to the looper of the thread running handleMessage,
                    // so the delayed task runs on that same thread.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            navigateTo(GuideActivity.this, LauncherActivity.class);
                            finish();
                        }
                    }, 1500);
                    break;
                case 9000001:
                    // msg.obj must be a String for this code, or the cast fails.
                    showToast((String) msg.obj);
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            navigateTo(GuideActivity.this, LoginActivity.class);
                            finish();
                        }
                    }, 1500);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run first, because it sets the layout and finds the views that
        // bindListeners and initBanner use.
        setupViews();
        bindListeners();
        initBanner();
    }



    @Override
    public void onTitleButtonClick(int index) {

    }

    private void setupViews() {
        setContentView(R.layout.activity_guide);
        skipView = (TextView) findViewById(R.id.tv_guide_skip);
        enterButton = (Button) findViewById(R.id.btn_guide_enter);
        bannerView = (BGABanner) findViewById(R.id.banner_guide_background);
        // The request is sent before the listeners and banner are set, and its result arrives
        // later through the handler.
        requestSecu();
    }

    private void bindListeners() {

        skipView.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        bannerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For the page before the last one, the swipe offset drives the fade. With two
                // pages, position 0 at offset 0.7 gives the enter button alpha 0.7 and skip alpha
                // 0.3, and because 0.7 is above 0.5 only the enter button is visible.
                if (position == bannerView.getItemCount() - 2) {
                    ViewCompat.setAlpha(enterButton, positionOffset);
                    ViewCompat.setAlpha(skipView, 1 - positionOffset);
                    if (positionOffset > 0.5f) {
                        enterButton.setVisibility(View.VISIBLE);
                        skipView.setVisibility(View.GONE);
                    } else {
                        enterButton.setVisibility(View.GONE);
                        skipView.setVisibility(View.VISIBLE);
                    }
                } else if (position == bannerView.getItemCount() - 1) {
                    skipView.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(enterButton, 1);
                } else {
                    skipView.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(skipView, 1);
                    enterButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initBanner() {
        // Turns off the over-scroll glow at either end of the pager.
        bannerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bannerView.setAdapter(new BGABanner.Adapter<View, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Integer model, int position) {
                ((ImageView) itemView).setImageResource(model);
            }
        });
        // The two drawable ids make the two guide pages.
        bannerView.setData(Arrays.asList(R.drawable.activity_splash_jt, R.drawable.activity_splash_jt2), null);
    }

    @Override
    public void onClick(View v) {
        // startActivity here goes through the JTActivity override, which also posts a kind 1 event
        // and applies the slide-in transition.
        if (v.getId() == R.id.btn_guide_enter || v.getId() == R.id.tv_guide_skip) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The white background is set again on every resume.
        bannerView.setBackgroundResource(android.R.color.white);
    }

    private void requestSecu() {
        String content = RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}");
        RequestHelper.request(this, content, new SecuCallback(handler, this, false));
    }
}
