/*
 * Shows one page of a device's network configuration guide. showGuide reads the device type code,
 * network method and step index from getIntent(), finds the DeviceType whose code matches, and
 * picks the image, step and status arrays for the chosen mode. It shows the entries at
 * guide_index, and the button label tells the last step from the rest. cancelButton's enabled
 * state follows the messageView checkbox, and each showGuide call unticks it. onCreate calls
 * showGuide once the binding exists, and onNewIntent calls it again.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.ActivityConfigDeviceGuideBinding;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.device.config.ConfigMode;
import app.device.config.DeviceType;
import views.ViewFinder;

public class ConfigDeviceGuideActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int defaultIndex = 0;

    /**
     * Set from the "configDeviceType" extra, or -1 when absent, and matched against
     * DeviceType.code.
     */
    public int configDeviceType;

    public String ssid;
    public String password;
    public String bssid;
    /**
     * -1 means the extra was absent, and showGuide then uses the device type's effective mode.
     */
    public int networkMethod = 0;
    /**
     * One index into the image, step and status arrays of the current mode.
     */
    public int guideIndex = 0;
    /**
     * Number of guide images for the current mode; left unchanged when that mode has none.
     */
    public int stepCount;
    public ActivityConfigDeviceGuideBinding binding;

    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * When no DeviceType has a matching code, this returns right after unticking the checkbox, and
     * the rest of the screen keeps its previous content.
     */
    public final void showGuide() {

        final Intent intent = getIntent();
        configDeviceType = intent.getIntExtra("configDeviceType", -1);
        networkMethod = intent.getIntExtra("networkMethod", -1);
        guideIndex = intent.getIntExtra("guide_index", 0);

        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        bssid = intent.getStringExtra("bssid");
        binding.messageView.setChecked(false);

        DeviceType deviceType = null;
        for (DeviceType type : DeviceType.values()) {
            if (type.code == configDeviceType) {
                deviceType = type;
                break;
            }
        }
        if (deviceType == null) {
            return;
        }

        if (networkMethod == -1) {
            // For example, an intent without "networkMethod" gives -1 here, so the mode code comes
            // from getEffectiveMode.
            networkMethod = deviceType.getEffectiveMode().code;
        }

        // The holidayView control is shown only for devices whose config mode is SmartAndAp.
        binding.holidayView.setVisibility(
                deviceType.getConfigMode() == ConfigMode.SmartAndAp ? View.VISIBLE : View.GONE);

        // 显示指定的引导步骤
        if (networkMethod == ConfigMode.AP.code) {
            setTitle(R.string.title_ap_config);
            // guideIndex indexes all three arrays alike. An index past the end of any non-empty
            // array throws ArrayIndexOutOfBoundsException, and a null or empty array leaves its
            // view unchanged.
            final Integer[] ids = deviceType.getApGuideImages();
            if ((ids != null) && (ids.length > 0)) {
                stepCount = ids.length;
                binding.paramView.setImageResource(ids[guideIndex]);
            }

            final String[] strings = deviceType.getModeOneSteps();
            if ((strings != null) && (strings.length > 0)) {
                binding.shareView.setText(strings[guideIndex]);
            }

            final String[] status = deviceType.getModeOneStatus();
            if ((status != null) && (status.length > 0)) {
                binding.messageView.setText(status[guideIndex]);
            }

            // The final-step label is shown when ids is null or guideIndex is at or past its last
            // index; otherwise the next-step label. With three images, index 1 gives next-step and
            // index 2 gives final. An empty array gives final, because 0 >= -1.
            binding.cancelButton.setText(
                    (ids == null) || (guideIndex >= ids.length - 1) ? "准备完毕" : "下一步");

        } else if (networkMethod == ConfigMode.QrCode.code) {
            // Same pattern as the AP branch, using the QR image, step and status arrays.
            setTitle(R.string.title_scan_config);
            final Integer[] ids = deviceType.getQrGuideImages();
            if ((ids != null) && (ids.length > 0)) {
                stepCount = ids.length;
                binding.paramView.setImageResource(ids[guideIndex]);
            }

            final String[] strings = deviceType.getQrVoiceSteps();
            if ((strings != null) && (strings.length > 0)) {
                binding.shareView.setText(strings[guideIndex]);
            }

            final String[] status = deviceType.getQrVoiceStatus();
            if ((status != null) && (status.length > 0)) {
                binding.messageView.setText(status[guideIndex]);
            }

            binding.cancelButton.setText(
                    (ids == null) || (guideIndex >= ids.length - 1) ? "准备完毕" : "下一步");

        } else if (networkMethod == ConfigMode.Wired.code) {
            // Same pattern again, with the wired arrays and a literal title.
            setTitle("有线配网");
            final Integer[] ids = deviceType.getWiredGuideImages();
            if ((ids != null) && (ids.length > 0)) {
                stepCount = ids.length;
                binding.paramView.setImageResource(ids[guideIndex]);
            }

            final String[] strings = deviceType.getWiredVoiceSteps();
            if ((strings != null) && (strings.length > 0)) {
                binding.shareView.setText(strings[guideIndex]);
            }

            final String[] status = deviceType.getWiredVoiceStatus();
            if ((status != null) && (status.length > 0)) {
                binding.messageView.setText(status[guideIndex]);
            }

            binding.cancelButton.setText(
                    (ids == null) || (guideIndex >= ids.length - 1) ? "准备完毕" : "下一步");

        } else {
            // Every other method code, including an unmatched one, gets the smart-config guide.
            setTitle(R.string.title_smart_config);
            final Integer[] ids = deviceType.getSmartGuideImages();
            if ((ids != null) && (ids.length > 0)) {
                stepCount = ids.length;
                binding.paramView.setImageResource(ids[guideIndex]);
            }

            final String[] strings = deviceType.getModeTwoSteps();
            if ((strings != null) && (strings.length > 0)) {
                binding.shareView.setText(strings[guideIndex]);
            }

            final String[] status = deviceType.getModeTwoStatus();
            if ((status != null) && (status.length > 0)) {
                binding.messageView.setText(status[guideIndex]);
            }

            binding.cancelButton.setText(
                    (ids == null) || (guideIndex >= ids.length - 1) ? "准备完毕" : "下一步");
        }

        // An AnimationDrawable does not play by itself, so a frame-animation guide image is
        // started here; other drawables are left as they are.
        Drawable drawable = binding.paramView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Seven required views are looked up in turn, and missingId names the first one that
        // returns null for the exception below.
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_guide, null, false);
        int missingId = R.id.button_change;
        ImageButton buttonChange = (ImageButton) ViewFinder.findChildView(view, R.id.button_change);
        if (buttonChange != null) {
            missingId = R.id.button_next;
            Button buttonNext = (Button) ViewFinder.findChildView(view, R.id.button_next);
            if (buttonNext != null) {
                missingId = R.id.check_box;
                CheckBox checkBox = (CheckBox) ViewFinder.findChildView(view, R.id.check_box);
                if (checkBox != null) {
                    missingId = R.id.image_anim;
                    ImageView imageAnim = (ImageView) ViewFinder.findChildView(view, R.id.image_anim);
                    if (imageAnim != null) {
                        missingId = R.id.layout_button;
                        LinearLayout layoutButton = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_button);
                        if (layoutButton != null) {
                            missingId = R.id.text_message;
                            TextView textMessage = (TextView) ViewFinder.findChildView(view, R.id.text_message);
                            if (textMessage != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new ActivityConfigDeviceGuideBinding((LinearLayout) view, buttonChange, buttonNext,
                                            checkBox, imageAnim, layoutButton, textMessage, toolbar);
                                    setContentView(binding.getRoot());

                                    // Registered before showGuide runs. setChecked(false) fires
                                    // this listener only when the box was ticked, and in that case
                                    // it disables cancelButton again.
                                    binding.messageView.setOnCheckedChangeListener(
                                            (buttonView, isChecked) -> binding.cancelButton.setEnabled(isChecked));
                                    binding.cancelButton.setOnClickListener(new ClickDispatcher(this, 21));
                                    binding.holidayView.setOnClickListener(new ClickHandler(this, 15));

                                    // Called only after setContentView, because showGuide writes
                                    // into the binding's views.
                                    showGuide();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the guide again using whatever getIntent() returns at this point.
        showGuide();
    }

}
