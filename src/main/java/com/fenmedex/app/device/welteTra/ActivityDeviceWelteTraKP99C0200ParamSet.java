/*
 * Shows the parameter screen. onCreate checks six required views in order, wraps them in a
 * WeekConfigDialogBinding, attaches three click listeners and clears the toolbar's navigation
 * icon. Two Intent extras seed the state: work_dir_set equal to 1 checks the switch, and
 * dft_work_percent is stored in percentValue. percentValue's stream is mapped by a
 * CallbackDispatcher and consumed by a ResultDispatcher, both built with this activity and 18,
 * until the activity is destroyed.
 */
package com.fenmedex.app.device.welteTra;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import weltetra.WelteTraParamSetClickListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.WeekConfigDialogBinding;

import app.device.callback.CallbackDispatcher;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import state.ObservableValue;

import app.boiler.ResultDispatcher;

import app.camera.ActionClickListener;

import views.ViewFinder;

public class ActivityDeviceWelteTraKP99C0200ParamSet extends BaseActivity {

    public WeekConfigDialogBinding binding;
    /**
     * Fallback for both Intent extras; for work_dir_set it leaves the switch unchecked, since only
     * the value 1 checks it.
     */
    public static final int DEFAULT_VALUE = 0;


    /**
     * Starts at 0 and receives the Intent's dft_work_percent in onCreate before any subscription
     * is made.
     */
    public final ObservableValue percentValue = new ObservableValue(0);


    @Override
    public final void onToolbarReady() {
        // Same status bar handling as the mode screen: the light-status-bar flag with a
        // transparent bar on API 23 and above, and a half-transparent color below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp99c0200_param_set, null, false);
        // 当前查找的控件 ID，缺失时用于报错
        int missingId = R.id.button_cancel;
        // missingId tracks the lookup in progress, so the final throw names the first view that is
        // absent.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_percent;
                ConstraintLayout layoutPercent = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_percent);
                if (layoutPercent != null) {
                    missingId = R.id.switch_compat;
                    SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switch_compat);
                    if (switchCompat != null) {
                        missingId = R.id.text_percent;
                        TextView textPercent = (TextView) ViewFinder.findChildViewById(view, R.id.text_percent);
                        if (textPercent != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new WeekConfigDialogBinding((LinearLayout) view, buttonCancel, buttonSave,
                                        layoutPercent, switchCompat, textPercent, toolbar);
                                setContentView(binding.getRootLinear());

                                ((ConstraintLayout) binding.frameRoot).setOnClickListener(new WelteTraParamSetClickListener(this, 0));

                                ((Button) binding.groupView).setOnClickListener(new ActionClickListener(this, 29));

                                ((Button) binding.messageText).setOnClickListener(new WelteTraParamSetClickListener(this, 1));


        //        接收数据
                                Intent intent = getIntent();
//        是否设置了倒转
                                boolean work_dir_set = (intent.getIntExtra("work_dir_set", DEFAULT_VALUE) == 1);
//        工作百分比
                                int dft_work_percent = (intent.getIntExtra("dft_work_percent", DEFAULT_VALUE));

                                // Set before the subscription below is created; a missing extra
                                // leaves it at 0.
                                percentValue.setValue(dft_work_percent);

                                ((SwitchCompat) binding.extraView).setChecked(work_dir_set);

                                // The mapping and subscription go through the bindUntilDestroy
                                // converter, so the subscription ends when the activity is
                                // destroyed.
                                ObservableMap percentOperator = new ObservableMap<>(percentValue.observe(), new CallbackDispatcher(this, 18));
                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(percentOperator))
                                        .subscribe(new ResultDispatcher(this, 18));

                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Builds the error from the full resource name of the missing ID, aborting onCreate.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
