/*
 * Account screen that shows the cached user's avatar, nickname, sex, birthday and signature, and
 * lets the user change them through dialogs that only update the screen. Tapping the title bar's
 * right text saves the four text fields as one JSON request. A picked avatar is uploaded at once.
 * Results come back through UsersViewModel LiveData observers registered in init: they dismiss the
 * shared progress dialog and, unless the cached user requires audit, copy the values into the
 * cached UserEntity, store it in BaseApp and post it to the app-scoped AppUserViewModel. A
 * successful logout clears cookies and the stored user state, then finishes.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bigdata.BigDataUtils;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoAty extends BaseAty {

    @BindView(R2.id.img_header)
    ImageView imgHeader;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_nickname)
    TextView txtNickname;
    @BindView(R2.id.txt_sex)
    TextView txtSex;
    @BindView(R2.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R2.id.txt_sign)
    TextView txtSign;

    private UsersViewModel usersViewModel;
    private AppUserViewModel appUserViewModel;

    /**
     * Cached user from BaseApp; the result observers dereference it without a check, so they rely
     * on a user being logged in.
     */
    private UserEntity userEntity;
    /**
     * Shared by save, avatar upload and logout; whichever result arrives dismisses it.
     */
    private EpProgressDialog progressDialog;

    private TimePickerView timePickerView;

    @Override
    protected int getContentViewId() {
        initStatusBar();
        return R.layout.aty_user_info;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("账号管理");
        titleBar.setRightText("保存");
        // May be null, in which case every field keeps its empty layout state.
        userEntity = BaseApp.getInstance().getUserEntity();
        if(userEntity != null) {
            txtNickname.setText(userEntity.getNickname());
            Glide.with(this)
                    .load(userEntity.getAvatar())
                    .circleCrop()
                    .error(R.drawable.placeholder_account)
                    .into(imgHeader);
            txtSex.setText(userEntity.getSex());
            // An empty signature or birthday shows a hint instead; getText then returns "", which
            // is what a later save sends.
            if(TextUtils.isEmpty(userEntity.getSignature())) {
                txtSign.setHint("一句话介绍下自己");
            } else {
                txtSign.setText(userEntity.getSignature());
            }
            if(TextUtils.isEmpty(userEntity.getBirthday())) {
                txtBirthday.setHint("设置生日");
            } else {
                txtBirthday.setText(userEntity.getBirthday());
            }
        }

        appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        usersViewModel = getAtyScopeVM(UsersViewModel.class);

        // Months are zero-based, so 0 is January. For a current year Y, the picker allows Jan 1
        // of Y-100 through today, starting at today.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        startDate.set(year - 100, Calendar.JANUARY, 1);
        // The end date is the current moment, so a future birthday cannot be chosen.
        Calendar endDate = Calendar.getInstance();
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written as yyyy-MM-dd, e.g. 5 March 2001 becomes
                // "2001-03-05"; this text is what the save request sends.
                txtBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setTitleText("选择日期")
                .setTitleSize(16)
                .setTitleColor(getResources().getColor(R.color.text))
                .setSubCalSize(15)
                .setCancelColor(getResources().getColor(R.color.primary))
                .setSubmitColor(getResources().getColor(R.color.primary))
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .build();
        // Result of the save started in txtRight.
        usersViewModel.editUserLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                // When edits need audit, the cached user is left unchanged: the audit message is
                // shown and the fields take the returned entity's values, replacing the edits
                // shown on screen.
                if(UserInfoAty.this.userEntity.isEditNeedAudit()) {
                    ToastUtils.showShort(UserInfoAty.this.userEntity.getNeedAuditMsg());
                    txtNickname.setText(userEntity.getNickname());
                    txtSex.setText(userEntity.getSex());
                    txtBirthday.setText(userEntity.getBirthday());
                    txtSign.setText(userEntity.getSignature());
                } else {
                    ToastUtils.showShort("保存成功");
                    // The cached user is updated from the on-screen text, not from the returned
                    // entity, so what is shown and what is cached match.
                    UserInfoAty.this.userEntity.setNickname(txtNickname.getText().toString());
                    UserInfoAty.this.userEntity.setSex(txtSex.getText().toString());
                    UserInfoAty.this.userEntity.setBirthday(txtBirthday.getText().toString());
                    UserInfoAty.this.userEntity.setSignature(txtSign.getText().toString());
                    BaseApp.getInstance().setUserEntity(UserInfoAty.this.userEntity);
                    // Posting to the app-scoped view model lets other screens observing
                    // updateUserLiveData show the new details.
                    appUserViewModel.updateUserLiveData.postValue(UserInfoAty.this.userEntity);
                }
            }
        });
        // Result of the avatar upload; a null entity means the upload failed.
        usersViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                if(userEntity != null) {
                    if(UserInfoAty.this.userEntity.isEditNeedAudit()) {
                        ToastUtils.showShort(UserInfoAty.this.userEntity.getNeedAuditMsg());
                        // Under audit, the preview drawn when the image was picked is replaced by
                        // the cached avatar.
                        Glide.with(UserInfoAty.this)
                                .load(UserInfoAty.this.userEntity.getAvatar())
                                .circleCrop()
                                .error(R.drawable.avatar)
                                .into(imgHeader);
                    } else {
                        ToastUtils.showShort("更新成功");
                        // Only the avatar is taken from the response; the other cached fields are
                        // untouched.
                        UserInfoAty.this.userEntity.setAvatar(userEntity.getAvatar());
                        BaseApp.getInstance().setUserEntity(UserInfoAty.this.userEntity);
                        appUserViewModel.updateUserLiveData.postValue(UserInfoAty.this.userEntity);
                    }
                } else {
                    ToastUtils.showShort("更新失败");
                }
            }
        });
        usersViewModel.logoutLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Null or empty values are ignored, which matters because onDestroy posts null to
                // this LiveData.
                if(!TextUtils.isEmpty(s)) {
                    // The cast requires BaseApi.COOKIE_JAR to be a CookieJarImpl. The HTTP
                    // client's cookies and the WebView cookies are both cleared, so neither keeps
                    // the old session.
                    CookieJarImpl cookieJar = (CookieJarImpl) BaseApi.COOKIE_JAR;
                    cookieJar.getCookieStore().removeAllCookie();
                    CookieManager.getInstance().removeAllCookie();
                    ToastUtils.showShort(s);
                    // The login module's provider is looked up through ARouter at
                    // "/login/provider", and its stored user is deleted.
                    LoginProvider loginProvider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
                    loginProvider.deleteUser();
                    appUserViewModel.userLiveData.postValue(null);
                    BaseApp.getInstance().setUserEntity(null);
                    // The saved "my_menu_config" entry is removed along with the cached user
                    // before the screen closes.
                    mmkv.remove("my_menu_config");
                    finish();
                }
            }
        });
        // Any value posted to the app-scoped finishLiveData, null included, closes this screen.
        appUserViewModel.finishLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                finish();
            }
        });
    }

    private void uploadAvatar(String path) {
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
        File file = new File(path);
        RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        usersViewModel.uploadAvatar(part);
    }

    /**
     * Sends all four text fields, changed or not, as a JSON body to editUserInfo; the result
     * arrives through editUserLiveData.
     */
    @OnClick({R2.id.txt_right})
    void txtRight() {
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickname", txtNickname.getText().toString());
        jsonObject.addProperty("sex", txtSex.getText().toString());
        jsonObject.addProperty("birthday", txtBirthday.getText().toString());
        jsonObject.addProperty("signature", txtSign.getText().toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        usersViewModel.editUserInfo(body);
    }

    /**
     * Opens the gallery for one image with compression enabled.
     */
    @OnClick({R2.id.layout_header})
    void layoutHeader() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.select_picture_style)
                .maxSelectNum(1)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if(result != null && result.size() > 0) {
                            // The preview uses the original file, cropped to a circle, while the
                            // upload uses the compressed copy.
                            Glide.with(UserInfoAty.this).load(new File(result.get(0).getRealPath()))
                                    .transform(new CenterCrop(), new CircleCrop())
                                    .into(imgHeader);
                            uploadAvatar(result.get(0).getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The nickname input starts from the cached nickname, is capped at 16 characters, and only
     * changes the text on screen.
     */
    @OnClick({R2.id.txt_nickname})
    void txtNickname() {
        InputTextFragment inputTextFragment = new InputTextFragment();
        inputTextFragment.show(getSupportFragmentManager(), "input");
        inputTextFragment.setTitle("昵称");
        if(userEntity != null) {
            inputTextFragment.setContent(userEntity.getNickname());
        }
        inputTextFragment.setContentHint("请输入昵称");
        inputTextFragment.setContentLength(16);
        inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                // The cached user takes the nickname only after a successful save.
                txtNickname.setText(text);
            }
        });
    }

    /**
     * The value saved for sex is the label of the tapped button, so the request carries whatever
     * text the layout's buttons show.
     */
    @OnClick({R2.id.txt_sex})
    void txtSex() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_dialog_sex);
        Button btMale = dialog.findViewById(R.id.bt_male);
        Button btFemale = dialog.findViewById(R.id.bt_female);
        Button btSecret = dialog.findViewById(R.id.bt_secret);
        Button btCancel = dialog.findViewById(R.id.bt_cancel);
        // Each choice closes the sheet after copying its label; Cancel only closes it.
        btMale.setOnClickListener(v -> {
            txtSex.setText(btMale.getText());
            dialog.cancel();
        });
        btFemale.setOnClickListener(v -> {
            txtSex.setText(btFemale.getText());
            dialog.cancel();
        });
        btSecret.setOnClickListener(v -> {
            txtSex.setText(btSecret.getText());
            dialog.cancel();
        });
        btCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
    }

    @OnClick({R2.id.txt_birthday})
    void txtBirthday() {
        timePickerView.show();
    }

    /**
     * Unlike the nickname, no length limit is set on the signature input.
     */
    @OnClick({R2.id.txt_sign})
    void txtSign() {
        InputTextFragment inputTextFragment = new InputTextFragment();
        inputTextFragment.show(getSupportFragmentManager(), "input");
        inputTextFragment.setTitle("个性签名");
        inputTextFragment.setContentHint("请输入个性签名");
        if(userEntity != null) {
            inputTextFragment.setContent(userEntity.getSignature());
        }
        inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                txtSign.setText(text);
            }
        });
    }

    /**
     * Asks for confirmation first; after the positive click, both the server logout and the
     * BigDataUtils logout run.
     */
    @OnClick({R2.id.bt_logout})
    void btLogout() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要退出吗?");
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // An existing progress dialog is reused rather than replaced, so only one is
                // created for logout; it is shown again even if an earlier request dismissed it.
                if(progressDialog == null) {
                    progressDialog = EpProgressDialog.createDialog(UserInfoAty.this);
                }
                progressDialog.show();
                // The screen closes only when logoutLiveData delivers a non-empty message.
                usersViewModel.logout();
                BigDataUtils.logout();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick({R2.id.txt_forever_logout})
    void txtForeverLogout() {
        showExit();
    }

    /**
     * Shows a bottom sheet with two actions, opened fully expanded and with dragging turned off,
     * so it cannot be swiped away.
     */
    private void showExit() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_logout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        // After setContentView the inflated view's parent is the sheet container, and the behavior
        // has to be read from that container.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View)view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
        dialog.show();

        Button btExit = view.findViewById(R.id.bt_exit);
        Button btDeleteAccount = view.findViewById(R.id.bt_delete_account);

        // Same logout path as btLogout but without the confirmation dialog.
        btExit.setOnClickListener(v -> {
            if(progressDialog == null) {
                progressDialog = EpProgressDialog.createDialog(this);
            }
            progressDialog.show();
            usersViewModel.logout();
            BigDataUtils.logout();
            dialog.dismiss();
        });

        btDeleteAccount.setOnClickListener(v -> {
            // Account deletion goes to the "/login/logout" route; this screen stays open unless
            // finishLiveData is posted.
            AtyIntent.toAty("/login/logout");
            dialog.dismiss();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LiveData hands its latest value to new observers, so null replaces the last logout
        // message; the observer ignores null.
        usersViewModel.logoutLiveData.postValue(null);
    }
}
