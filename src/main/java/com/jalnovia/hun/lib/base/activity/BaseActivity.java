/*
 * Base screen for subclasses to extend. onCreate sets up the helper, sensor and vibrator handles
 * and then calls initViews, so subclasses can already use those fields there. It also provides a
 * shared title bar setup that sends each title-bar click to onTitleButtonClick with a position, a
 * key handler that closes an open dialog or drawer first, and a slide-out exit animation.
 * onDestroy releases bindings and stops the refresh spinner. Accelerometer events only log when a
 * shake is detected, and the sensor listener is removed in onPause.
 */
package com.jalnovia.hun.lib.base.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalnovia.hun.lib.R;
import com.jalnovia.hun.lib.base.callback.BackPressDialog;
import com.jalnovia.hun.lib.base.callback.BackPressDrawer;
import com.jalnovia.hun.lib.utils.ActivityHelper;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AutoLayoutActivity implements SensorEventListener {

    protected Context context;

    protected ActivityHelper activityHelper;
    protected SensorManager sensorManager;
    protected Vibrator vibrator;
    public TitleBar titleBar;

    private static int lastState = -99;
    protected abstract void initViews();

    public abstract void initListeners();

    public RefreshLayout refreshLayout;

    public BackPressDialog backPressDialog;

    public BackPressDrawer backPressDrawer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper=new ActivityHelper(this);
        context=this;
        sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        // initViews runs last so that context, activityHelper, sensorManager and vibrator are
        // already set when a subclass builds its views.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing this activity as a sensor listener on pause stops sensor callbacks while the
        // screen is not in front.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        // Accelerometer values are in m/s² per axis, and 17 is well above gravity's 9.8, so a
        // device lying still never passes. For example, values {2.0, 18.5, 9.8} pass through
        // values[1] and log.
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // a strong acceleration on any axis counts as a shake
            if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                Log.d("BaseActivity", "\u68c0\u6d4b\u5230\u6643\u52a8");
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Null or empty messages are ignored, so callers can pass text that may be missing without a
     * guard.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // The slide animation is set right after super.finish so it replaces the default exit
        // transition.
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * When shouldScaleResources returns false, every call resets the shared Resources
     * configuration to defaults, so settings such as the user's font scale stop affecting text
     * size. Otherwise the resources come back unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res;
        if (shouldScaleResources()) {
            res = super.getResources();
        } else {
            res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
    /**
     * A subclass returns false here to make getResources use the default configuration.
     */
    protected boolean shouldScaleResources() {
        return true;
    }

    /**
     * @param args args[0] - left image resource; args[1] - first action (image resource id or text);
     *             args[2] - second action (image resource id or text)
     */
    protected void setupTitleBar(int color,String title, Object... args) {
        // Does nothing until a subclass sets titleBar. args[0] must be an Integer, or the cast or
        // unboxing throws. Later args that are not Integer are cast to String. Clicks report
        // position 0 for the left button and 1 and 2 for the two actions.
        if (titleBar != null) {
            // Immersive mode is turned on only from KitKat up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                titleBar.setImmersive(true);
            } else {
                titleBar.setImmersive(false);
            }
            titleBar.setLeftImageResource((Integer) args[0]);
            titleBar.setLeftTextColor(color);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleButtonClick(0);
                }
            });
            titleBar.setTitle(title);
            titleBar.setTitleColor(color);
            titleBar.setSubTitleColor(color);
            titleBar.setActionTextColor(color);
            // Old actions are cleared first, so calling setup again does not stack buttons.
            titleBar.removeAllActions();
            if (args.length >= 2) {
                if (args[1] instanceof Integer) {
                    titleBar.addAction(new TitleBar.ImageAction((Integer) args[1]) {

                        @Override
                        public void performAction(View view) {
                            onTitleButtonClick(1);
                        }

                    }, 0);
                } else {
                    titleBar.addAction(new TitleBar.TextAction((String) args[1]) {

                        @Override
                        public void performAction(View view) {
                            onTitleButtonClick(1);
                        }

                    }, 0);
                }
            }
            // The second action is added only when exactly three args are given.
            if (args.length == 3) {
                if (args[2] instanceof Integer) {
                    titleBar.addAction(new TitleBar.ImageAction((Integer) args[2]) {

                        @Override
                        public void performAction(View view) {
                            onTitleButtonClick(2);
                        }

                    }, 1);
                } else {
                    titleBar.addAction(new TitleBar.TextAction((String) args[2]) {
                        @Override
                        public void performAction(View view) {
                            onTitleButtonClick(2);
                        }
                    }, 1);
                }
            }
        }
    }

    public abstract void onTitleButtonClick(int position);

    @Override
    protected void onDestroy() {
        // Unbinding ButterKnife drops the bound view references, and stopping the refresh spinner
        // leaves no animation running on a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * refreshLayout must be set before this is called, or a NullPointerException is thrown.
     */
    public void initRefreshColors() {
        refreshLayout.setColorSchemeResources(R.color.refresh_blue, R.color.refresh_green, R.color.refresh_yellow,
                R.color.refresh_red);
    }

    /**
     * alpha applies to the whole window, from 0 (fully clear) to 1 (opaque). For example, 0.5f
     * draws the window at half opacity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Any key press, not only back, first dismisses an open backPressDialog, then closes an open
     * backPressDrawer, and returns true to consume the key. The default handling runs only when
     * neither is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (backPressDialog != null && backPressDialog.isShowing()) {
            backPressDialog.dismiss();
            return true;
        }
        if (backPressDrawer != null && backPressDrawer.isOpen()) {
            backPressDrawer.close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
