/*
 * Adds a channel to an infrared TV or set-top-box device, or shows an existing one, from a typed
 * number plus a station name picked on another screen. onCreate wires the views and streams the
 * number field's text to ChannelNumberConsumer. It also reads the device and channel extras, and a
 * "num" extra switches the screen to edit mode with the name locked. saveChannel validates both
 * inputs and posts ir_device_channel_add to the ir_mgr service. A name returned through
 * onActivityResult marks the screen as modified, and onBackPressed then asks whether to save
 * before leaving.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.binding.PickerBinding;
import app.device.callback.CallbackDispatcher;
import app.camera.ActionClickListener;
import app.device.dispatch.ChannelNumberConsumer;
import app.device.dispatch.DeviceClickDispatcher;
import app.util.ViewUtils;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;
import com.jakewharton.rxbinding4.InitialValueObservable;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;
import com.jakewharton.rxbinding4.widget.RxTextView;
import app.json.JsonUtils;
import app.json.RxAdapters;
import views.ViewFinder;

public class ActivityDeviceSelraRiaAndStbConfigChannel extends AbstractDeviceActivity {
    public static final int REQUEST_CODE = 0;

    public Device device;
    public String brand;
    public String model;
    public String channelName;

    public String irType;
    public boolean modified = false;
    public PickerBinding binding;

    @Override
    public final void onToolbarReady() {
        // Same status bar handling as the channel list: dark icons on transparent from API 23, and
        // a half-transparent colour below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            @SuppressWarnings("deprecation")
            int statusBarColor = getResources().getColor(R.color.color_translate_half);
            getWindow().setStatusBarColor(statusBarColor);
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_config_channel, null, false);
        // missingId tracks the view about to be checked, so the thrown exception names the first
        // one missing.
        int missingId = R.id.buttonOk;
        MaterialButton buttonOk = (MaterialButton) ViewFinder.findChildViewById(view, R.id.buttonOk);
        if (buttonOk != null) {
            missingId = R.id.editNum;
            EditText editNum = (EditText) ViewFinder.findChildViewById(view, R.id.editNum);
            if (editNum != null) {
                missingId = R.id.layoutChoseName;
                LinearLayout layoutChoseName = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutChoseName);
                if (layoutChoseName != null) {
                    missingId = R.id.textName;
                    TextView textName = (TextView) ViewFinder.findChildViewById(view, R.id.textName);
                    if (textName != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            setContentView((binding = new PickerBinding((LinearLayout) view, buttonOk, editNum,
                                    layoutChoseName, textName, toolbar)).getRoot());

                            ((MaterialButton) binding.editMessag).setOnClickListener(new ActionClickListener(this, 20));
                            ((LinearLayout) binding.contentView).setOnClickListener(new DeviceClickDispatcher(this, 0));

                            // RxBinding's textChanges emits the current text on subscription and
                            // then on every edit. Subscribing before the edit-mode setText below
                            // means the prefilled number is delivered too.
                            InitialValueObservable s = RxTextView.textChanges((EditText) binding.editUrl);
                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(s))
                                    .subscribe(new ChannelNumberConsumer(this, 0));

                            Intent intent = getIntent();
                            device = intent.getParcelableExtra("device");
                            brand = intent.getStringExtra("brand");
                            model = intent.getStringExtra("model");
                            irType = intent.getStringExtra("ir_type");

                            channelName = intent.getStringExtra("name");
                            // -1 is the marker for "absent", so a caller passing -1 as a real
                            // number gets the add layout.
                            int channelNum = intent.getIntExtra("num", -1);

                            // 传入了频道号时为编辑模式，名称不可再选
                            if (channelNum != -1) {
                                ((EditText) binding.editUrl).setText(String.valueOf(channelNum));
                                ((TextView) binding.buttonSend).setText(channelName);
                                ((LinearLayout) binding.contentView).setEnabled(false);
                            }
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void saveChannel() {
        // Checks run in order: empty number, then missing name, then parse. Each failure returns
        // before any request is sent.
        String s_num = ViewUtils.getTrimmedText((EditText) binding.editUrl);
        if (TextUtils.isEmpty(s_num)) {
            ((EditText) binding.editUrl).requestFocus();
            ((EditText) binding.editUrl).setError(getString(R.string.msg_error_cannot_be_empty));
            return;
        }

        // channelName comes from the "name" extra or from the picker result handled in
        // onActivityResult.
        if (TextUtils.isEmpty(channelName)) {
            Toast.makeText(this, R.string.text_chose_tv_station_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String sn = device.deviceId;

        String channel = channelName;
        int channel_num;
        try {
            // "007" parses to 7. Text that is not an integer or exceeds int range, such as
            // "99999999999", only refocuses the field without an error message.
            channel_num = Integer.parseInt(s_num);
        } catch (NumberFormatException e) {
            ((EditText) binding.editUrl).requestFocus();
            return;
        }

        // 构建请求数据
        ObjectNode data = JsonUtils.newObjectNode();

        // The request carries the name, the number, ir_type, the device serial and the current
        // user id; brand and model are not included.
        data.put("channel", channel);
        data.put("channel_num", channel_num);

        data.put("ir_type", irType);
        data.put("sn", sn);
        data.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        // Success goes to CallbackDispatcher with code 8, and errors go to ChannelNumberConsumer
        // with code 1.
        Maybe apiRequest = UbusClient.INSTANCE.call("ir_mgr", "ir_device_channel_add", data);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(apiRequest))
                .subscribe(new CallbackDispatcher(this, 8), new ChannelNumberConsumer(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored; only request code 1 carries a
        // chosen name.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == 1) {
            channelName = data.getStringExtra("name");
            ((TextView) binding.buttonSend).setText(channelName);
            // Marks unsaved changes, which makes onBackPressed show the save prompt instead of
            // leaving directly.
            modified = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // 配置已修改时弹窗询问是否保存
        if (modified) {
            // The dialog replaces the default back handling; what yes and no do is left to the two
            // listener objects given this activity.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            String message = getString(R.string.text_configuration_is_modified_save);
            dialog.setMessage(message);
            dialog.setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 20));
            dialog.setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 19));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

}
