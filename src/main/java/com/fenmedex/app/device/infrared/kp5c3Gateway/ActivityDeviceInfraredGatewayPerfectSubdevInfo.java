/*
 * Collects the details of a gateway sub-device. It inflates the layout and checks that every
 * required view is present, then wires the click, keyboard-visibility and text-event handlers.
 * Last, it fills the address field from the launching intent. When the intent carries an IEEE_addr
 * extra, that address is shown read-only and an optional dev_name pre-fills the name field.
 * Otherwise the user types the address, limited to 12 digits. The Device extra is kept in a public
 * field next to the binding, and a missing required view stops creation with a
 * NullPointerException naming that view's resource.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.chart.ResultConsumer;

import app.device.callback.CallbackDispatcher;

import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

import gateway.PerfectSubdevInfoHandler;

import app.binding.MultiLayoutBinding;

import toolbar.ToolbarHelper;

import com.jakewharton.rxbinding4.widget.RxTextView;

import app.device.listener2.ActionClickListener;

import views.ViewFinder;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.chart.ClickHandler;

public class ActivityDeviceInfraredGatewayPerfectSubdevInfo extends BaseActivity {
    /**
     * Assigned only after all seven required view lookups succeed, so it stays null if onCreate
     * throws.
     */
    public MultiLayoutBinding binding;
    /**
     * Parcelable read from the "device" extra; null when the launching intent has none.
     */
    public Device device;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resizing the window when the keyboard opens keeps the lower fields and the save button
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//保持聚焦时窗口不变上移

        // 绑定布局控件，缺少必需控件时抛出异常
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_perfect_subdev_info, null, false);
        // viewId always holds the ID currently being looked up, so the throw after the nested
        // checks names the first missing view; for example, if edit_device_sn is absent, viewId
        // still holds R.id.edit_device_sn when control falls through.
        int viewId = R.id.button_save;
        Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
        if (buttonSave != null) {
            viewId = R.id.edit_device_name;
            EditText editDeviceName = (EditText) ViewFinder.find(view, R.id.edit_device_name);
            if (editDeviceName != null) {
                viewId = R.id.edit_device_sn;
                EditText editDeviceSn = (EditText) ViewFinder.find(view, R.id.edit_device_sn);
                if (editDeviceSn != null) {
                    viewId = R.id.header;
                    LinearLayout header = (LinearLayout) ViewFinder.find(view, R.id.header);
                    if (header != null) {
                        viewId = R.id.image_add;
                        ImageView imageAdd = (ImageView) ViewFinder.find(view, R.id.image_add);
                        if (imageAdd != null) {
                            viewId = R.id.image_clear;
                            ImageView imageClear = (ImageView) ViewFinder.find(view, R.id.image_clear);
                            if (imageClear != null) {
                                viewId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new MultiLayoutBinding((LinearLayout) view, buttonSave, editDeviceName,
                                            editDeviceSn, header, imageAdd, imageClear, toolbar);
                                    // The content view is set only once the binding exists, so
                                    // every listener below can use the binding's fields.
                                    setContentView(binding.getRoot());

                                    ((Button) binding.cancelButton).setOnClickListener(new ActionClickListener(this, 24));

                                    ((ImageView) binding.shareView).setOnClickListener(new app.camera.ActionClickListener(this, 16));

                                    // Keyboard show and hide events for this activity are
                                    // delivered to a CallbackDispatcher built with this activity.
                                    KeyboardVisibilityEvent.setEventListener(this, new CallbackDispatcher(this, 11));

                                    // Editor actions on holidayView, such as the IME action key,
                                    // go to PerfectSubdevInfoHandler code 0, and errors go to
                                    // ResultConsumer.PRINT_STACK_19; the stream is wrapped by the
                                    // converter from bindUntilDestroy.
                                    ObservableSubscribeProxy<String> stringRequestTask1 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                            .apply(RxTextView.editorActionEvents((EditText) binding.holidayView));
                                    stringRequestTask1.subscribe(new PerfectSubdevInfoHandler(this, 0),
                                            ResultConsumer.PRINT_STACK_19);

                                    // The same field's after-text-change events go to
                                    // PerfectSubdevInfoHandler code 1; RxBinding emits one event
                                    // with the current text on subscription, so the handler runs
                                    // once during onCreate before any typing.
                                    ObservableSubscribeProxy<String> stringRequestTask2 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                            .apply(RxTextView.afterTextChangeEvents((EditText) binding.holidayView));
                                    stringRequestTask2.subscribe(new PerfectSubdevInfoHandler(this, 1),
                                            ResultConsumer.PRINT_STACK_20);

                                    Intent intent = getIntent();
                                    // Read before the address branch so that device is set
                                    // whichever branch runs.
                                    device = intent.getParcelableExtra("device");

                                    // 检测是否带入ieeeaddress 是否需要自动填充
                                    Bundle b = intent.getExtras();
                                    // Needs both a non-null extras bundle and a non-null
                                    // IEEE_addr, so an empty string still takes this branch; the
                                    // given address replaces any filters with an empty array,
                                    // becomes the text, and the null key listener keeps the user
                                    // from editing it.
                                    if (b != null && b.getString("IEEE_addr") != null) {
                                        // 得到传过来的数据IEEEAddr
                                        String ieeeAddr = b.getString("IEEE_addr");
                                        // 限制输入内容
                                        InputFilter[] filters = {};
                                        ((EditText) binding.messageView).setFilters(filters);
                                        ((EditText) binding.messageView).setText(ieeeAddr);
                                        ((EditText) binding.messageView).setKeyListener(null);

                                        String devName = b.getString("dev_name");
                                        // dev_name is optional; null or empty leaves the name
                                        // field as it is.
                                        if (!TextUtils.isEmpty(devName))
                                            ((EditText) binding.holidayView).setText(devName);
                                    }else {
                                        // With no supplied address the user types it on a numeric
                                        // keyboard, capped at 12 characters; pasting 14 digits
                                        // keeps only the first 12.
                                        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
                                        ((EditText) binding.messageView).setFilters(filters);
                                        ((EditText) binding.messageView).setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                    // Normal exit; reaching the code after the nested ifs means
                                    // one of the lookups returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // exception message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        // Passes null as the toolbar argument, whereas the type-selection screen passes
        // getToolbar().
        ToolbarHelper.setup(this, 0, null);
    }

}
