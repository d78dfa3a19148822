/*
 * Turns the launching intent's "code" extra into a 600×600 black-and-white QR bitmap with ZXing
 * and shows it in the binding's image view. onCreate first checks that five required views exist,
 * then wires a click handler on the button and a checked-change handler on the checkbox. When a
 * code is present it draws the QR and disables the button. With no code, the image keeps its
 * layout content and the button stays enabled. If encoding throws, the image is set to null.
 */
package com.fenmedex.app.device.c1Camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.PickerBinding;
import app.device.listener2.ActionClickListener;
import views.ViewFinder;

import java.util.Hashtable;

/**
 * 摄像头配网页面
 */
public class ActivityScanCodeConfigNet extends BaseActivity {

    public static final int REQUEST_NONE = 0;

    public PickerBinding binding;


    @Override
    public final void onToolbarReady() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            //android >= 6.0 ，状态栏透明，黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Unlike the other camera pages, the toolbar is not told to fit system windows here.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //低版本：半透明状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is cast to LinearLayout when the binding is built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scan_code_config_net, null, false);
        // id is updated before each lookup so the final exception names whichever view was
        // missing.
        int id = R.id.buttonScanCodeComplete;
        Button buttonScanCodeComplete = (Button) ViewFinder.findChildViewById(view, id);
        if (buttonScanCodeComplete != null) {
            id = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, id);
            if (checkBox != null) {
                id = R.id.imageQRCode;
                ImageView imageQRCode = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageQRCode != null) {
                    id = R.id.text_message;
                    TextView textMessage = (TextView) ViewFinder.findChildViewById(view, id);
                    if (textMessage != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, buttonScanCodeComplete, checkBox, imageQRCode, textMessage, toolbar, 10);
                            setContentView(binding.getRoot());

                            ((Button) binding.editUrl).setOnClickListener(new ActionClickListener(this, 7));

                            ((CheckBox) binding.editMessag).setOnCheckedChangeListener(new CheckedChangeHandler(this, 3));

                            Intent intent = getIntent();
                            // Null when the intent has no "code" extra; both null and "" skip the
                            // QR drawing below.
                            String code = intent.getStringExtra("code");
                            if (!TextUtils.isEmpty(code)) {
                                // Stays null if encoding throws, and then the image view is
                                // cleared rather than left unchanged.
                                Bitmap qrcodeMap = null;
                                try {
                                    // 生成 600x600 的二维码图片
                                    if (code != null && !"".equals(code) && code.length() >= 1) {
                                        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                                        // Asks ZXing to encode the text as UTF-8, so non-ASCII
                                        // characters in the code survive in the QR payload.
                                        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                                        BitMatrix bitMatrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 600, 600, hints);
                                        // 360000 is 600 × 600, one ARGB int per pixel in row-major
                                        // order.
                                        int[] pixels = new int[360000];
                                        for (int y = 0; y < 600; y++) {
                                            for (int x = 0; x < 600; x++) {
                                                if (bitMatrix.get(x, y)) {
                                                    // Row y starts at y * 600, so the module at x = 2, y
                                                    // = 1 lands at index 602; set modules are opaque
                                                    // black and clear ones opaque white.
                                                    pixels[y * 600 + x] = 0xff000000;
                                                } else {
                                                    pixels[y * 600 + x] = 0xffffffff;
                                                }
                                            }
                                        }
                                        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                                        // A stride of 600 matches the row width used when filling
                                        // the array, so rows are copied without gaps or overlap.
                                        bitmap.setPixels(pixels, 0, 600, 0, 0, 600, 600);
                                        qrcodeMap = bitmap;
                                    }
                                } catch (WriterException e) {
                                    // Only the stack trace is printed, and the page goes on with a
                                    // null bitmap.
                                    e.printStackTrace();
                                }
                                ((ImageView) binding.contentView).setImageBitmap(qrcodeMap);
                                ((Button) binding.editUrl).setEnabled(false);
                            }
                            return;
                        }
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
