/*
 * Runs the login screen: the user picks a service-password mode or an SMS-code mode, enters a
 * phone number and secret, and login checks them before doLogin sends the request. Results come
 * back as message codes to handler, which chains the steps: login success calls validateUser,
 * validation success calls queryUserInfo, and that result stores the profile and calls enterHome.
 * The phone number, password and remember/auto-login flags live in CacheUtils.EncryptedUserStore;
 * onCreate loads them and may log in at once. smsTimer drives the send button's countdown, and
 * handler, also given to an SMS broadcast receiver, fills the password field on message 17.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.CommonBean;
import com.jalnovia.CMCHN.bean.UserHelp;
import com.jalnovia.CMCHN.bean.UserInfoBean;
import com.jalnovia.CMCHN.bean.ValiUserBean;
import com.jalnovia.CMCHN.broadcast.AutoMessageReceiver;
import com.jalnovia.CMCHN.util.PhoneFormatter;
import com.jalnovia.CMCHN.util.ScreenHelper;
import com.jalnovia.CMCHN.util.SmsChecker;
import com.jalnovia.CMCHN.model.Counter;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.callback.SmsCodeCallback;
import com.jalnovia.CMCHN.net.callback.UserInfoCallback;
import com.jalnovia.CMCHN.net.callback.ValidateUserCallback;
import com.jalnovia.CMCHN.net.callback.VersionCallback;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.model.ContextHolder;
import com.jalnovia.hun.lib.base.model.UserBean;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.service.VersionUpdateInfo;
import com.jalnovia.hun.lib.service.VersionUpdateHelper;
import com.jalnovia.hun.lib.utils.ActivityHelper;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.view.ClearEditText;
import com.jalnovia.hun.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends JTActivity implements CompoundButton.OnCheckedChangeListener {

    private final static String TAG = LoginActivity.class.getSimpleName();

    private ContextHolder model;
    /**
     * Lengths of the account text before and after each edit; afterTextChanged compares them so
     * separators are inserted only while typing forward, not while deleting.
     */
    private int prevLength = 0;
    private int curLength = 0;
    /**
     * Besides the login type in doLogin, this picks the validation messages in login and whether
     * handler saves the password on success.
     */
    private boolean serviceLoginMode = true; // 是否是服务密码登录模式
    private List<String> phoneList = new ArrayList<String>();

    /**
     * 45000 ms total at 1000 ms ticks, so the button counts down in whole seconds from about 45
     * before onFinish puts it back to the resend text.
     */
    private SmsCountDownTimer smsTimer = new SmsCountDownTimer(45000, 1000);

    /**
     * Registered in onCreate and unregistered in onDestroy; it receives handler so it can post
     * into the same message switch.
     */
    private AutoMessageReceiver smsReceiver;

    /**
     * Set by handler on validation success and read by enterHome, which handler reaches only after
     * the queryUserInfo step that follows that assignment.
     */
    ValiUserBean valiUser;
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and nulled by
     * its unbind, so they must stay non-private for the binder to assign them.
     */
    @Bind(R.id.tv_login_servpwd)
    RadioButton tvLoginServpwd;
    @Bind(R.id.tv_login_smspwd)
    RadioButton tvLoginSmspwd;
    @Bind(R.id.et_email_phone)
    ClearEditText accountEdit;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.login_screen)
    LinearLayout loginScreen;
    @Bind(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @Bind(R.id.tv_scoll)
    ScrollView scrollview;

    @Bind(R.id.password)
    ClearEditText passwordEdit;


    @Bind(R.id.sendSMSBtn)
    Button sendSMSBtn;

    @Bind(R.id.autoLogin)
    CheckBox autoLogin;



    @Bind(R.id.rememberPwd)
    CheckBox rememberPwd;
    @Bind(R.id.autoLoginLayout)
    RelativeLayout autoLoginLayout;



    /**
     * Phone number without formatting spaces; set by login, requestSmsCode and loadSavedAccount,
     * and read by validateUser, queryUserInfo and the success branch of handler.
     */
    private String phoneNumber;
    String password;
    UserInfoBean userInfo;

    /**
     * Created while the activity is constructed on the main thread, so every case runs there and
     * may touch views; each case casts msg.obj to the type its branch expects.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6000002:
                    // 登录成功
                    showToast(msg.obj.toString());
                    Logger.debug("登录成功" + msg.obj+"======");
                    // Starts the validation step; case 6000027 below continues the chain with
                    // queryUserInfo.
                    validateUser();
                    // The logged-in user is what isLoggedIn() and the message pages read.
                    MyApplication.getInstance().setUser(new UserBean(phoneNumber));
                    // Replaced on every successful login, so the shared bean holds the phone and
                    // password of the latest one.
                    MainApplication.commonBean = new CommonBean();
                    MainApplication.commonBean.setMobile(phoneNumber);
                    MainApplication.commonBean.setPwd(password);
                    // doLogin cleared "pass" before sending, so the password is written back only
                    // on a service-password success and only while "remember password" is on.
                    if( serviceLoginMode && CacheUtils.EncryptedUserStore.getBooleanFlag(LoginActivity.this,"isRemember")){//is remember password
                        CacheUtils.EncryptedUserStore.putEncryptedValue("pass", password, LoginActivity.this);
                    }
                    break;
                case 9000002:
                    // 登录失败
                    showToast(msg.obj.toString());
                    Logger.debug("LOGIN_FAILURE" + msg.obj+"======");
                    CacheUtils.EncryptedUserStore.putEncryptedValue("pass", "", LoginActivity.this);
                    break;
                case 6000029:
                    // 短信验证码获取成功
                    password = (String) msg.obj;
                    showToast(msg.obj.toString());
                    // Starting the countdown here keeps the send button disabled until it finishes
                    // or is cancelled.
                    smsTimer.start();
                    Logger.debug("短信验证码获取成功");
                    break;
                case 9000029:
                    // 短信验证码获取失败
                    showToast(msg.obj.toString());
                    // CountDownTimer.cancel does not call onFinish, so onFinish is called
                    // explicitly to put the button back into its resend state at once; the same
                    // pair recurs throughout this class.
                    smsTimer.cancel();
                    smsTimer.onFinish();
                    Logger.debug("短信验证码获取失败" + msg.obj);
                    break;
                case 6000027:
                    // 验证用户信息成功
                    Logger.debug("验证用户信息成功");
                    valiUser = (ValiUserBean) msg.obj;
                    queryUserInfo();
                    break;
                case 9000027:
                    // 验证用户信息失败
                    showToast(msg.obj.toString());
                    Logger.debug("验证用户信息失败" + msg.obj);
                    break;
                case 6000028:
                    // 根据手机号码获取用户信息成功
                    userInfo = (UserInfoBean) msg.obj;

                    // An empty string stands in for a missing phone number; the fourth argument is
                    // passed as empty.
                    UserHelp.UserInfoBean us = new UserHelp.UserInfoBean(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber, userInfo.getMemberNickname(),
                            userInfo.getMemberHeadimage(), "", userInfo.getMemberShopUserId());
                    MainApplication.userHelp.setUserInfo(us);
                    Logger.debug("根据手机号码获取用户信息成功");
                    enterHome();
                    break;
                case 9000028:
                    // 根据手机号码获取用户信息失败
                    showToast(msg.obj.toString());
                    Logger.debug("根据手机号码获取用户信息失败" + msg.obj);
                    break;
                case 17:
                    // 短信验证码自动填入
                    passwordEdit.setText((String) msg.obj);
                    break;
                case 6000032:
                    // 版本更新
                    VersionUpdateInfo version = (VersionUpdateInfo) msg.obj;
                    VersionUpdateHelper updater = new VersionUpdateHelper();
                    updater.handleUpdate(LoginActivity.this, version, null, true);

                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // setContentView must come first, because bind's required lookups fail for ids not yet in
        // the layout.
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        ScreenHelper.apply(this);

        initTitleBar();

        setupListeners();
        SmsChecker.reset();
        smsReceiver = new AutoMessageReceiver(handler);
        // Subscribes smsReceiver to the SMS-received broadcast action for as long as the activity
        // lives; the matching unregister is in onDestroy.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

        // Loads the saved phone and password into the fields and members before the auto-login
        // check below reads them; the stored token is then removed, so this screen starts without
        // one.
        loadSavedAccount();
        CacheUtils.EncryptedUserStore.removeValue(LoginActivity.this,"token");
        checkVersion();

        // Auto-login needs the intent not to opt out (default true), the isAuto flag, and both
        // values from loadSavedAccount; the password is loaded only when isRemember is set, and
        // checking autoLogin forces rememberPwd on.
        if (getIntent().getBooleanExtra("isNeedAutoLogin", true) && CacheUtils.EncryptedUserStore.getBooleanFlag(LoginActivity.this, "isAuto") && !TextUtils.isEmpty(phoneNumber) &&
                !TextUtils.isEmpty(password)){

            // Passes true, so auto-login uses the service-password type regardless of
            // serviceLoginMode.
            doLogin(phoneNumber,password,true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        activityHelper.dismiss();
        super.onDestroy();
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer= null;
        }
        SmsChecker.release();
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void onStop() {
        // Leaving the screen abandons any countdown and resets the button to resend, so on return
        // the user can request a code right away.
        super.onStop();
        smsTimer.cancel();
        smsTimer.onFinish();
    }

    /**
     * 根据手机号码验证用户信息
     */
    private void validateUser() {
        // The @1 slot lines up with the single phoneNumber argument passed to buildRequest; the
        // other requests in this class use the same template pattern with @2 and @3 for further
        // arguments.
        String param = "{method:\"valiUser\",type:\"2\",params:{\"utel\":\"@1\"}}";
        param = RequestClient.buildRequest(param, phoneNumber);
        Logger.debug("--验证用户信息--请求内容：" + param);
        // The callback is handed handler, so the outcome arrives through handler's switch rather
        // than as a return value.
        RequestHelper.request(this, param, new ValidateUserCallback(handler, this, true), 0);
    }

    /**
     * 根据手机号码查询用户信息
     */
    private void queryUserInfo() {
        String param = "{method:\"userInfo\",type:\"2\",params:{\"utel\":\"@1\"}}";
        param = RequestClient.buildRequest(param, phoneNumber);
        Logger.debug("--根据手机号查询用户信息--请求内容：" + param);
        RequestHelper.request(this, param, new UserInfoCallback(handler, LoginActivity.this, true), 0);
    }

    /**
     * 进入首页，未绑定店铺时进入店铺列表
     */
    public void enterHome() {
        // An empty shop id opens the shop list page and leaves this activity open; otherwise
        // MainActivity starts and this activity finishes.
        if (TextUtils.isEmpty(valiUser.getShopId())) {
            new Router(this).navigate("/ecsmc-static/static/cp/html/shoplist.html", "",
                    "", false);
        } else {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 按返回键时处理验证码相关状态
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SmsChecker.check(LoginActivity.this);
            SmsChecker.dispatch(null, LoginActivity.this);
        }
        // Back still falls through to super after the SmsChecker calls, so the default back
        // handling runs as well.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 布局点击事件
     */
    @OnClick({R.id.tv_login_servpwd, R.id.tv_login_smspwd, R.id.et_email_phone,
            R.id.btn_login, R.id.tv_scoll, R.id.tv_forget_password, R.id.sendSMSBtn, R.id.login_screen})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scoll://触摸整个ScollView
                hideKeyboard();
                setupListeners();
                Logger.debug(accountEdit.getText().toString()+ "=============整个Scollview被监听了==========");

                break;
            case R.id.tv_login_servpwd://服务密码单选按钮
                // Switching to service mode clears the password, restores the auto-login row,
                // hides the send button and stops the countdown.
                setAutoLoginVisible(true);
                passwordEdit.setText("");
                serviceLoginMode =true;
                tvLoginServpwd.setBackgroundResource(R.drawable.btn_sev_selected);
                tvLoginSmspwd.setBackgroundResource(R.drawable.btn_msgpwd_normal);
                  sendSMSBtn.setVisibility(View.GONE);
                smsTimer.cancel();

                // Spaces from the formatted account text are stripped before updateSendButton's
                // empty check.
                updateSendButton(accountEdit.getText().toString().replace(" ", ""));

                Logger.debug(passwordEdit.getText().toString() + "=============服务密码登录==========");
                passwordEdit.setHint("服务密码");

                break;
            case R.id.tv_login_smspwd://短信验证单选按钮
                // SMS mode hides the auto-login row and shows the send button; unlike service mode
                // it leaves smsTimer as it is.
                setAutoLoginVisible(false);
                serviceLoginMode =false;
                passwordEdit.setText("");
                sendSMSBtn.setVisibility(View.VISIBLE);
                tvLoginServpwd.setBackgroundResource(R.drawable.btn_sev_normal);
                tvLoginSmspwd.setBackgroundResource(R.drawable.btn_msgpwd_selected);
                passwordEdit.setHint("短信验证码");
                Logger.debug(passwordEdit.getText().toString()  + "=============短信密码登录==========");

                break;
            case R.id.sendSMSBtn://获取短信密码按钮
                sendSMSBtn.setVisibility(View.VISIBLE);
                // A code is requested only when the button shows the resend text and is clickable,
                // which is the state onFinish leaves, so taps during the countdown do nothing; the
                // timer starts first and requestSmsCode cancels it if the number is invalid.
                if (sendSMSBtn.getText().equals("重发") && sendSMSBtn.isClickable()) {
                    smsTimer.start();
                    requestSmsCode();
                }
                updateSendButton(accountEdit.getText().toString().replace(" ", ""));
                Logger.debug(sendSMSBtn.getText().toString()+ "=============获取短信验证码==========");

                break;
            case R.id.btn_login://登录按钮
                login();
                break;
            case R.id.tv_forget_password:
                openForgetPassword(); // 点击忘记密码按钮
                break;
            case R.id.et_email_phone:
                break;
            default:
                ;
        }
    }

    /**
     * 设置自动登录是否显示
     */
    private void setAutoLoginVisible(boolean visible){
        if(visible){
            autoLoginLayout.setVisibility(View.VISIBLE);
        } else {
            autoLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 校验输入并登录
     */
    public void login() {

        // Removing the formatter's spaces turns '123 4567 8901' into '12345678901', 11 characters;
        // only the lower bound of 11 is checked, so longer input passes.
        phoneNumber = accountEdit.getText().toString().replace(" ", "").trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号码为空，请重新输入！");
            // Phone errors also reset the countdown, while service-mode password errors leave it
            // untouched.
            smsTimer.cancel();
            smsTimer.onFinish();
            return;
        } else if (phoneNumber.length() < 11) {
            showToast("您输入的手机号码不足11位，请重新输入！");
            smsTimer.cancel();
            smsTimer.onFinish();
            return;
        }
        password = passwordEdit.getText().toString().trim();
        // Both modes need a non-empty value of at least 6 characters; only the empty SMS-code case
        // resets the countdown.
        if(serviceLoginMode){
            if (TextUtils.isEmpty(password)) {
                showToast("服务密码为空，请重新输入！");
                return;
            } else if (password.length() < 6) {
                showToast("您输入的服务密码不足6位，请重新输入！");
                return;
            }
        }else{

            if (TextUtils.isEmpty(password)) {
                showToast("短信密码为空，请重新输入！");
                smsTimer.cancel();
                smsTimer.onFinish();
                return;
            } else if (password.length() < 6) {
                showToast("您输入的短信密码不足6位，请重新输入！");
                return;
            }
        }


        // The password is sent as typed, and serviceLoginMode picks the login type.
        doLogin(phoneNumber, password, serviceLoginMode);
    }

    /**
     * 获取短信验证码
     */
    public void requestSmsCode() {
        // Same phone checks as login; on failure the timer just started by onClick is cancelled
        // and the button reset, so no countdown runs for a rejected number.
        phoneNumber = accountEdit.getText().toString().replace(" ", "").trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号码为空，请重新输入！");
            smsTimer.cancel();
            smsTimer.onFinish();
            return;
        } else if (phoneNumber.length() < 11) {
            showToast("您输入的手机号码不足11位，请重新输入！");
            smsTimer.cancel();
            smsTimer.onFinish();
            return;
        }

        sendSmsCode(phoneNumber);
    }

    /**
     * A Counter with index 10000 opens MainActivity and closes this screen; other indexes are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(Counter counter) {
        switch (counter.getIndex()) {
            case 10000: // 关闭登录页
                Logger.debug("----===CLOSE_LOGIN===");
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 根据手机号码发送短信验证码
     *
     * @param phoneNumber 手机号码
     */
    private void sendSmsCode(String phoneNumber) {
        // The parameter shadows the phoneNumber field; the result reaches handler, whose success
        // case starts the countdown.
        String param = "{method:\"smsCode\",type:\"2\",params:{\"utel\":\"@1\"}}";
        param = RequestClient.buildRequest(param, phoneNumber);
        Logger.debug("--获取短信验证码--请求内容：" + param);
        RequestHelper.request(this, param, new SmsCodeCallback(handler, this, true), 0);
    }

    /**
     * 加载保存的账户信息
     */
    private void loadSavedAccount() {
        initTitleBar();
        activityHelper = new ActivityHelper(LoginActivity.this);

        // The stored number is shown in spaced form via PhoneFormatter but kept unspaced in
        // phoneNumber, which the auto-login check in onCreate reads.
        phoneNumber = CacheUtils.EncryptedUserStore.getEncryptedValue(this, "tel");
        if (!TextUtils.isEmpty(phoneNumber)) {
            String account = PhoneFormatter.format(phoneNumber);
            accountEdit.setText(account);
        }
        boolean isRember = CacheUtils.EncryptedUserStore.getBooleanFlag(LoginActivity.this, "isRemember");
        boolean isAuto = CacheUtils.EncryptedUserStore.getBooleanFlag(LoginActivity.this, "isAuto");
        // Without the remember flag, password keeps its previous value, null when nothing set it
        // earlier, so onCreate's auto-login check fails.
        if (isRember) {
            password = CacheUtils.EncryptedUserStore.getEncryptedValue(this, "pass");
            passwordEdit.setText(password);
        }
        // setupListeners ran earlier in onCreate, so these calls can fire onCheckedChanged, which
        // writes flag values back to the store.
        rememberPwd.setChecked(isRember);
        autoLogin.setChecked(isAuto);

    }

    /**
     * 初始化的监听器
     */
    private void setupListeners() {
        model = new ContextHolder(this);
        // The intent's isLock extra defaults to 0 when absent.
        SmsChecker.lockMode = getIntent().getIntExtra("isLock", 0);

        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                prevLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming resets the text, which re-enters this watcher; the cursor is then moved
                // to the end.
                if (s.toString().startsWith(" ") || s.toString().endsWith(" ")) {
                    accountEdit.setText(s.toString().trim());
                    accountEdit.setSelection(accountEdit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = accountEdit.getText().toString();
                curLength = text.length();
                // When the text grows to 4 or 9 characters a space goes before the last one: typed
                // '1234' becomes '123 4', later '123 45678' becomes '123 4567 8', giving 3-4-4
                // groups. The new lengths 5 and 10 don't match again, so the re-entrant setText
                // doesn't loop.
                if (curLength > prevLength && (text.length() == 4 || text.length() == 9)) {
                    StringBuffer buff = new StringBuffer(text);
                    buff.insert(text.length() - 1, " ");
                    accountEdit.setText(buff.toString());
                    accountEdit.setSelection(accountEdit.getText().length());
                }
            }
        });

        activityHelper.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showToast("登录取消");
            }
        });

        rememberPwd.setOnCheckedChangeListener(this);
        autoLogin.setOnCheckedChangeListener(this);
    }

    /**
     * Keeps the flags consistent: clearing remember clears auto-login and setting auto-login sets
     * remember, so a stored isAuto of true comes with isRemember true. Each nested setChecked
     * re-enters this method for the other box, which stores that box's flag.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rememberPwd:
                if(!isChecked){
                    autoLogin.setChecked(false);
                }
                CacheUtils.EncryptedUserStore.putBooleanFlag("isRemember", isChecked, LoginActivity.this);

                break;
            case R.id.autoLogin:
                if(isChecked){
                    rememberPwd.setChecked(true);
                }
                CacheUtils.EncryptedUserStore.putBooleanFlag("isAuto", isChecked, LoginActivity.this);
                break;
            default:
                ;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        this.titleBar = (TitleBar) this.findViewById(R.id.titleBar);
        this.setupTitleBar(ContextCompat.getColor(MainApplication.appContext, R.color.white), "用户登录", new Object[]{R.mipmap.icon_basic_back});
        titleBar.setImmersive(false);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onTitleButtonClick(int index) {
        // Only index 0 is handled; it closes the screen.
        switch (index) {
            case 0:
                finish(); // 退出当前界面
                break;
        }
    }

    /**
     * 更新发送验证码按钮状态
     */
    public void updateSendButton(String phoneNumber) {
        // An empty number cancels the countdown; both branches end with onFinish, which leaves the
        // button showing the resend text and enabled.
        if (TextUtils.isEmpty(phoneNumber)) {
            // 没有输入号码
            smsTimer.cancel();
            smsTimer.onFinish();
        } else {
            sendSMSBtn.setEnabled(false);
            smsTimer.onFinish();
        }
    }

    /**
     * An inner class so its callbacks can update sendSMSBtn; CountDownTimer delivers them on the
     * thread that created it, here the main thread.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) {
                // Integer division drops the fraction, so 30500 ms left shows '30s'.
                sendSMSBtn.setText(millisUntilFinished / 1000 + "s");
                sendSMSBtn.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            sendSMSBtn.setText("重发");
            sendSMSBtn.setEnabled(true);
        }
    }

    /**
     * 执行登录
     * @param phone 手机号码
     * @param pass 密码
     * @param isService 是否为服务密码
     */
    public void doLogin(String phone,String pass,boolean isService){

        // The phone number is saved before the request, so it is prefilled next time even if login
        // fails; the stored password is cleared and handler writes it back only after a remembered
        // service-mode success.
        CacheUtils.EncryptedUserStore.putEncryptedValue("tel", phone, context);
        CacheUtils.EncryptedUserStore.putEncryptedValue("pass", "", context);

        String param = "";
        // Both branches send the same template and differ only in the type value, taken from the
        // serlogin or smslogin string resource.
        if(isService){
            param = "{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}";
            param = RequestClient.buildRequest(param, phone, pass,getString(R.string.serlogin));
            Logger.debug("--服务密码登录--");
            RequestHelper.request(this, param, new LoginCallback(handler, this, true), 0);
        }else{
            param = "{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}";
            param = RequestClient.buildRequest(param, phone, pass,getString(R.string.smslogin));
            Logger.debug("--验证码登录--");
            RequestHelper.request(this, param, new LoginCallback(handler, this, true), 0);
        }
    }

    /**
     * 跳转到忘记密码页面
     */
    private void openForgetPassword(){
        Router router = new Router(LoginActivity.this);
        // Opens the password-reset page under ApiRequests.baseUrl with the title passed as the
        // second argument.
        router.navigate(ApiRequests.baseUrl + "/wap/static/doBusiness/PwdReset.html","忘记密码", "",false);
    }

    /**
     * 检测版本更新
     */
    private void checkVersion(){
        String param = "{method:\"util/version\",type:\"2\",params:{}}";
        param = RequestClient.buildRequest(param);
        Logger.debug("--版本更新--请求内容：" + param);
        // Unlike the other requests here, VersionCallback gets false as its last argument; the
        // update info reaches handler, which hands it to VersionUpdateHelper.
        RequestHelper.request(this, param, new VersionCallback(handler, this, false), 0);
    }
}
