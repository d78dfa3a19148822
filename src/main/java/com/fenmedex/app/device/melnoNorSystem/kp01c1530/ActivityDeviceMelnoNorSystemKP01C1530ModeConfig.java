/*
 * Builds a screen of eight digit-only fields and two buttons from a layout, and checks that every
 * expected view exists before using any of them. onCreate inflates the layout and looks up the
 * view IDs in a fixed order. Only when all are found does it wrap them in a
 * ThermostatPopMenuBinding and show it. Every field's text changes feed one shared consumer. One
 * device data request keyed by mode_ZD_data is sent, with its reply and its error going to
 * separate consumers, and each subscription passes through an AutoDispose converter built from
 * this activity.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.chart.ResultConsumer;
import app.binding.ThermostatPopMenuBinding;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.device.listener2.ActionClickListener;
import app.melnonor.paramdialog.ModeConfigDataConsumer;
import app.melnonor.paramdialog.ModeConfigErrorConsumer;

import java.util.ArrayList;
import java.util.List;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceMelnoNorSystemKP01C1530ModeConfig extends AbstractDeviceActivity {

    public static final int INITIAL_MODE = 0;

    public ThermostatPopMenuBinding binding;

    @Override
    public final void onToolbarReady() {
        // 取消状态栏白条
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the light status bar flag asks for dark status icons over the
            // transparent bar. This call replaces the whole system UI visibility flag set with
            // that one flag.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 黑色字体
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 there is no light status bar flag, so a half-transparent colour
            // resource is used for the bar instead.
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // 为状态栏留出内边距
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and attachToRoot false, so the root comes back
        // unattached. It becomes the content view only after every child has been found.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_kp01c1530_mode_config, null, false);

        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int missingId;
        // Labeled block: a missing view breaks out to the throw below, with missingId still naming
        // that view. The normal path returns from inside the block.
        missingViews:
        {
            // missingId is assigned before each lookup so that a break always reports the view
            // that failed. For example, a layout without edit_ch2o_mid passes four lookups and
            // stops at the fifth, and the message names edit_ch2o_mid.
            missingId = R.id.button_cancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
            if (cancelButton == null) {
                break missingViews;
            }
            missingId = R.id.button_ok;
            Button okButton = (Button) ViewBindings.findChildViewById(view, R.id.button_ok);
            if (okButton == null) {
                break missingViews;
            }
            missingId = R.id.edit_ch2o_high;
            EditText editCh2oHigh = (EditText) ViewBindings.findChildViewById(view, R.id.edit_ch2o_high);
            if (editCh2oHigh == null) {
                break missingViews;
            }
            missingId = R.id.edit_ch2o_low;
            EditText editCh2oLow = (EditText) ViewBindings.findChildViewById(view, R.id.edit_ch2o_low);
            if (editCh2oLow == null) {
                break missingViews;
            }
            missingId = R.id.edit_ch2o_mid;
            EditText editCh2oMid = (EditText) ViewBindings.findChildViewById(view, R.id.edit_ch2o_mid);
            if (editCh2oMid == null) {
                break missingViews;
            }
            missingId = R.id.edit_ch2o_no;
            EditText editCh2oNo = (EditText) ViewBindings.findChildViewById(view, R.id.edit_ch2o_no);
            if (editCh2oNo == null) {
                break missingViews;
            }
            missingId = R.id.edit_tvoc_high;
            EditText editTvocHigh = (EditText) ViewBindings.findChildViewById(view, R.id.edit_tvoc_high);
            if (editTvocHigh == null) {
                break missingViews;
            }
            missingId = R.id.edit_tvoc_low;
            EditText editTvocLow = (EditText) ViewBindings.findChildViewById(view, R.id.edit_tvoc_low);
            if (editTvocLow == null) {
                break missingViews;
            }
            missingId = R.id.edit_tvoc_mid;
            EditText editTvocMid = (EditText) ViewBindings.findChildViewById(view, R.id.edit_tvoc_mid);
            if (editTvocMid == null) {
                break missingViews;
            }
            missingId = R.id.edit_tvoc_no;
            EditText editTvocNo = (EditText) ViewBindings.findChildViewById(view, R.id.edit_tvoc_no);
            if (editTvocNo == null) {
                break missingViews;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break missingViews;
            }

            // The root is cast to LinearLayout, so a layout with any other root type fails here
            // with ClassCastException rather than with the missing-view error.
            binding = new ThermostatPopMenuBinding((LinearLayout) view, cancelButton, okButton,
                    editCh2oHigh, editCh2oLow, editCh2oMid, editCh2oNo, editTvocHigh, editTvocLow, editTvocMid,
                    editTvocNo, toolbar, 1);
            setContentView(binding.getRoot());

            ((Button) binding.firstView).setOnClickListener(new ActionClickListener(this, 14));
            ((Button) binding.secondView).setOnClickListener(new app.camera.ActionClickListener(this, 6));

            // The eight edit fields are collected in binding order, thirdView through tenthView,
            // so that one setup loop covers all of them.
            List<EditText> editTextFields = new ArrayList<>();
            editTextFields.add((EditText) binding.thirdView);
            editTextFields.add((EditText) binding.fourthView);
            editTextFields.add((EditText) binding.fifthView);
            editTextFields.add((EditText) binding.sixthView);
            editTextFields.add((EditText) binding.seventhView);
            editTextFields.add((EditText) binding.eighthView);
            editTextFields.add((EditText) binding.ninthView);
            editTextFields.add((EditText) binding.tenthView);

            // 遍历所有输入框，设置数字输入类型并订阅文本变化
            for (EditText f : editTextFields) {
                // TYPE_CLASS_NUMBER with no variation flags accepts digits only, with no sign and
                // no decimal point.
                f.setInputType(InputType.TYPE_CLASS_NUMBER);
                // afterTextChangeEvents emits after each edit. Because it is an
                // InitialValueObservable, it also emits the current text at subscribe time. All
                // eight fields share the single consumer ResultConsumer.CLAMP_PORT_INPUT.
                InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(f);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(textChanges))
                        .subscribe(ResultConsumer.CLAMP_PORT_INPUT);
            }

            // The request body is an object whose only key, mode_ZD_data, holds an empty array.
            ObjectNode action = JsonUtils.newObjectNode();
            action.set("mode_ZD_data", JsonUtils.newArrayNode());

            // device is inherited from AbstractDeviceActivity and its deviceId is read here, so it
            // has to be set before onCreate reaches this line.
            Maybe request = DeviceApi.getDeviceData(device.deviceId, action);
            // The reply goes to ModeConfigDataConsumer and a failure goes to
            // ModeConfigErrorConsumer. Both are built with this activity and index 0.
            AutoDisposeConverter converter = RxAdapters.autoDispose(this);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request))
                    .subscribe(new ModeConfigDataConsumer(this, 0), new ModeConfigErrorConsumer(this, 0));

            getToolbar().setNavigationIcon(null); // 去除返回箭头
            return;
        }
        // This line is reached only through a break. getResourceName turns the numeric ID into its
        // package:type/name form for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
