/*
 * Edits a device's alarm thresholds: maximum current, minimum voltage, maximum power and a
 * temperature range. onCreate binds the form and sends OK clicks to ClickHandler 21. It reads the
 * int array "data" from the intent: slots 0 to 3 fill the current, voltage, power and temperature
 * fields, and slot 4 picks the limits shown in the labels. After-text-change events of each edit
 * field go to a MaxValueClamp with its own index, and the temperature field also gets an
 * AlarmFocusListener. All of these subscriptions end with the activity through bindUntilDestroy.
 */
package com.fenmedex.app.device;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.oure.R;

import app.binding.ActivityBinding2;
import app.callback.ActionConsumer;
import app.chart.ClickHandler;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import app.device.listener2.AlarmFocusListener;
import app.device.listener2.MaxValueClamp;
import com.jakewharton.rxbinding4.widget.RxTextView;
import views.ViewFinder;
import app.ui.widget.ToastUtil;

import java.util.Locale;

public class ActivityDeviceAlarmSetting extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Slots: 0 current, 1 voltage, 2 power, 3 temperature or -1 when the device has none, 4 a code
     * where 2 raises the current and power limits. onCreate replaces this with the intent array,
     * which is null when the extra is missing.
     */
    public int[] values = new int[5];
    /**
     * Upper bounds shown in the labels; current and power start at 10 and 2200 and become 16 and
     * 3500 when values[4] equals 2.
     */
    public int maxCurrentLimit = 10;
    public int minVoltageLimit = 250;
    public int maxPowerLimit = 2200;
    /**
     * Shown as a range with the minimum first, so the label reads (65~85).
     */
    public int maxTempLimit = 85;
    public int minTempLimit = 65;

    public ActivityBinding2 binding;

    /**
     * Dark icons on a transparent status bar from API 23, where the light-status-bar flag exists;
     * a half-translucent bar colour below that.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_alarm_setting, null, false);
        LinearLayout layout = (LinearLayout) view;
        // missingId always holds the ID being checked next, so the exception at the end names the
        // first absent view.
        int missingId = R.id.buttonOk;
        Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.buttonOk);
        if (buttonOk != null) {
            missingId = R.id.editI;
            EditText editI = (EditText) ViewFinder.findChildViewById(view, R.id.editI);
            if (editI != null) {
                missingId = R.id.editP;
                EditText editP = (EditText) ViewFinder.findChildViewById(view, R.id.editP);
                if (editP != null) {
                    missingId = R.id.editTemp;
                    EditText editTemp = (EditText) ViewFinder.findChildViewById(view, R.id.editTemp);
                    if (editTemp != null) {
                        missingId = R.id.editV;
                        EditText editV = (EditText) ViewFinder.findChildViewById(view, R.id.editV);
                        if (editV != null) {
                            missingId = R.id.tableRowTempEdit;
                            TableRow tableRowTempEdit = (TableRow) ViewFinder.findChildViewById(view, R.id.tableRowTempEdit);
                            if (tableRowTempEdit != null) {
                                missingId = R.id.tableRowTempText;
                                TableRow tableRowTempText = (TableRow) ViewFinder.findChildViewById(view, R.id.tableRowTempText);
                                if (tableRowTempText != null) {
                                    missingId = R.id.textI;
                                    TextView textI = (TextView) ViewFinder.findChildViewById(view, R.id.textI);
                                    if (textI != null) {
                                        missingId = R.id.textP;
                                        TextView textP = (TextView) ViewFinder.findChildViewById(view, R.id.textP);
                                        if (textP != null) {
                                            missingId = R.id.textTemp;
                                            TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textTemp);
                                            if (textTemp != null) {
                                                missingId = R.id.textV;
                                                TextView textV = (TextView) ViewFinder.findChildViewById(view, R.id.textV);
                                                if (textV != null) {
                                                    missingId = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                            R.id.toolbar);
                                                    if (toolbar != null) {
                                                        binding = new ActivityBinding2(layout, layout, buttonOk, editI, editP,
                                                                editTemp, editV, tableRowTempEdit, tableRowTempText, textI, textP,
                                                                textTemp, textV, toolbar);
                                                        // The content view is set before listeners are
                                                        // attached; each MaxValueClamp index below equals
                                                        // the values slot its field shows (0 current, 1
                                                        // voltage, 2 power, 3 temperature).
                                                        setContentView(binding.getRoot());

                                                        ((Button) binding.buttonOk).setOnClickListener(new ClickHandler(this, 21));

                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(RxTextView.afterTextChangeEvents((EditText) binding.editI)))
                                                                .subscribe(new MaxValueClamp(this,0), ActionConsumer.ACTION_15);
                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(RxTextView.afterTextChangeEvents((EditText) binding.editV)))
                                                                .subscribe(new MaxValueClamp(this,1), ActionConsumer.ACTION_16);
                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(RxTextView.afterTextChangeEvents((EditText) binding.editP)))
                                                                .subscribe(new MaxValueClamp(this,2), ActionConsumer.ACTION_17);
                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(RxTextView.afterTextChangeEvents((EditText) binding.editTemp)))
                                                                .subscribe(new MaxValueClamp(this,3), ActionConsumer.ACTION_18);
                                                        ((EditText) binding.editTemp).setOnFocusChangeListener(new AlarmFocusListener(this));

                                                        // Without the "data" extra this becomes null; the
                                                        // form then stays blank, a toast shows the
                                                        // InternalErrorException message, and the labels
                                                        // keep their layout text.
                                                        values = getIntent().getIntArrayExtra("data");

                                                        if (values == null) {
                                                            ToastUtil.show(this, new InternalErrorException().getLocalizedMessage());
                                                        } else {
                                                            // Example: {10, 180, 2000, 70, 2} gives labels
                                                            // (0~16) and (0~3500); with slot 4 set to 1 they
                                                            // stay (0~10) and (0~2200).
                                                            if (values[4] == 2)
                                                            {
                                                                maxCurrentLimit = 16;
                                                                maxPowerLimit = 3500;
                                                            }
                                                            ((EditText) binding.editI).setText(String.valueOf(values[0]));
                                                            ((EditText) binding.editV).setText(String.valueOf(values[1]));
                                                            ((EditText) binding.editP).setText(String.valueOf(values[2]));
                                                            // -1 means no temperature value, so both temperature
                                                            // rows are hidden and editTemp keeps its empty text.
                                                            if (values[3] == -1){
                                                                ((TableRow) binding.tableRowTempEdit).setVisibility(View.GONE);
                                                                ((TableRow) binding.tableRowTempText).setVisibility(View.GONE);
                                                            }
                                                            else
                                                                ((EditText) binding.editTemp).setText(String.valueOf(values[3]));

                                                            // Each label follows the "%s (0~%d)" pattern, with
                                                            // digits formatted in the default locale.
                                                            binding.textI.setText(String.format(Locale.getDefault(), "%s (0~%d)",
                                                                    getString(R.string.text_max_current_limit),
                                                                    maxCurrentLimit));
                                                            binding.textV.setText(String.format(Locale.getDefault(), "%s (0~%d)",
                                                                    getString(R.string.text_min_voltage_limit),
                                                                    250));
                                                            binding.textP.setText(String.format(Locale.getDefault(), "%s (0~%d)",
                                                                    getString(R.string.text_max_power_limit),
                                                                    maxPowerLimit));
                                                            // Temperature uses two bounds, minimum first:
                                                            // (65~85).
                                                            binding.textTemp.setText(String.format(Locale.getDefault(), "%s (%d~%d)",
                                                                    getString(R.string.text_max_min_temp_limit),
                                                                    minTempLimit,
                                                                    maxTempLimit));
                                                        }
                                                        // Returns on both branches once every view was
                                                        // found; only a missing view reaches the exception
                                                        // below.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message names it through missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
