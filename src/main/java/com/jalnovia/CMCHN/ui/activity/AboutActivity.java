/*
 * Shows the app's version and, on request, checks for an update. A tap on the update row opens a
 * progress dialog and sends the version request. VersionCallback then posts 6000032 with the
 * update info or 9000032 to versionHandler, which either hands the info and the same dialog to
 * VersionUpdateHelper or turns the dialog into an error. The dialog field is shared between the
 * click and the handler.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.utils.AppInfo;
import com.jalnovia.CMCHN.net.callback.VersionCallback;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.service.VersionUpdateHelper;
import com.jalnovia.hun.lib.service.VersionUpdateInfo;
import com.jalnovia.hun.lib.view.TitleBar;

/***************************************************************************
 *
 * 功能描述：关于
 *
 ***************************************************************************/
public class AboutActivity extends JTActivity {

    @Bind(R.id.aboutVersionTv)
    TextView aboutVersionTv;

    /**
     * A new dialog is made on each tap of the update row, before the request goes out, so the
     * handler finds the dialog of the most recent check.
     */
    private SweetAlertDialog progressDialog;

    private Handler versionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6000032:
                    VersionUpdateInfo versionUpdateInfo = (VersionUpdateInfo) msg.obj;
                    // The progress dialog is passed along and not dismissed here; what becomes of
                    // it is left to the helper.
                    new VersionUpdateHelper().handleUpdate(AboutActivity.this, versionUpdateInfo, progressDialog, true);
                    break;
                case 9000032:
                    // On failure the same progress dialog turns into an error alert with a network
                    // message, so the user sees one dialog change state.
                    progressDialog.setTitleText("请求失败，请检查网络").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first because setupViews writes to the bound aboutVersionTv.
        setupViews();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        setupTitleBar(ContextCompat.getColor(this, R.color.textBlack),
                "关于",
                R.mipmap.icon_back);
        titleBar.setImmersive(false);
    }

    private void setupViews() {
        initTitleBar();
        aboutVersionTv.setText(getResources().getString(R.string.about_version, AppInfo.getVersionName(this)));
    }

    @Override
    public void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    @OnClick({R.id.versionUpdateLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.versionUpdateLayout:
                progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("获取最新版本...");
                progressDialog.show();
                checkVersion();
                break;
        }
    }

    private void checkVersion() {
        String messageBody = RequestClient.buildRequest("{method:\"util/version\",type:\"2\",params:{}}");

        Logger.debug("--版本更新--请求内容：" + messageBody);
        // false is passed as needLoadingBox; progress is shown by the dialog opened in onClick
        // instead.
        RequestHelper.request(this, messageBody, new VersionCallback(versionHandler, this, false), 0);
    }
}
