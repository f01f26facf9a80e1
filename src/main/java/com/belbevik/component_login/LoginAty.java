/*
 * Sign-in screen with two modes, SMS code and password, switched by setMode. onClick checks the
 * phone and the agreement, then calls LoginViewModel. A result on codeLiveData starts the resend
 * countdown and stores the code key that code sign-in needs. A result on userLiveData replaces the
 * stored user and closes the screen. The handler-driven countdown is removed in onDestroy.
 */
package com.belbevik.component_login;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.MetaDataKey;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.vm.AppUserViewModel;

import java.util.HashMap;

/**
 * Sign-in ("/login/login"): by phone and SMS code (an unknown phone gets an account) or by phone
 * and password. The signed-in user is kept (BaseApp, UserDatabase, MMKV "username") and posted on
 * AppUserViewModel.userLiveData for the screens waiting on it. Third-party and one-key sign-in are
 * services that fail here with "not available".
 */
public class LoginAty extends BaseAty {
  @BindView(R2.id.txt_login_title) TextView txtLoginTitle;
  @BindView(R2.id.txt_phone_hint) TextView txtPhoneHint;
  @BindView(R2.id.txt_username) EditText txtUsername;
  @BindView(R2.id.txt_code) EditText txtCode;
  @BindView(R2.id.txt_get_code) TextView txtGetCode;
  @BindView(R2.id.bt_login) Button btLogin;
  @BindView(R2.id.img_username_clear) ImageView imgUsernameClear;
  @BindView(R2.id.group_code) Group groupCode;
  @BindView(R2.id.img_code_clear) ImageView imgCodeClear;
  @BindView(R2.id.txt_passwd) EditText txtPasswd;
  @BindView(R2.id.group_passwd) Group groupPasswd;
  @BindView(R2.id.txt_passwd_hint) TextView txtPasswdHint;
  @BindView(R2.id.txt_forget_passwd) TextView txtForgetPasswd;
  @BindView(R2.id.bt_passwd_login) TextView btPasswdLogin;
  @BindView(R2.id.bt_register) TextView btRegister;
  @BindView(R2.id.bt_phone_login) TextView btPhoneLogin;
  @BindView(R2.id.group_third_login) Group groupThirdLogin;
  @BindView(R2.id.guideline_code) Guideline guidelineCode;
  @BindView(R2.id.guideline_passwd) Guideline guidelinePasswd;
  @BindView(R2.id.check_agree) CheckBox checkAgree;
  @BindView(R2.id.txt_protocol) TextView txtProtocol;
  @BindView(R2.id.group_protocol) Group groupProtocol;

  private LoginViewModel loginViewModel;
  private AppUserViewModel appUserViewModel;
  /**
   * Chooses which sign-in the login button performs; only setMode changes it.
   */
  private boolean passwdMode;
  /**
   * Null until a code has been sent; code sign-in is refused while it is null.
   */
  private String codeKey;
  private final Handler handler = new Handler();
  /**
   * Seconds left before another code may be requested; reset to 60 when the countdown ends.
   */
  private int remainTime = 60;
  /**
   * Runs once a second. Starting from 60, it shows 60, 59 … 1 with the button disabled. On the
   * 61st run, 60 s after the first, it re-enables the button, resets the counter and posts nothing
   * more, which ends the chain.
   */
  private final Runnable countTime = new Runnable() {
    @Override
    public void run() {
      if (remainTime > 0) {
        txtGetCode.setText(String.format("重新发送（%ds）", remainTime));
        txtGetCode.setEnabled(false);
        remainTime--;
        handler.postDelayed(this, 1000);
      } else {
        txtGetCode.setText(R.string.send_code);
        txtGetCode.setEnabled(true);
        remainTime = 60;
      }
    }
  };

  @Override
  protected int getContentViewId() {
    return R.layout.aty_login;
  }

  @Override
  protected void init() {
    super.init();
    initStatusBar();
    loginViewModel = getAtyScopeVM(LoginViewModel.class);
    appUserViewModel = getAppScopeVM(AppUserViewModel.class);
    // The third-party buttons show only when the app's meta-data lists supported services under
    // AUTH_SUPPORTS.
    groupThirdLogin.setVisibility(TextUtils.isEmpty(AppUtils.getAppInfo().getString(MetaDataKey.AUTH_SUPPORTS)) ? View.GONE : View.VISIBLE);
    setMode(false);
    loginViewModel.codeLiveData.observe(this, bean -> {
      if (bean != null) {
        String token = bean.getToken();
        // A token such as "k1||Sent" carries a message: codeKey becomes "k1" and "Sent" is
        // toasted. The pipes are escaped because split takes a regex, where "|" means alternation.
        if (token.contains("||")) {
          String[] split = token.split("\\|\\|");
          codeKey = split[0];
          ToastUtils.showShort(split[1]);
        } else {
          codeKey = token;
        }
        // Failed requests post null and so start no countdown.
        handler.post(countTime);
      }
    });
    loginViewModel.userLiveData.observe(this, user -> {
      if (user != null) {
        // Deleting before inserting leaves one stored user, the one just signed in.
        UserDatabase.getInstance().getUserDao().deleteAll();
        UserDatabase.getInstance().getUserDao().insert(user);
        BaseApp.getInstance().setUserEntity(user);
        // Remembers the phone as typed, untrimmed.
        mmkv.encode("username", txtUsername.getText().toString());
        // Notifies the app-scope model that screens waiting on sign-in observe.
        appUserViewModel.userLiveData.postValue(user);
        // a guest sent here from an ask form goes on to it
        if ("govAsk".equals(getIntent().getStringExtra("TYPE"))) {
          ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("TYPE", "govAsk")
                  .withString("MOLD", getIntent().getStringExtra("MOLD")).withString("cateId", getIntent().getStringExtra("cateId")).navigation();
        }
        finish();
      }
    });
  }

