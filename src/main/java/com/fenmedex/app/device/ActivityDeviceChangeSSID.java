/*
 * Lets the user change a device's Wi-Fi SSID and password. onCreate binds the form, reads the
 * Device from the "device" extra, and sends a device_stats dev_ap_list_get call with its serial
 * and the user ID. submitSsid checks the SSID field and then sends dev_ssid_set with the serial,
 * the device info, the SSID, the password and the user ID. Both requests are subscribed through
 * bindUntilDestroy and use instances of ApListCallback and ChangeSsidCallback told apart by index.
 */
package com.fenmedex.app.device;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.api.DeviceApi;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.EditorActionHandler;
import app.chart.SwitchCallback;
import app.config.DalleRaDayBinding;
import app.json.JsonUtils;
import app.device.listener2.ApListCallback;
import app.device.listener2.ChangeSsidCallback;
import org.slf4j.Logger;
import app.net.api.UbusClient;
import app.util.ContentUtils;
import app.util.ViewUtils;
import views.ViewFinder;

public class ActivityDeviceChangeSSID extends AbstractDeviceActivity {
    public static final int INITIAL_VALUE = 0;

    public DalleRaDayBinding binding;
    /**
     * Set from the intent in onCreate; submitSsid reads its deviceId and info, so it depends on
     * onCreate having found the extra.
     */
    public Device device4;
    /**
     * Created empty right before the access-point request is subscribed.
     */
    public ArrayList<String> apList;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike the light-icon-only screens, the layout also extends under the status bar
            // (LAYOUT_FULLSCREEN with LAYOUT_STABLE) on every version; fitsSystemWindows on the
            // toolbar keeps it below the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_change_ssid, null, false);
        // missingId always holds the ID being checked next, so the exception at the end names the
        // first absent view.
        int missingId = R.id.button_ok;
        Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
        if (buttonOk != null) {
            missingId = R.id.edit_pwd;
            EditText editPwd = (EditText) ViewFinder.findChildViewById(view, R.id.edit_pwd);
            if (editPwd != null) {
                missingId = R.id.edit_ssid;
                EditText editSsid = (EditText) ViewFinder.findChildViewById(view, R.id.edit_ssid);
                if (editSsid != null) {
                    missingId = R.id.image_button_arrow;
                    ImageButton arrowButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_arrow);
                    if (arrowButton != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // Views fill the slots in order: firstView is the OK button,
                            // secondView the password field, thirdView the SSID field and
                            // fourthView the arrow button; the casts below and in submitSsid
                            // depend on that order.
                            binding = new DalleRaDayBinding((LinearLayout) view, buttonOk, editPwd, editSsid, arrowButton, toolbar, 4);
                            setContentView(binding.getRoot());

                            ((Button) binding.firstView).setOnClickListener(new ClickHandler(this, 22));
                            ((ImageButton) binding.fourthView).setOnClickListener(new ClickDispatcher(this, 26));
                            ((EditText) binding.secondView).setOnEditorActionListener(new EditorActionHandler(this, 2));

                            // The extra is required, because device4.deviceId is read right away
                            // for the request.
                            device4 = getIntent().getParcelableExtra("device");

                            apList = new ArrayList<>();

                            Logger logger = DeviceApi.logger;

                            // Callbacks are told apart by index: here ChangeSsidCallback 0 takes
                            // errors, while in submitSsid ApListCallback 2 takes errors of the
                            // SSID request.
                            UbusClient.INSTANCE.call("device_stats", "dev_ap_list_get",
                                    JsonUtils.newObjectNode().put("sn", device4.deviceId).put("user_id", UserAuthStore.Holder.INSTANCE.getUserId())
                            )
                                    .doOnSubscribe(new ApListCallback(this, 0))
                                    .doFinally(new SwitchCallback(this, 21))
                                    .to(bindUntilDestroy())
                                    .subscribe(
                                    new ApListCallback(this, 1),
                                    new ChangeSsidCallback(this, 0)
                            );
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** doFinally of the access-point list request (SwitchCallback 21): hides the HUD. */
    public final void hideSsidProgress() {
        runOnMainThread();
    }

    /**
     * The SSID text from ViewUtils.getTrimmedText must be non-empty; otherwise the field gets
     * focus and an error message, and nothing is sent. The password may be empty.
     */
    public final void submitSsid() {
        String ssid = ViewUtils.getTrimmedText((EditText) binding.thirdView);
        if (TextUtils.isEmpty(ssid)) {
            ((EditText) binding.thirdView).requestFocus();
            ((EditText) binding.thirdView).setError(getString(R.string.msg_error_cannot_be_empty));
            return;
        }
        String pwd = ViewUtils.getTrimmedText((EditText) binding.secondView);

        Logger logger = DeviceApi.logger;

        // buildJsonNode starts the params with "sn" and "p_w" from device4, and the SSID, password
        // and user ID are then added to the same node.
        UbusClient.INSTANCE.call("device_stats", "dev_ssid_set", ContentUtils.buildJsonNode("sn", device4.deviceId, "p_w", device4.info)
                .put("ssid", ssid).put("ssid_pwd", pwd).put("user_id", UserAuthStore.Holder.INSTANCE.getUserId()))
                .doOnSubscribe(new ChangeSsidCallback(this, 1))
                .doFinally(new DispatchHandler(this, 3))
                .to(bindUntilDestroy())
                .subscribe(
                new ChangeSsidCallback(this, 2),
                new ApListCallback(this, 2)
        );
    }
}
