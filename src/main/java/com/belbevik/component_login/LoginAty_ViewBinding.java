/*
 * Connects LoginAty's view fields and handler methods to the views under a root view, and later
 * disconnects them. The constructor looks up each view by id and stores it in the target's field.
 * It also attaches text watchers, debounced click listeners and a checked-change listener, which
 * forward to txtUsername, txtCode, onClick and chkPasswdShow. Every view that gets a listener is
 * also kept in a field of this class. unbind then nulls the target's fields and detaches those
 * listeners, and it throws if called a second time.
 */
package com.belbevik.component_login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings have been cleared.
   */
  private LoginAty target;

  /**
   * The view and its watcher are kept as a pair because removeTextChangedListener needs the exact
   * watcher instance that was added.
   */
  private View usernameView;

  private TextWatcher usernameTextWatcher;

  private View codeView;

  private TextWatcher codeTextWatcher;

  /**
   * This view and the other click-only views below are kept only so unbind can clear their
   * listeners.
   */
  private View getCodeView;

  private View loginView;

  private View usernameClearView;

  private View codeClearView;

  private View forgetPasswdView;

  private View passwdLoginView;

  private View registerView;

  private View phoneLoginView;

  private View chkPasswdShowView;

  private View backView;

  private View wxView;

  private View qqView;

  private View weiboView;

  private View douyinView;

  private View onekeyLoginView;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set.
   */
  public LoginAty_ViewBinding(LoginAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails if an id is missing from source, and the quoted description strings
   * name the field or method in that error.
   */
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    target.txtLoginTitle = Utils.findRequiredViewAsType(source, R.id.txt_login_title, "field 'txtLoginTitle'", TextView.class);
    target.txtPhoneHint = Utils.findRequiredViewAsType(source, R.id.txt_phone_hint, "field 'txtPhoneHint'", TextView.class);
    // The lookup and the cast are separate steps because the same view is needed both as the
    // target's field and as the host of the watcher.
    view = Utils.findRequiredView(source, R.id.txt_username, "field 'txtUsername' and method 'txtUsername'");
    target.txtUsername = Utils.castView(view, R.id.txt_username, "field 'txtUsername'", EditText.class);
    usernameView = view;
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, passing the field's full current text. The before and after
        // callbacks do nothing.
        target.txtUsername(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    view = Utils.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'txtCode'");
    target.txtCode = Utils.castView(view, R.id.txt_code, "field 'txtCode'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.txtCode(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so a double tap doesn't reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same target.onClick, which has to tell them apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_username_clear, "field 'imgUsernameClear' and method 'onClick'");
    target.imgUsernameClear = Utils.castView(view, R.id.img_username_clear, "field 'imgUsernameClear'", ImageView.class);
    usernameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields bound with no listener, such as this group, are not kept here because unbind has
    // nothing to detach from them.
    target.groupCode = Utils.findRequiredViewAsType(source, R.id.group_code, "field 'groupCode'", Group.class);
    view = Utils.findRequiredView(source, R.id.img_code_clear, "field 'imgCodeClear' and method 'onClick'");
    target.imgCodeClear = Utils.castView(view, R.id.img_code_clear, "field 'imgCodeClear'", ImageView.class);
    codeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPasswd = Utils.findRequiredViewAsType(source, R.id.txt_passwd, "field 'txtPasswd'", EditText.class);
    target.groupPasswd = Utils.findRequiredViewAsType(source, R.id.group_passwd, "field 'groupPasswd'", Group.class);
    target.txtPasswdHint = Utils.findRequiredViewAsType(source, R.id.txt_passwd_hint, "field 'txtPasswdHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_forget_passwd, "field 'txtForgetPasswd' and method 'onClick'");
    target.txtForgetPasswd = Utils.castView(view, R.id.txt_forget_passwd, "field 'txtForgetPasswd'", TextView.class);
    forgetPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_passwd_login, "field 'btPasswdLogin' and method 'onClick'");
    target.btPasswdLogin = Utils.castView(view, R.id.bt_passwd_login, "field 'btPasswdLogin'", TextView.class);
    passwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_phone_login, "field 'btPhoneLogin' and method 'onClick'");
    target.btPhoneLogin = Utils.castView(view, R.id.bt_phone_login, "field 'btPhoneLogin'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupThirdLogin = Utils.findRequiredViewAsType(source, R.id.group_third_login, "field 'groupThirdLogin'", Group.class);
    target.guidelineCode = Utils.findRequiredViewAsType(source, R.id.guideline_code, "field 'guidelineCode'", Guideline.class);
    target.guidelinePasswd = Utils.findRequiredViewAsType(source, R.id.guideline_passwd, "field 'guidelinePasswd'", Guideline.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'txtProtocol'", TextView.class);
    target.groupProtocol = Utils.findRequiredViewAsType(source, R.id.group_protocol, "field 'groupProtocol'", Group.class);
    // This checkbox is bound only to a method. The target has no field for it, and only this class
    // holds a reference.
    view = Utils.findRequiredView(source, R.id.chk_passwd_show, "method 'chkPasswdShow'");
    chkPasswdShowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on, not the button itself.
        target.chkPasswdShow(p1);
      }
    });
    // The back and social-login icons are method-only bindings that all share target.onClick.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "method 'onClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_douyin, "method 'onClick'");
    douyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_onekey_login, "method 'onClick'");
    onekeyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and nulled first, so a second unbind hits the exception
    // above instead of clearing twice.
    LoginAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so they can't be used after
    // unbind.
    target.txtLoginTitle = null;
    target.txtPhoneHint = null;
    target.txtUsername = null;
    target.txtCode = null;
    target.txtGetCode = null;
    target.btLogin = null;
    target.imgUsernameClear = null;
    target.groupCode = null;
    target.imgCodeClear = null;
    target.txtPasswd = null;
    target.groupPasswd = null;
    target.txtPasswdHint = null;
    target.txtForgetPasswd = null;
    target.btPasswdLogin = null;
    target.btRegister = null;
    target.btPhoneLogin = null;
    target.groupThirdLogin = null;
    target.guidelineCode = null;
    target.guidelinePasswd = null;
    target.checkAgree = null;
    target.txtProtocol = null;
    target.groupProtocol = null;

    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    // The watcher has to be removed before its reference is dropped, or it could no longer be
    // detached.
    usernameTextWatcher = null;
    usernameView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    // Each listener is cleared before the view reference is dropped, so a later click can't reach
    // the unbound target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    usernameClearView.setOnClickListener(null);
    usernameClearView = null;
    codeClearView.setOnClickListener(null);
    codeClearView = null;
    forgetPasswdView.setOnClickListener(null);
    forgetPasswdView = null;
    passwdLoginView.setOnClickListener(null);
    passwdLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    ((CompoundButton) chkPasswdShowView).setOnCheckedChangeListener(null);
    chkPasswdShowView = null;
    backView.setOnClickListener(null);
    backView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    douyinView.setOnClickListener(null);
    douyinView = null;
    onekeyLoginView.setOnClickListener(null);
    onekeyLoginView = null;
  }
}
