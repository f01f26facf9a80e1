package com.belbevik.component_volunteer;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.belbevik.component_volunteer.net.VolunHomeViewModel;
import com.belbevik.core.base.BaseAty;
import com.blankj.utilcode.util.ToastUtils;

import device.ScanCamera;

/**
 * Scans an activity's check-in code: the code is checked, the user confirms its alert, then signs
 * in; the outcome is shown and the screen closes. A refused code lets the camera scan again.
 */
public class ScanAty extends BaseAty implements ScanCamera.OnScanned {

    private VolunHomeViewModel homeViewModel;
    private String code;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_volunteer_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeViewModel = getAtyScopeVM(VolunHomeViewModel.class);
        homeViewModel.mStringData.observe(this, alert -> {
            if (alert == null) {
                ScanCamera.open(this);
                return;
            }
            new AlertDialog.Builder(this).setMessage(alert)
                    .setPositiveButton(R.string.volunteer_sign, (d, w) -> homeViewModel.unionSign(code))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> ScanCamera.open(this))
                    .show();
        });
        homeViewModel.mSignData.observe(this, result -> {
            ToastUtils.showShort(result);
            finish();
        });
        ScanCamera.open(this);
    }

    @Override
    public void onScanned(String text) {
        code = text;
        homeViewModel.checkSignCode(text);
    }

    @Override
    protected void onDestroy() {
        ScanCamera.close(this);
        super.onDestroy();
    }
}
