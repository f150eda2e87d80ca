package com.jalnovia.CMCHN.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.jalnovia.CMCHN.R;
import com.jalnovia.hun.lib.view.TitleBar;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZxingActivity extends JTActivity {
    CaptureFragment captureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setImmersive(false);
        setupTitleBar(Color.parseColor("#384251"),"扫一扫",R.mipmap.title_back);
        captureFragment = new CaptureFragment();
        // The fragment gets the custom camera layout and the callback before the transaction is
        // committed into the container.
        CodeUtils.setFragmentArgs(captureFragment,R.layout.my_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container,captureFragment).commit();

    }
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Log.v("tag", "result==" + result);
            HashMap<String, Object> resultMap = parseResult(result);
            boolean isUrl = (Boolean) resultMap.get("isUrl");
            String message = (String) resultMap.get("message");
            if (isUrl) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(message);
                intent.setData(content_url);
                startActivity(intent);

            } else {
                showToast("不是URL地址!");
            }
            finish();
        }
        @Override
        public void onAnalyzeFailed() {
        }
    };
    private HashMap<String ,Object> parseResult(String result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String message = result;
        boolean isUrl = false;
        String httpString = findHttpUrl(result);
        if (httpString != null && !"".equals(httpString)) {
            isUrl = true;
            message = httpString.split("\r\n")[0];
        } else {
            String httpsString = findHttpsUrl(result);
            if (httpsString != null && !"".equals(httpsString)) {
                isUrl = true;
                message = httpsString.split("\r\n")[0];
            }
        }
        map.put("isUrl", isUrl);
        map.put("message", message);

        return map;
    }
    public  String findHttpsUrl(String htString) {
        // Each match is appended with CRLF, so an empty string means no link; the final class
        // excludes the CJK ideographs U+4E00 to U+9FA5, so a match cannot end on one.
        Pattern p = Pattern.compile("https://[\\S\\.]+[:\\d]?[/\\S]+\\??[\\S=\\S&?]+[^\u4e00-\u9fa5]");
        Matcher m = p.matcher(htString);
        StringBuffer buffer = new StringBuffer();
        while (m.find()) {
            buffer.append(m.group());
            buffer.append("\r\n");
        }
        return buffer.toString();
    }

    public  String findHttpUrl(String htString) {
        Pattern p = Pattern.compile("http://[\\S\\.]+[:\\d]?[/\\S]+\\??[\\S=\\S&?]+[^\u4e00-\u9fa5]");
        Matcher m = p.matcher(htString);
        StringBuffer buffer = new StringBuffer();
        while (m.find()) {
            buffer.append(m.group());
            buffer.append("\r\n");
        }
        return buffer.toString();
    }

    @Override
    public void onTitleButtonClick(int index) {
        // Every index closes the screen.
        finish();
    }

}
