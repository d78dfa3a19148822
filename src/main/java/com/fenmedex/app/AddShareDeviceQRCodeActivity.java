package com.fenmedex.app;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.WeekConfigDialogBinding;
import app.chart.ClickHandler;
import app.chart.ShareCodeClickListener;
import app.dispatch.CallbackDispatcher;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * Scans the QR code of a device share, or takes the share code typed in (ShareCodeClickListener
 * kind 0) or read from a picked picture (ClickHandler kind 0, result under
 * {@link #pickImageRequestCode}). The code goes on to AddSharedDevicesActivity. The camera
 * permission is asked for on opening; CallbackDispatcher kind 2 starts the scanner once it is
 * granted and closes the screen otherwise.
 */
public class AddShareDeviceQRCodeActivity extends BaseActivity {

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

        permissionLauncher.launch(Manifest.permission.CAMERA);
    }
}
