/*
 * Shows one coupon's title, validity range and QR code image. init reads the CardTicketEntity
 * passed in the intent extra "item" and registers a LoadSir service over the image view. It then
 * observes UsersViewModel's qrcodeLiveData and only after that requests the code, so the observer
 * is in place before any result arrives. A null file switches the image area to the error view,
 * and a non-null file is drawn by Glide.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.io.File;

public class TicketDetailAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_time)
    TextView txtTime;
    @BindView(R2.id.img_code)
    ImageView imgCode;

    private UsersViewModel usersViewModel;
    private LoadService loadService;
    private CardTicketEntity cardTicket;

    private OneTimeWorkRequest workRequest;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_ticket_detail;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // The reload listener is empty, so tapping the error view does not request the code again.
        loadService = LoadSir.getDefault().register(imgCode, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        // The launching intent must carry a CardTicketEntity under "item"; without it cardTicket
        // is null and the dereference below throws.
        cardTicket = (CardTicketEntity) getIntent().getSerializableExtra("item");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        titleBar.setMiddleTitle("优惠券");
        usersViewModel.qrcodeLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if(file == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                    Glide.with(TicketDetailAty.this)
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imgCode);
                }
            }
        });
        // Without a coupon, the texts stay empty and no code is requested, so the image area keeps
        // its initial state.
        if(cardTicket.getCoupon() != null) {
            txtTitle.setText(cardTicket.getCoupon().getTitle());
            // The validity line is the prefix followed by the start, a hyphen and the end, e.g.
            // start A and end B give "有效期：A-B"; the empty string literal adds nothing.
            txtTime.setText("有效期："+cardTicket.getCoupon().getStartdate()+"-" +
                    ""+cardTicket.getCoupon().getEnddate());
            usersViewModel.getTicketQrcode(cardTicket.getId(), cardTicket.getCoupon().getCateid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
