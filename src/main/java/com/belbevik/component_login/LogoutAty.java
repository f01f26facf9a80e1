/*
 * Deletes the signed-in account after the user confirms it with a verification code. The get-code
 * tap shows progress and calls sendLogoutCode. The code reply sets codeKey and starts a 60-second
 * countdown on the get-code button. The ensure tap requires a code and the acknowledgement box,
 * then sends code and key to logout. A non-empty logout message clears cookies, the stored user,
 * the shared user LiveData and the saved username, then closes the screen.
 */
package com.belbevik.component_login;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.LoginCodeBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogoutAty extends BaseAty {
  @BindView(R2.id.titleBar)
  TitleBar titleBar;
  @BindView(R2.id.img_code_clear)
  ImageView imgCodeClear;
  @BindView(R2.id.txt_code)
  EditText txtCode;
  @BindView(R2.id.txt_get_code)
  TextView txtGetCode;
  @BindView(R2.id.chk_logout)
  CheckBox chkLogout;
  @BindView(R2.id.bt_ensure)
  Button btEnsure;

  private LoginViewModel loginViewModel;
  private AppUserViewModel appUserViewModel;
  private EpProgressDialog progressDialog;
  private UserEntity userEntity;
  /**
   * Stays null until a code reply arrives, so confirming before requesting a code sends key as
   * JSON null.
   */
  private String codeKey;

  private Handler handler = new Handler();
  /**
   * Example: the first run shows 60s, and each second it shows one less down to 1s. When it
   * reaches 0 the label and button are restored and the counter is reset to 60 for the next
   * request.
   */
  private int remainTime = 60;
  Runnable countTime = new Runnable() {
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
        handler.removeCallbacks(this);
      }
    }
  };

  @Override
  protected int getContentViewId() {
    return R.layout.aty_logout;
  }

  @Override
  protected void init() {
    super.init();
    initStatusBar();
    titleBar.setMiddleTitle("删除账号");
    // Clearing the text also fires txtCode, which hides this icon again.
    imgCodeClear.setOnClickListener(v -> txtCode.setText(""));
    loginViewModel = getAtyScopeVM(LoginViewModel.class);
    appUserViewModel = getAppScopeVM(AppUserViewModel.class);
    userEntity = BaseApp.getInstance().getUserEntity();
    loginViewModel.codeLiveData.observe(this, new Observer<LoginCodeBean>() {
      @Override
      public void onChanged(LoginCodeBean loginCodeBean) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        if (loginCodeBean != null) {
          String token = loginCodeBean.getToken();
          // Example: token "abc||sent" gives codeKey "abc" and a toast "sent". The pipes are
          // escaped because split takes a regex.
          if (token.contains("||")) {
            String[] split = token.split("\\|\\|");
            codeKey = split[0];
            ToastUtils.showShort(split[1]);
          } else {
            codeKey = token;
          }
          // The countdown starts only after the server replies, not when the button is tapped.
          handler.post(countTime);
        }
      }
    });

    loginViewModel.logoutLiveData.observe(this, new Observer<String>() {
      @Override
      public void onChanged(String s) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        // A null or empty message is treated as failure: the progress dialog closes and the screen
        // stays open.
        if (!TextUtils.isEmpty(s)) {
          // The cast requires the shared cookie jar to be a CookieJarImpl. Both the network cookie
          // store and WebView cookies are cleared.
          CookieJarImpl cookieJar = (CookieJarImpl) BaseApi.COOKIE_JAR;
          cookieJar.getCookieStore().removeAllCookie();
          CookieManager.getInstance().removeAllCookie();

          ToastUtils.showShort(s);
          LoginProvider loginProvider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
          loginProvider.deleteUser();
          appUserViewModel.userLiveData.postValue(null);
          appUserViewModel.finishLiveData.postValue(null);
          BaseApp.getInstance().setUserEntity(null);
          mmkv.remove("username");
          finish();
        }
      }
    });
  }

  /**
   * The clear icon and the white button text appear only while a code has been typed.
   */
  @OnTextChanged(R2.id.txt_code)
  void txtCode(CharSequence s) {
    if (TextUtils.isEmpty(s)) {
      imgCodeClear.setVisibility(View.GONE);
      btEnsure.setTextColor(Color.parseColor("#B1E4FA"));
    } else {
      imgCodeClear.setVisibility(View.VISIBLE);
      btEnsure.setTextColor(getResources().getColor(R.color.white));
    }
  }

  @OnClick({R2.id.txt_get_code, R2.id.bt_ensure})
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.txt_get_code) {
      progressDialog = EpProgressDialog.createDialog(this);
      progressDialog.show();
      loginViewModel.sendLogoutCode();
    } else if (viewId == R.id.bt_ensure) {
      // The code is checked before the acknowledgement box, so an empty code is reported first.
      if (TextUtils.isEmpty(txtCode.getText())) {
        ToastUtils.showShort("请输入验证码");
        return;
      }
      if (!chkLogout.isChecked()) {
        ToastUtils.showShort("请先勾选知悉上述内容后再删除账号");
        return;
      }
      progressDialog = EpProgressDialog.createDialog(this);
      progressDialog.show();
      logout();
    }
  }

  private void logout() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("code", txtCode.getText().toString());
    jsonObject.addProperty("key", codeKey);
    RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
    loginViewModel.logout(requestBody);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes any pending tick, so the countdown doesn't touch txtGetCode after the activity is
    // destroyed.
    handler.removeCallbacks(countTime);
  }
}
