/*
 * Shows the bound cash-out account passed in the "account" extra and offers to change or delete
 * it. Change opens InputAccountAty and closes this screen. Delete asks for confirmation in a
 * CommonDialog and then calls unbindAccount, whose reply arrives through unbindAccountLiveData as
 * a toast.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;

public class MyAccountAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    private String account;
    private UsersViewModel usersViewModel;
    @BindView(R2.id.txt_account)
    TextView txtAccount;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_account;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("提现账号");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        account = getIntent().getStringExtra("account");
        // A missing extra gives null, which TextView shows as empty text.
        txtAccount.setText(account);
        usersViewModel.unbindAccountLiveData.observe(this, m -> {
            // Only a toast is shown; the screen stays open and still shows the old account text.
            ToastUtils.showShort(m);
        });
    }

    @OnClick(R2.id.bt_change_account)
    void btChangeAccount() {
        startActivity(new Intent(this, InputAccountAty.class));
        // Finishing here means going back from InputAccountAty does not return to this screen.
        finish();
    }

    @OnClick(R2.id.bt_del_account)
    void btDelAccount() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确认删除提现账号吗？")
                .setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        //删除账户
                        usersViewModel.unbindAccount();
                        // The dialog closes right after the request is sent, without waiting for
                        // the reply.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();

    }
}
