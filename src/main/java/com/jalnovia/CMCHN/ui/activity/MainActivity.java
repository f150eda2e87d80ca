/*
 * Hosts the main screen: a bottom menu built from the application's UpdateConfig list, plus tab
 * fragments kept in one container under tag strings. showTab is the single switch point: it finds
 * or creates the fragment for a tag, hides every other tagged fragment, stores the tag in
 * MenuTabStore, then reads it back through selectedTabIndex to highlight the menu item. Links in
 * this app's own scheme are routed from both the starting intent and later ones delivered to
 * onNewIntent. The back key goes first to the current tab's fragment, then falls back to TAB_MAIN,
 * and from there asks before leaving for the home screen.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.CMCHN.route.SchemeRouter;
import com.jalnovia.CMCHN.ui.fragment.HDFragment;
import com.jalnovia.CMCHN.ui.fragment.MainWapFragment;
import com.jalnovia.CMCHN.ui.fragment.MyselfFragment;
import com.jalnovia.hun.lib.base.activity.BaseFragment;
import com.jalnovia.hun.lib.base.model.UpdateConfig;
import com.jalnovia.hun.lib.base.tab.TabPage;
import com.jalnovia.hun.lib.utils.MenuTabStore;
import com.jalnovia.hun.lib.view.menu.BottomMenu;
import com.jalnovia.hun.lib.view.menu.MenuItem;

import java.util.List;

public class MainActivity extends JTActivity implements BottomMenu.OnMenuClickListener {

    private BottomMenu bottomMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initMenu();
        setupTabs();
        routeScheme(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeScheme(intent);
    }

    /**
     * A hncmckh link opened from a page (a VIEW intent) goes to SchemeRouter through a Router.
     */
    private void routeScheme(Intent intent) {
        if (intent != null && SchemeRouter.isOwnScheme(intent.getDataString())) {
            // isNeedLogin defaults to false when the intent lacks that extra.
            new Router(this).navigate(intent.getDataString(), "", "", intent.getBooleanExtra("isNeedLogin", false));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void initMenu() {
        LinearLayout menubottomlayout = (LinearLayout) findViewById(R.id.menubottomlayout);
        bottomMenu = new BottomMenu(menubottomlayout, this);
    }

    /**
     * Menu items follow the order of the application's UpdateConfig list, whose version field holds
     * the icon name. An icon name with no matching drawable gives resource id 0. TAB_MAIN is always
     * opened at the end.
     */
    private void setupTabs() {
        bottomMenu.clearItems();
        List<UpdateConfig> configs = MainApplication.getInstance().getItems();
        for (int i = 0; i < configs.size(); i++) {
            UpdateConfig config = configs.get(i);
            int resId = MainApplication.getInstance().getResources().getIdentifier(config.getVersion(), "drawable", MainApplication.getInstance().getPackageName());
            MenuItem menuItem = new MenuItem(this, config.getType());
            menuItem.setIcon(resId);
            menuItem.setTitle(config.getTitle());
            bottomMenu.addItem(menuItem);
        }
        bottomMenu.refresh();
        showTab("TAB_MAIN");
    }

    public Fragment showTab(String tag) {
        FragmentManager lFM = getSupportFragmentManager();
        Fragment lF = lFM.findFragmentByTag(tag);
        FragmentTransaction lFT = lFM.beginTransaction();
        // A fragment is created only on the first visit to a tag; later visits show the existing
        // instance, so each tab keeps its state while hidden.
        if (lF == null) {
            lF = createFragment(tag);
            lFT.add(R.id.frame_content, lF, tag);
        } else {
            lFT.show(lF);// 打开页面
        }
        // Every fragment tagged with anything other than the requested tag is hidden in the same
        // transaction; untagged fragments are left as they are.
        List<Fragment> lFList = lFM.getFragments();
        if (lFList != null) {
            for (Fragment f : lFList) {
                if (f != null) {
                    String tagn = f.getTag();
                    if (tagn != null && !tagn.equals(tag)) {
                        lFT.hide(f);
                    }
                }
            }
        }
        // A fragment created just above has no activity until the transaction commits, so
        // onTabSelected runs only on revisits. The cast requires each tab fragment to implement
        // TabPage, otherwise it throws ClassCastException.
        if (lF != null && lF.getActivity() != null) {
            ((TabPage) lF).onTabSelected();
        }
        // The tag must be stored before selectedTabIndex runs, because that method reads the
        // current tab back from MenuTabStore rather than taking it as a parameter.
        MenuTabStore.getInstance().setCurrentMenuTab(tag, this);
        bottomMenu.setSelected(selectedTabIndex());
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
        // of throwing. The cost is that the change may be lost if the activity is restored.
        lFT.commitAllowingStateLoss();
        return lF;
    }

    /**
     * Gives a 1-based menu index matching onMenuClick. For example, TAB_CJ yields 3, while null or
     * an unknown tag keeps the starting value 4, the same as TAB_MY.
     */
    private int selectedTabIndex() {
        int index = 4;
        String menuTab = MenuTabStore.getInstance().getCurrentMenuTab(MainActivity.this);
        if ("TAB_MAIN".equals(menuTab)) {
            index = 1;
        } else if ("TAB_CJ".equals(menuTab)) {
            index = 3;
        } else if ("TAB_ACTIVITY".equals(menuTab)) {
            index = 2;
        } else if ("TAB_MY".equals(menuTab)) {
            index = 4;
        }
        return index;
    }

    //创建页面
    private Fragment createFragment(String tag) {
        // Tags other than TAB_MAIN and TAB_ACTIVITY all get a MyselfFragment; for example,
        // showTab("TAB_CJ") would add a MyselfFragment stored under the TAB_CJ tag.
        return "TAB_MAIN".equals(tag) ? new MainWapFragment()
                : "TAB_ACTIVITY".equals(tag) ? new HDFragment()
                : "TAB_MY".equals(tag) ? new MyselfFragment()
                : new MyselfFragment();
    }

    @Override
    public void onTitleButtonClick(int type) {

    }

    @Override
    public void onMenuClick(int index) {
        // The cases match selectedTabIndex, but index 3, which that method gives to TAB_CJ, does
        // nothing here, as does any other index.
        switch (index) {
            case 1:
                showTab("TAB_MAIN");
                break;
            case 2:
                showTab("TAB_ACTIVITY");
                break;
            case 4:
                showTab("TAB_MY");
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for changing tab by menu index, with the same mapping and the same ignored
     * indexes as onMenuClick.
     */
    public void switchTab(int index) {
        onMenuClick(index);
    }

    /**
     * Turns result codes 1000 to 1004 into toasts for share success, failure and cancel and for
     * save success and failure; other codes are ignored.
     */
    Handler shareHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    showToast("分享成功");
                    break;
                case 1001:
                    showToast("分享失败");
                    break;
                case 1002:
                    showToast("分享取消");
                    break;
                case 1003:
                    showToast("保存成功");
                    break;
                case 1004:
                    showToast("保存失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true when the back press has been handled. If the fragment does not consume it and
     * the tab is not TAB_MAIN (a null tag included), the view switches to TAB_MAIN. A false result
     * is therefore only possible on TAB_MAIN and tells onKeyDown to offer leaving.
     */
    private boolean handleBackPress() {
        String tag = MenuTabStore.getInstance().getCurrentMenuTab(MainActivity.this);
        boolean result = false;

        if (tag != null) {
            FragmentManager fm = getSupportFragmentManager();
            // The cast requires each tab fragment to extend BaseFragment.
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);

            if (fragment != null) {//如果在当前fragment中响应返回键了，就标记为true
                result = fragment.handleBackPressed();
            }
        }
        if (!result && !"TAB_MAIN".equals(tag)) {
            showTab("TAB_MAIN");
            result = true;
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses always return true, so the system never finishes the activity on its own;
        // leaving happens only through the dialog's confirm button.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!handleBackPress()) {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("亲，真的忍心离开吗？")
                        .setCancelText("再看看吧")
                        .setConfirmText("残忍离开")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The activity finishes and the device home screen is then
                                // started, so confirming both closes this screen and takes the
                                // user out of the app's UI.
                                sDialog.cancel();
                                MainActivity.this.finish();
                                goHome();
                            }
                        }).show();
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
