/*
 * Shows a dialog telling the user the account is abnormal and can't be used, with one button that
 * closes it and one that opens the account appeal page. onCreate inflates the layout, then
 * initView looks up the three views and attaches their listeners. The views exist only after the
 * dialog has been created.
 */
package com.belbevik.component_login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbevik.core.net.ApiCore;
import com.belbevik.core.util.AtyIntent;

public class ApplyDialog extends Dialog {

    private TextView text_tishi;
    private TextView btn1;
    private TextView btn2;
    private String ssUrl = ApiCore.BASE_URL +"service2/public/pages/account-appeals/index.html#/";//申诉地址

    public ApplyDialog(Context context) {
        super(context);
    }

    public ApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ApplyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_layout);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    private void initView() {
        text_tishi = findViewById(R.id.apply_tishi);
        btn1 =  findViewById(R.id.apply_btn1);
        btn2 =  findViewById(R.id.apply_btn2);

        text_tishi.setText("您的账号出现异常\n无法正常使用");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from the appeal page.
                AtyIntent.to("web",ssUrl);
            }
        });
    }
}
