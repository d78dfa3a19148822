package com.fenmedex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.chart.ClickDispatcher;
import app.chart.DeviceModifyConsumer;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * Renames a device. The device comes in the "sn" extra and its present name in "name". The name
 * is cut to 30 bytes while it is typed (DeviceModifyConsumer); the save button (ClickDispatcher
 * kind 0) sends it, and the result (ActionConsumer) returns "sn" and the new "name" with RESULT_OK.
 */
public class ActivityAppDeviceModify extends BaseActivity {

    public static final int INIT_FLAG = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View editName;
        public View buttonSave;
    }

    public final Binding binding = new Binding();

    /**
     * The device's id, which the rename request and the device lookup take.
     */
    public String deviceId;

    /**
     * The device's serial, under which the device cache keeps it and the result reports it.
     */
    public String sn;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_device_modify);

        sn = getIntent().getStringExtra("sn");
        deviceId = sn;

        binding.editName = findViewById(R.id.edit_name);
        binding.buttonSave = findViewById(R.id.button_save);

        EditText editName = (EditText) binding.editName;
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            editName.setText(name);
            editName.setSelection(name.length());
        }
        RxTextView.afterTextChangeEvents(editName)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DeviceModifyConsumer(this, 0), new DeviceModifyConsumer(this, 1));
        binding.buttonSave.setOnClickListener(new ClickDispatcher(this, 0));
    }

    /**
     * Sends the typed name, as the save button does.
     */
    public final void save() {
        new ClickDispatcher(this, 0).onClick(binding.buttonSave);
    }
}
