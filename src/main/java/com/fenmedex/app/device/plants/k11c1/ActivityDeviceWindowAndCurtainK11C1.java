/*
 * Shows and controls a curtain motor: refreshStatus turns each status JSON into button enabled and
 * selected states, an image level and a title text. onCreate builds the view binding and attaches
 * click listeners to four buttons. showValuePicker opens a bottom sheet with a 0 to 100 picker
 * seeded from the inherited lastStatus field, and hands the field name to its OK listener. Timer
 * edits come back through onActivityResult as a JSON object, which is stored in the inherited
 * pendingSetNode field. The options menu opens a bottom sheet with a device info entry.
 */
package com.fenmedex.app.device.plants.k11c1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

import app.device.listener2.DialogClickListener;

import app.binding.ControlPanelBinding2;
import app.binding.SimplePopMenuBinding;

import app.device.callback.DialogDismissListener;

import app.window.WindowCurtainTimerClickListener;
import app.window.WindowCurtainClickListener;

import app.device.dialog.DismissClickListener;

import extras.IntentExtras;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.account.PopupClickListener;

import databinding.HorizontalPickerBinding;

import app.ui.widget.ExpandedBottomSheetDialog;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @Describe  K11C1 窗帘电机
 */
public class ActivityDeviceWindowAndCurtainK11C1 extends DeviceBaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned only in onCreate, after every required view is found; refreshStatus reads it
     * without a null check, so it must not run before onCreate completes.
     */
    public ControlPanelBinding2 binding;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }


    @Override
    public final void refreshStatus(JsonNode dataPoint) {
        String tag="k11c1 rsp:";
        // openClose is the inverse of the k_close value, with true passed as the default, so a
        // default result leaves buttonD and buttonA disabled and buttonB unselected.
        boolean v = IntentExtras.getBoolean(tag,dataPoint,"k_close",true);
        boolean openClose=!v;
        //更新按钮状态
        ((Button) binding.buttonB).setEnabled(true);
        ((Button) binding.buttonB).setSelected(openClose);
        ((Button) binding.buttonD).setEnabled(openClose);
        ViewUtils.setDrawableLevel((Button) binding.buttonD, 0);
        ((Button) binding.buttonA).setEnabled(openClose);
        ViewUtils.setDrawableLevel((Button) binding.buttonA, 0);

        // CL_level reads as 0 when it is missing or not numeric; 255 is handled as its own state
        // next to the 0 to 100 range.
        int level = dataPoint.path("CL_level").asInt(0);
        int imageLevel = 0;
        // Buckets the level: 0 and 255 give 0, 1 to 25 give 1, 26 to 50 give 2, 51 to 75 give 3
        // (lower values are taken by earlier branches), 76 to 100 give 4, and anything else stays
        // 0; for example, level 60 gives 3.
        if (level == 0 || level == 255) {
            imageLevel = 0;
        } else if (level > 0 && level <= 25) {
            imageLevel = 1;
        } else if (level > 25 && level <= 50) {
            imageLevel = 2;
        } else if (level > 5 && level <= 75) {
            imageLevel = 3;
        } else if (level > 75 && level <= 100) {
            imageLevel = 4;
        }

        // This nested conditional yields the same value as imageLevel for every input, 255
        // included, because 255 matches no range and falls through to 0.
        ViewUtils.setDrawableLevel((Button) binding.buttonA,
                level == 0 ? 0 :
                        level > 0 && level <= 25 ? 1 :
                                level > 25 && level <= 50 ? 2 :
                                        level > 5 && level <= 75 ? 3 :
                                                level > 75 && level <= 100 ? 4 : 0);

        ((ImageView) binding.imageView).setImageLevel(imageLevel);

        // 0 and 100 show the closed and open strings, 255 shows no_trip, and any other value shows
        // a percentage in the default locale, for example 42 becomes "42%".
        if (level == 0) {
            binding.titleText.setText(getString(R.string.text_close));
        }else if (level == 100){
            binding.titleText.setText(getString(R.string.text_open));
        }else if (level == 255){
            binding.titleText.setText(getString(R.string.no_trip));
        }else{
            binding.titleText.setText(String.format(Locale.getDefault(), "%d%%", level));//窗帘状态显示
        }

        // Index 4 of each timer array is read as its on flag, 1 meaning on, the same slot that the
        // timer editor's updateDisplay and syncTimers use. A missing array reads as 0, so it
        // counts as off, and buttonC is selected when either timer is on.
        boolean timerOn = dataPoint.path("CL_timer1").path(4).asInt(0) == 1;
        boolean timer2On = dataPoint.path("CL_timer2").path(4).asInt(0) == 1;
        if (timerOn == false && timer2On == false) {
            ((Button) binding.buttonC).setSelected(false);
        }else{
            ((Button) binding.buttonC).setSelected(true);
        }

    }

    /**
     * fieldName is both the lastStatus key that seeds the picker and the value given to the OK
     * listener.
     */
    public final void showValuePicker(String fieldName) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.view_pop_window_and_crtain_k11c1, null, false);
        // missingId is moved on before each lookup, so a null lookup leaves it naming the view
        // that the exception below reports.
        int missingId = R.id.buttonCancel;
        Button cancelButton = (Button) ViewFinder.findChildView(contentView, R.id.buttonCancel);
        if (cancelButton != null) {
            missingId = R.id.buttonOk;
            Button okButton = (Button) ViewFinder.findChildView(contentView, R.id.buttonOk);
            if (okButton != null) {
                missingId = R.id.horizontal_picker;
                CustomHorizontalPicker picker = (CustomHorizontalPicker) ViewFinder.findChildView(contentView, R.id.horizontal_picker);
                if (picker != null) {
                    HorizontalPickerBinding binding = new HorizontalPickerBinding((RelativeLayout) contentView, cancelButton, okButton, picker, 17);

                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
                    dialog.setContentView((RelativeLayout) binding.root);
                    dialog.show();

                    ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 11));

                    ((Button) binding.okButton).setOnClickListener(new DialogClickListener(this, dialog, binding, fieldName, 3));

                    // 255 becomes 0 because the picker only holds entries 0 to 100; refreshStatus
                    // shows that same 255 as no_trip.
                    int value = lastStatus.path(fieldName).asInt(0);
                    if (value == 0xFF){
                        value=0;
                    }
                    // There are 101 labels, "0" through "100", so a picker index equals the value
                    // it shows: a stored 40 selects index 40, labelled "40".
                    ArrayList<String> data = new ArrayList<>();
                    for (int i = 0; i <= 100; i++) {
                        data.add(String.valueOf(i));
                    }
                    ((CustomHorizontalPicker) binding.picker).setData(data);
                    ((CustomHorizontalPicker) binding.picker).setCurrentIndex(value);
                    return;
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns the id into its
        // resource name for the message.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    //定时页面返回消息
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 52 with RESULT_OK and a non-null intent is handled; the "data" extra
        // matches the JSON object that the timer editor's OK handler returns.
        if (resultCode == RESULT_OK && data != null && requestCode == 52) {
            String timer = data.getStringExtra("data");
            try {
                // On a parse error the stack trace is printed and pendingSetNode keeps its
                // previous value.
                pendingSetNode = (ObjectNode) JsonUtils.readTree(timer);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and without attaching; it becomes the content view only once
        // every required child is found.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_window_and_curtain_k11c1, null, false);
        int missingId = R.id.buttonCurtain;
        Button buttonCurtain = (Button) ViewFinder.findChildView(view, R.id.buttonCurtain);
        if (buttonCurtain != null) {
            missingId = R.id.buttonPower;
            Button buttonPower = (Button) ViewFinder.findChildView(view, R.id.buttonPower);
            if (buttonPower != null) {
                missingId = R.id.buttonTimer;
                Button buttonTimer = (Button) ViewFinder.findChildView(view, R.id.buttonTimer);
                if (buttonTimer != null) {
                    missingId = R.id.buttonWindow;
                    Button buttonWindow = (Button) ViewFinder.findChildView(view, R.id.buttonWindow);
                    if (buttonWindow != null) {
                        missingId = R.id.imageCurtain;
                        ImageView imageCurtain = (ImageView) ViewFinder.findChildView(view, R.id.imageCurtain);
                        if (imageCurtain != null) {
                            missingId = R.id.imageWindow;
                            ImageView imageWindow = (ImageView) ViewFinder.findChildView(view, R.id.imageWindow);
                            if (imageWindow != null) {
                                missingId = R.id.radioAuto;
                                RadioButton radioAuto = (RadioButton) ViewFinder.findChildView(view, R.id.radioAuto);
                                if (radioAuto != null) {
                                    missingId = R.id.radioGroup;
                                    RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildView(view, R.id.radioGroup);
                                    if (radioGroup != null) {
                                        missingId = R.id.radioManual;
                                        RadioButton radioManual = (RadioButton) ViewFinder.findChildView(view, R.id.radioManual);
                                        if (radioManual != null) {
                                            missingId = R.id.radioTimer;
                                            RadioButton radioTimer = (RadioButton) ViewFinder.findChildView(view, R.id.radioTimer);
                                            if (radioTimer != null) {
                                                missingId = R.id.radioTimerAuto;
                                                RadioButton radioTimerAuto = (RadioButton) ViewFinder.findChildView(view, R.id.radioTimerAuto);
                                                if (radioTimerAuto != null) {
                                                    missingId = R.id.textCurtain;
                                                    TextView textCurtain = (TextView) ViewFinder.findChildView(view, R.id.textCurtain);
                                                    if (textCurtain != null) {
                                                        missingId = R.id.textWindow;
                                                        TextView textWindow = (TextView) ViewFinder.findChildView(view, R.id.textWindow);
                                                        if (textWindow != null) {
                                                            missingId = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                // Reached only when all fourteen views were found;
                                                                // any null one jumps to the exception below, with
                                                                // missingId naming it.
                                                                binding = new ControlPanelBinding2((FrameLayout) view, buttonCurtain,
                                                                        buttonPower, buttonTimer, buttonWindow, imageCurtain, imageWindow,
                                                                        radioAuto, radioGroup, radioManual, radioTimer, radioTimerAuto,
                                                                        textCurtain, textWindow, toolbar);
                                                                // The content view is set before the listeners are
                                                                // attached; each listener class is used twice, once
                                                                // with index 0 and once with index 1.
                                                                setContentView(binding.getRoot());
                                                                ((Button) binding.buttonB).setOnClickListener(new WindowCurtainClickListener(this, 0));
                                                                ((Button) binding.buttonA).setOnClickListener(new WindowCurtainTimerClickListener(this, 0));
                                                                ((Button) binding.buttonD).setOnClickListener(new WindowCurtainClickListener(this, 1));
                                                                ((Button) binding.buttonC).setOnClickListener(new WindowCurtainTimerClickListener(this, 1));
                                                                setTitle(device.name);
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
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only select_info_op opens the sheet, yet every item, this one included, is still passed
        // to the superclass and its result is returned.
        if (item.getItemId() == R.id.select_info_op) {

            SimplePopMenuBinding b = SimplePopMenuBinding.inflateSimpleMenu(LayoutInflater.from(this));

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(b.getRootLayout());
            dialog.show();

            b.deviceInfoButton.setOnClickListener(new PopupClickListener(this, dialog, 12));

            b.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 19));
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu inflated from menu_empty_menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }
}
