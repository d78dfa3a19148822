package com.fenmedex.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.WeekConfigDialogBinding;
import app.chart.ClickHandler;
import app.chart.ShareCodeClickListener;
import app.dispatch.CallbackDispatcher;
import app.ui.widget.ToastUtil;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scans the QR code of a device share, or takes the share code typed in (ShareCodeClickListener
 * kind 0) or read from a picked picture (ClickHandler kind 0, result under
 * {@link #pickImageRequestCode}). The code goes on to AddSharedDevicesActivity. The camera
 * permission is asked for on opening; CallbackDispatcher kind 2 starts the scanner once it is
 * granted and closes the screen otherwise. A scanned or decoded code is the link that the sharing
 * screen (ActivityDiscoverShareDevice) shows as a QR code; its "code" parameter is the share code.
 */
public class AddShareDeviceQRCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    public static final int DEFAULT_VALUE = 0;

    public static final int INIT_FLAG = 0;

    public static final int REQUEST_CODE = 0;

    public final Integer pickImageRequestCode = 0x66;

    /**
     * The share code last typed in.
     */
    public String shareCode;

    /**
     * Binding classId 1: groupView the root, extraView the back image, contentView the manual
     * input item, messageText the album item, frameRoot the bottom bar, titleText the hint and
     * toolbar the scanner.
     */
    public WeekConfigDialogBinding binding;

    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(this, 2));

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_device_qrcode);

        binding = new WeekConfigDialogBinding(
                (ConstraintLayout) findViewById(R.id.layout_root),
                (ImageView) findViewById(R.id.image_back),
                (LinearLayout) findViewById(R.id.layout_manual_input),
                (LinearLayout) findViewById(R.id.layout_album),
                (LinearLayout) findViewById(R.id.layout_bottom),
                (TextView) findViewById(R.id.text_hint),
                (ZXingView) findViewById(R.id.zxing_view));

        binding.extraView.setOnClickListener(new ShareCodeClickListener(this, 1));
        binding.contentView.setOnClickListener(new ShareCodeClickListener(this, 0));
        binding.messageText.setOnClickListener(new ClickHandler(this, 0));
        ((ZXingView) binding.toolbar).setDelegate(this);

        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * A picture picked from the album (under {@link #pickImageRequestCode}) is decoded as the
     * scanner decodes a frame; the scanner's delegate gets what it read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != pickImageRequestCode || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ((ZXingView) binding.toolbar).decodeQRCode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            onScanQRCodeSuccess(null);
        }
    }

    /**
     * The share code goes on to AddSharedDevicesActivity, as a typed one does (ActionClickListener
     * kind 0); nothing read, or a link without a code, leaves the scanner running.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Uri link = result == null ? null : Uri.parse(result);
        shareCode = link != null && link.isHierarchical() ? link.getQueryParameter("code") : null;
        if (shareCode == null || shareCode.isEmpty()) {
            ToastUtil.show(this, getString(R.string.text_no_share_code));
            ((ZXingView) binding.toolbar).startSpot();
            return;
        }
        startActivity(new Intent(this, AddSharedDevicesActivity.class).putExtra("code", shareCode));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ((ZXingView) binding.toolbar).startSpot();
            ((ZXingView) binding.toolbar).showScanRect();
        }
    }

    @Override
    protected void onStop() {
        ((ZXingView) binding.toolbar).stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ((ZXingView) binding.toolbar).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }
}
