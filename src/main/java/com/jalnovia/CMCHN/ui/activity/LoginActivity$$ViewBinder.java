/*
 * Wires the login layout's views into LoginActivity fields, following ButterKnife's ViewBinder
 * contract. bind looks up each required view by resource id in source, casts it into the matching
 * target field and, for the clickable ones, installs a listener that forwards to target.onClick.
 * unbind clears the same twelve fields so the activity stops referencing the views. bind must run
 * after the layout is set, since every lookup is a required one and fails when the id is absent.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.CMCHN.R;
import com.jalnovia.hun.lib.view.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are searched (the activity itself when ButterKnife.bind(this) is used);
   * the single local view is reused for every lookup, so each listener is attached before view is
   * reassigned to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_servpwd, "field 'tvLoginServpwd' and method 'onClick'");
    target.tvLoginServpwd = finder.castView(view, R.id.tv_login_servpwd, "field 'tvLoginServpwd'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession; all
    // eight listeners in this method forward to the same target.onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_smspwd, "field 'tvLoginSmspwd' and method 'onClick'");
    target.tvLoginSmspwd = finder.castView(view, R.id.tv_login_smspwd, "field 'tvLoginSmspwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The account field gets a click listener too, but onClick does nothing for its id.
    view = finder.findRequiredView(source, R.id.et_email_phone, "field 'accountEdit' and method 'onClick'");
    target.accountEdit = finder.castView(view, R.id.et_email_phone, "field 'accountEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_screen, "field 'loginScreen' and method 'onClick'");
    target.loginScreen = finder.castView(view, R.id.login_screen, "field 'loginScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tv_scoll id is bound to the scrollview field, so a tap on the scroll view reaches
    // onClick, which hides the keyboard there.
    view = finder.findRequiredView(source, R.id.tv_scoll, "field 'scrollview' and method 'onClick'");
    target.scrollview = finder.castView(view, R.id.tv_scoll, "field 'scrollview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // passwordEdit, autoLogin, rememberPwd and autoLoginLayout are bound only as fields, so
    // tapping them never reaches onClick; the two check boxes report through onCheckedChanged
    // instead.
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.sendSMSBtn, "field 'sendSMSBtn' and method 'onClick'");
    target.sendSMSBtn = finder.castView(view, R.id.sendSMSBtn, "field 'sendSMSBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.autoLogin, "field 'autoLogin'");
    target.autoLogin = finder.castView(view, R.id.autoLogin, "field 'autoLogin'");
    view = finder.findRequiredView(source, R.id.rememberPwd, "field 'rememberPwd'");
    target.rememberPwd = finder.castView(view, R.id.rememberPwd, "field 'rememberPwd'");
    view = finder.findRequiredView(source, R.id.autoLoginLayout, "field 'autoLoginLayout'");
    target.autoLoginLayout = finder.castView(view, R.id.autoLoginLayout, "field 'autoLoginLayout'");
  }

  /**
   * Only nulls the fields; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvLoginServpwd = null;
    target.tvLoginSmspwd = null;
    target.accountEdit = null;
    target.btnLogin = null;
    target.loginScreen = null;
    target.tvForgetPassword = null;
    target.scrollview = null;
    target.passwordEdit = null;
    target.sendSMSBtn = null;
    target.autoLogin = null;
    target.rememberPwd = null;
    target.autoLoginLayout = null;
  }
}