  /**
   * Shows the fields of one mode and the button that leads to the other; the title follows the
   * mode.
   */
  private void setMode(boolean passwd) {
    passwdMode = passwd;
    groupCode.setVisibility(passwd ? View.GONE : View.VISIBLE);
    groupPasswd.setVisibility(passwd ? View.VISIBLE : View.GONE);
    btPasswdLogin.setVisibility(passwd ? View.GONE : View.VISIBLE);
    btPhoneLogin.setVisibility(passwd ? View.VISIBLE : View.GONE);
    txtLoginTitle.setText(passwd ? R.string.login_passwd_title : R.string.login_code_title);
  }

  @OnTextChanged(R2.id.txt_username)
  void txtUsername(CharSequence s) {
    imgUsernameClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    // The button is only tinted when the field is empty, not disabled; onClick does the real
    // check.
    btLogin.setTextColor(TextUtils.isEmpty(s) ? Color.parseColor("#B1E4FA") : Color.WHITE);
  }

  @OnTextChanged(R2.id.txt_code)
  void txtCode(CharSequence s) {
    imgCodeClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
  }

  @OnCheckedChanged(R2.id.chk_passwd_show)
  void chkPasswdShow(boolean isChecked) {
    txtPasswd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    // Puts the cursor back at the end of the password after the display change.
    txtPasswd.setSelection(txtPasswd.getText().length());
  }

  @OnClick({R2.id.txt_get_code, R2.id.bt_login, R2.id.img_username_clear, R2.id.img_code_clear, R2.id.txt_forget_passwd,
          R2.id.bt_passwd_login, R2.id.bt_register, R2.id.bt_phone_login, R2.id.img_back, R2.id.img_wx, R2.id.img_qq,
          R2.id.img_weibo, R2.id.img_douyin, R2.id.img_onekey_login})
  void onClick(View v) {
    int id = v.getId();
    // Trimmed, so surrounding spaces don't count toward the 11 characters.
    String phone = txtUsername.getText().toString().trim();
    if (id == R.id.txt_get_code) {
      // Only the length is checked here; any 11 characters are sent.
      if (phone.length() != 11) {
        ToastUtils.showShort(R.string.login_phone_wrong);
        return;
      }
      loginViewModel.sendCode(phone);
    } else if (id == R.id.bt_login) {
      // Checks run in order: phone, agreement, then the active mode's own fields. The first
      // failure is toasted and stops the sign-in.
      if (phone.length() != 11) {
        ToastUtils.showShort(R.string.login_phone_wrong);
      } else if (!checkAgree.isChecked()) {
        ToastUtils.showShort(R.string.login_agree_first);
      } else if (passwdMode) {
        if (TextUtils.isEmpty(txtPasswd.getText())) {
          ToastUtils.showShort(R.string.login_passwd_empty);
          return;
        }
        loginViewModel.passwordLogin(phone, txtPasswd.getText().toString());
      } else if (codeKey == null) {
        ToastUtils.showShort(R.string.login_get_code_first);
      } else if (TextUtils.isEmpty(txtCode.getText())) {
        ToastUtils.showShort("请输入验证码");
      } else {
        loginViewModel.login(phone, txtCode.getText().toString(), codeKey);
      }
    } else if (id == R.id.img_username_clear) {
      txtUsername.setText("");
    } else if (id == R.id.img_code_clear) {
      txtCode.setText("");
    } else if (id == R.id.bt_passwd_login) {
      setMode(true);
    } else if (id == R.id.bt_phone_login || id == R.id.bt_register || id == R.id.txt_forget_passwd) {
      // a new account, or one whose password is forgotten, signs in by code
      setMode(false);
    } else if (id == R.id.img_back) {
      finish();
    } else if (id == R.id.img_onekey_login) {
      ToastUtils.showShort(R.string.login_not_available);
    } else {
      // Any other bound id is one of the four third-party icons; "Douyin" is the fall-through,
      // reached by img_douyin.
      String name = id == R.id.img_wx ? "Wechat" : id == R.id.img_qq ? "QQ" : id == R.id.img_weibo ? "SinaWeibo" : "Douyin";
      Platform platform = ShareSDK.getPlatform(name);
      // Success and cancel do nothing, so authorizing never signs the user in here; an error
      // toasts "not available" through runOnUiThread.
      platform.setPlatformActionListener(new PlatformActionListener() {
        @Override
        public void onComplete(Platform p, int action, HashMap<String, Object> result) {
        }

        @Override
        public void onError(Platform p, int action, Throwable t) {
          runOnUiThread(() -> ToastUtils.showShort(R.string.login_not_available));
        }

        @Override
        public void onCancel(Platform p, int action) {
        }
      });
      platform.authorize();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown so that it doesn't touch the views of a destroyed activity.
    handler.removeCallbacks(countTime);
  }
}
