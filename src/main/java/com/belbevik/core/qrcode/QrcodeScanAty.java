package com.belbevik.core.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.vm.QrcodeViewModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The code scanner ("/qrcode/scan"): each camera frame is decoded; the first code found, or null
 * when the user cancels, goes to QrcodeViewModel.
 */
public class QrcodeScanAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.core_aty_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.qrcode_cancel).setOnClickListener(v -> onBackPressed());
    }

    /** A frame from the camera. */
    public void onFrame(Bitmap frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))).getText();
            getAppScopeVM(QrcodeViewModel.class).qrcodeResultData.setValue(text);
            finish();
        } catch (Exception notYet) {
            // no code in this frame: wait for the next
        }
    }

    @Override
    public void onBackPressed() {
        getAppScopeVM(QrcodeViewModel.class).qrcodeResultData.setValue(null);
        super.onBackPressed();
    }
}
