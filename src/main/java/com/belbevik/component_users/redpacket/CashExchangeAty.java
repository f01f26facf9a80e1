/*
 * Exchanges a red-packet balance for cash. The balance comes from the "money" extra, and optional
 * rules come as JSON stored in mmkv under "rule". Each edit of the amount field is cleaned, then
 * checked against the rule time window, the maximum, the minimum and the balance; the transfer
 * button is enabled only when every check passes. A transfer click checks the window and maximum
 * again, then asks UsersViewModel to cash out the amount times 100. When cashOutMoneyLiveData
 * fires, the screen returns RESULT_OK with the same scaled amount and closes.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

public class CashExchangeAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.txt_min_cash_tip)
    TextView txtMinCashTip;

    @BindView(R2.id.txt_total_money)
    EditText txtTotalMoney;

    @BindView(R2.id.bt_transfer_out)
    Button btTransferOut;

    /**
     * 当前用户总的金币 以分做了转换
     */
    private float totalMoney;
    private UsersViewModel usersViewModel;

    /**
     * 最低提现金额
     */
    private float minPayCount = 10;

    /**
     * 提现规则
     */
    private PayRulesEntity payRules;

    /**
     * 保留两位小数的总金币
     */
    private float formatTotalMoney;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_cash_exchange;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("兑换现金");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        //右边图片
        titleBar.setRightIcon(R.drawable.ic_red_packet_rule);

        //余额 转为元 总金额已经是分为单位
        totalMoney = getIntent().getFloatExtra("money", 0);
        // The watcher compares typed amounts against this formatted value, not against the raw
        // totalMoney.
        formatTotalMoney = NumberUtil.formatRedPacketMoney(totalMoney);
        //余额不能超过两位小数
        txtTotalMoney.setHint("当前余额：" + formatTotalMoney + "元");

        usersViewModel.cashOutMoneyLiveData.observe(this, m -> {
            //反馈信息
            ToastUtils.showShort(m);
            //返回结果方式来处理数据
            Intent intent = new Intent();
            // The field is read when the result arrives, so the returned amount is whatever is
            // shown then; for example "12.5" returns 1250.0.
            intent.putExtra("money", Float.parseFloat(txtTotalMoney.getText().toString())* 100);
            setResult(RESULT_OK, intent);
            finish();
        });

        //设置提示文字大小
        AppUtils.setHintTextSize(txtTotalMoney, txtTotalMoney.getHint().toString(), 14);

        Log.i("rule-----------", "init: "+mmkv.decodeString("rule"));
        if (!TextUtils.isEmpty(mmkv.decodeString("rule"))) {
            //获取最小提现金额 转为元 获取提现规则
            payRules = GsonUtils.fromJson(mmkv.decodeString("rule"), PayRulesEntity.class);
            // least goes through the same formatRedPacketMoney conversion as the balance, and the
            // tip resource is formatted with the result.
            minPayCount = NumberUtil.formatRedPacketMoney(payRules.getLeast());
            txtMinCashTip.setText(getString(R.string.min_pay_count, minPayCount));
        }

        txtTotalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (TextUtils.isEmpty(s)) {
                    setMoneyTips(View.GONE, false);
                    return;
                }
                // 判断小数点后只能输入两位
                if (temp.startsWith(".")) {
                    // A leading dot gets a zero before it, e.g. ".5" becomes "0.5".
                    temp = "0" + temp;
                }
                // Removes one leading zero unless a dot follows it: "05" becomes "5", while "0.5"
                // stays as it is.
                if (temp.startsWith("0") && temp.length() > 1) {
                    if (!temp.substring(1, 2).equals(".")) {
                        temp = temp.substring(1);
                    }
                }
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    // Keeps at most two digits after the dot: for "3.1415", posDot is 1 and
                    // 6-1-1=4 is more than 2, so the text is cut to "3.14".
                    if (temp.length() - 1 - posDot > 2) {
                        temp = temp.substring(0, posDot + 3);
                    }
                }
                //赋值并将焦点保持至文字末尾
                txtTotalMoney.removeTextChangedListener(this);
                txtTotalMoney.setText(temp);
                txtTotalMoney.setSelection(temp.length());
                txtTotalMoney.addTextChangedListener(this);

                // A trailing dot is removed only for parsing: "12." is checked as 12 but still
                // shows as "12.".
                if (temp.endsWith(".")) {
                    temp = temp.substring(0, temp.indexOf("."));
                }
                // The current time in epoch seconds is compared with start_time and end_time;
                // outside that window the button is disabled whatever the amount.
                if (payRules != null && (System.currentTimeMillis() / 1000 < payRules.getStart_time()
                        || System.currentTimeMillis() / 1000 > payRules.getEnd_time())) {
                    setMoneyTips(View.VISIBLE, false);
                    txtMinCashTip.setText(R.string.not_exchange_time);
                    return;
                }
                float money = Float.parseFloat(temp);
                // max gets the same conversion as least before the comparison.
                if (payRules != null && money > NumberUtil.formatRedPacketMoney(payRules.getMax())) {
                    setMoneyTips(View.VISIBLE, false);
                    txtMinCashTip.setText(R.string.max_pay_count);
                    return;
                }
                // Below the minimum, the tip shows the minimum and the button is disabled; at or
                // above it, the amount must also not exceed the formatted balance.
                if (money < minPayCount) {
                    txtMinCashTip.setVisibility(View.VISIBLE);
                    txtMinCashTip.setText(getString(R.string.min_pay_count, minPayCount));
                    btTransferOut.setEnabled(false);
                } else {
                    //判断是否高于可用余额
                    if (money > formatTotalMoney) {
                        setMoneyTips(View.VISIBLE, false);
                        txtMinCashTip.setText("输入金额超过可用余额");
                    } else {
                        setMoneyTips(View.GONE, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 提现规则
     */
    @OnClick(R2.id.img_right)
    void imgRight() {
        // A tap that NoDoubleClickUtils reports as a repeat is ignored.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Opens the rules page through the "web" route, passing the org id as the _orgid_ query
        // parameter.
        AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/rules" + "?_orgid_=" + AppUtils.getOrgId());
    }

    /**
     * Shared by the watcher's branches to set the tip visibility and the button state together.
     */
    private void setMoneyTips(int visible, boolean enable) {
        txtMinCashTip.setVisibility(visible);
        btTransferOut.setEnabled(enable);
    }

    @OnClick(R2.id.txt_total)
    void txtTotal() {
        //全部余额
        txtTotalMoney.setText("" + NumberUtil.formatRedPacketMoney(totalMoney));
    }

    /**
     * 转出
     */
    @OnClick(R2.id.bt_transfer_out)
    void btTransferOut() {
        // The window is checked again at click time, because time can pass after the last edit
        // that enabled the button.
        if (payRules != null) {
            if (System.currentTimeMillis() / 1000 < payRules.getStart_time()
                    || System.currentTimeMillis() / 1000 > payRules.getEnd_time()) {
                ToastUtils.showShort("当前时间段不能提现");
                return;
            }
            if (Float.parseFloat(txtTotalMoney.getText().toString()) > NumberUtil.formatRedPacketMoney(payRules.getMax())) {
                ToastUtils.showShort("输入金额超过最大提现余额");
                return;
            }
        }
        //以分为单位
        usersViewModel.cashOutMoney(Float.parseFloat(txtTotalMoney.getText().toString()) * 100);
    }
}
