/*
 * Collects a name and an account and submits them through UsersViewModel.bindAccount. The reply
 * from accountLiveData is toasted, and then the screen closes. Empty fields are reported one at a
 * time, and nothing is submitted until both are filled.
 */
package com.belbevik.component_users.redpacket;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

public class InputAccountAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.txt_zfb_account)
    EditText txtZfbAccount;

    @BindView(R2.id.txt_name)
    EditText txtName;

    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_input_account;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("填写提现账号");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        // Any message closes the screen; the code does not tell success apart from failure here.
        usersViewModel.accountLiveData.observe(this, m->{
            ToastUtils.showShort(m);
            finish();
        });

    }

    @OnClick(R2.id.bt_finish)
    void btFinish() {
        // The name is checked before the account, so when both are empty only the name prompt
        // shows.
        if (TextUtils.isEmpty(txtName.getText())) {
            ToastUtils.showShort("请输入姓名");
        } else if (TextUtils.isEmpty(txtZfbAccount.getText())) {
            ToastUtils.showShort("请输入账号");
        }else {
            usersViewModel.bindAccount(txtZfbAccount.getText().toString(), txtName.getText().toString());
        }
    }
}
