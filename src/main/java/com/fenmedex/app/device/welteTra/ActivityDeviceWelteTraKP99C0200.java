/*
 * Drives the main control screen of one device. onCreate checks each required view in a fixed
 * order, builds a DeviceUpgradeBinding and attaches click listeners to six buttons. It also sets a
 * touch listener on one layout and takes the title from device.name. refreshStatus turns each JSON
 * status response into screen text: the current work_percent, a background shade from
 * work_percent_set, and a schedule line built from timer_next plus the delay_shutdown value held
 * in lastStatus. The options menu opens a bottom sheet of six actions, and results returned with
 * request codes 0xa1 or 0xa2 are parsed and handed to sendSet.
 */
package com.fenmedex.app.device.welteTra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import weltetra.WelteTraWorkStatusClickListener;
import weltetra.WelteTraTimerSheetClickListener;
import weltetra.WelteTraSheetClickListener;
import weltetra.WelteTraModeSetClickListener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.melnonor.paramdialog.DismissClickListener;
import app.json.JsonUtils;
import app.binding.DeviceUpgradeBinding;
import app.scene.ui.TouchListener;
import app.util.ContentUtils;
import app.util.ViewUtils;

import toolbar.ToolbarHelper;
import com.orhanobut.logger.Logger;
import views.ViewFinder;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityDeviceWelteTraKP99C0200 extends DeviceBaseActivity {

    /**
     * Shared zero: it is the fallback for missing JSON fields, the lower bound in the delay checks
     * of refreshStatus, and index 0 for the sheet listeners.
     */
    public static final int DEFAULT_VALUE = 0;

    public float workPercentScale = 0F;
    public int workPercent;
    public long lastUpdateTime;
    /**
     * Starts false; while true, refreshStatus skips recomputing the background color from
     * work_percent_set.
     */
    public boolean touching = false;


    public DeviceUpgradeBinding binding;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }


    /**
     * 右上三点菜单，默认为空
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a menu resource named empty and returns true so the menu is displayed.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setStatusBarColor(this, 0, null);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is cast to LinearLayout below, so the layout's root
        // must be one.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp99c0200, null, false);
        // 当前查找的控件 ID，缺失时用于报错
        int missingId = R.id.button_bright;
        // As on the other screens, missingId names the view being looked up, so the throw at the
        // end reports the first one that is missing.
        MaterialButton buttonBright = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_bright);
        if (buttonBright != null) {
            missingId = R.id.button_close;
            MaterialButton buttonClose = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_close);
            if (buttonClose != null) {
                missingId = R.id.button_half_open;
                MaterialButton buttonHalfOpen = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_half_open);
                if (buttonHalfOpen != null) {
                    missingId = R.id.button_open;
                    MaterialButton buttonOpen = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_open);
                    if (buttonOpen != null) {
                        missingId = R.id.button_sleep;
                        MaterialButton buttonSleep = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_sleep);
                        if (buttonSleep != null) {
                            missingId = R.id.button_stop;
                            MaterialButton buttonStop = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_stop);
                            if (buttonStop != null) {
                                missingId = R.id.image;
                                ImageView image = (ImageView) ViewFinder.findChildViewById(view, R.id.image);
                                if (image != null) {
                                    // The root view is passed to the binding twice, once as its
                                    // root and once as one of its child fields.
                                    LinearLayout layoutRoot = (LinearLayout) view;
                                    missingId = R.id.layout_next_time;
                                    LinearLayout layoutNextTime = (LinearLayout) ViewFinder.findChildViewById(view,
                                            R.id.layout_next_time);
                                    if (layoutNextTime != null) {
                                        missingId = R.id.layout_percent;
                                        LinearLayout layoutPercent = (LinearLayout) ViewFinder.findChildViewById(view,
                                                R.id.layout_percent);
                                        if (layoutPercent != null) {
                                            missingId = R.id.layout_prompt;
                                            ConstraintLayout layoutPrompt = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                                    R.id.layout_prompt);
                                            if (layoutPrompt != null) {
                                                missingId = R.id.text_next_time;
                                                TextView textNextTime = (TextView) ViewFinder.findChildViewById(view,
                                                        R.id.text_next_time);
                                                if (textNextTime != null) {
                                                    missingId = R.id.text_open_percent;
                                                    TextView textOpenPercent = (TextView) ViewFinder.findChildViewById(view,
                                                            R.id.text_open_percent);
                                                    if (textOpenPercent != null) {
                                                        missingId = R.id.text_percent_set;
                                                        TextView textPercentSet = (TextView) ViewFinder.findChildViewById(view,
                                                                R.id.text_percent_set);
                                                        if (textPercentSet != null) {
                                                            missingId = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                    R.id.toolbar);
                                                            if (toolbar != null) {
                                                                // Constructed only after every lookup has succeeded;
                                                                // setContentView follows so the bound views are the
                                                                // displayed ones.
                                                                binding = new DeviceUpgradeBinding(layoutRoot, buttonBright,
                                                                        buttonClose, buttonHalfOpen, buttonOpen, buttonSleep,
                                                                        buttonStop, image, layoutRoot, layoutNextTime,
                                                                        layoutPercent, layoutPrompt, textNextTime,
                                                                        textOpenPercent, textPercentSet, toolbar);
                                                                setContentView(binding.getRoot());

                                                                ((MaterialButton) binding.layoutVersion).setOnClickListener(new WelteTraModeSetClickListener(this, 0));

                                                                ((MaterialButton) binding.textUpgrade).setOnClickListener(new WelteTraWorkStatusClickListener(this, 0));
                                                                ((MaterialButton) binding.buttonUpgrade).setOnClickListener(new WelteTraModeSetClickListener(this, 1));

                                                                ((MaterialButton) binding.layoutUpgrading).setOnClickListener(new WelteTraWorkStatusClickListener(this, 1));

                                                                ((MaterialButton) binding.buttonUpdateSuccess).setOnClickListener(new WelteTraModeSetClickListener(this, 2));

                                                                ((MaterialButton) binding.textUpdateSuccessTips).setOnClickListener(new WelteTraWorkStatusClickListener(this, 2));

                                                                ((LinearLayout) binding.layoutUpdateSuccess).setOnTouchListener(new TouchListener(this, 1));

                                                                // device comes from the base class and must already
                                                                // be set at this point, or reading its name throws.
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


    /**
     * 创建SET下发的回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is sent when the launched screen was cancelled or returned no Intent.
        if (data == null || resultCode != RESULT_OK){
            return;
        }

        switch (requestCode) {
            // Request codes 0xa1 (161) and 0xa2 (162) are handled the same way: the JSON string in
            // the data extra is parsed and forwarded.
            case 0xa1:
                String jsonStr_1 = data.getStringExtra("data");
                // An absent or empty data extra ends the method without sending anything.
                if (TextUtils.isEmpty(jsonStr_1)) {
                    return;
                }

                try {
                    // The parsed tree must be a JSON object for the ObjectNode cast, and deepCopy
                    // hands sendSet a separate copy of the tree. Malformed JSON is only printed by
                    // printStackTrace, and nothing is sent.
                    JsonNode tree = JsonUtils.readTree(jsonStr_1);
                    ObjectNode node = (ObjectNode) tree.deepCopy();
                    sendSet(node);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                break;


            // Same handling as request code 0xa1.
            case 0xa2:
                String jsonStr_2 = data.getStringExtra("data");
                if (TextUtils.isEmpty(jsonStr_2)) { return; }

                try {
                    JsonNode tree = JsonUtils.readTree(jsonStr_2);
                    ObjectNode node = (ObjectNode) tree.deepCopy();
                    sendSet(node);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                break;

        }

    }


    /**
     * 根据设备返回的状态刷新界面
     *
     * @param rsp json返回值
     */
    @Override
    public final void refreshStatus(JsonNode rsp) {
        // Logs the whole response at debug level before any field is read.
        Logger.d("KP99C0200 rsp:" + rsp);
        // path() returns a missing node rather than null, and asInt falls back to 0 when
        // work_percent is absent or not numeric, so both labels then show "0%".
        int workPercent = rsp.path("work_percent").asInt(DEFAULT_VALUE);

        ((TextView) binding.textNoNewVersion).setText(String.format(Locale.getDefault(), "%d%%", workPercent));
        ((TextView) binding.textUpdateLog).setText(String.format(Locale.getDefault(), "%d%%", workPercent));

        if (!touching) {
            // work_percent_set sets the brightness of an HSV color with hue 222 and saturation
            // 0.55. Brightness is set × 0.007 + 0.3, so 0 gives 0.3, 50 gives 0.65 and 100 gives
            // 1.0.
            int workPercentSet = rsp.path("work_percent_set").asInt(DEFAULT_VALUE);
            ((LinearLayout) binding.layoutUpdateSuccess).setBackgroundColor(Color.HSVToColor(new float[]{222f, 0.55f, workPercentSet * 0.7f * 0.01f + 0.3f}));
        }


        // -1 marks no scheduled timer and is the fallback when timer_next is missing. When neither
        // a delay nor a timer is present, the schedule line shows "--" and its row is hidden.
        int timerNext = rsp.path("timer_next").asInt(-1);


        // Read from lastStatus, not from rsp, so the delay comes from the stored status rather
        // than from this response; a missing value gives 0, meaning no delay.
        long delayShutdown = lastStatus.path("delay_shutdown").asLong(DEFAULT_VALUE);

        // 计算延迟工作或者关闭的时间
        int time = DEFAULT_VALUE;
        // delay_shutdown is treated as seconds since the epoch: it is multiplied by 1000 for Date,
        // then reduced to minutes past local midnight with the date dropped. For example, a
        // timestamp falling at 07:30 local time gives 7 × 60 + 30 = 450.
        if (delayShutdown > DEFAULT_VALUE) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date(delayShutdown * 1000));
            time = instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE);
        }

        // Only a positive minute-of-day counts as an active delay, so a delay landing exactly at
        // local 00:00 yields 0 and is handled like no delay.
        if (time > DEFAULT_VALUE) {
//                倒计时开
            ((LinearLayout) binding.layoutUpdate).setVisibility(View.VISIBLE);
            // With both a delay and a timer, the earlier minute of day is shown. If the delay
            // comes before the timer's start minute, the delay time is shown with text_all_off;
            // otherwise the timer's time and percent label are shown. For example, time 450
            // against a timer starting at 480 shows "07:30" followed by the all-off text.
            if (timerNext != -1) {
                Pair<Integer, Integer> integerIntegerPair = unpackRange(timerNext);
                if (time < integerIntegerPair.first) {
                    ((TextView) binding.textCheck).setText(String.format(Locale.getDefault(), "%02d:%02d %s", time / 60, time % 60, getString(R.string.text_all_off)));
                } else {
                    String txtPercent;
                    // The timer's percent chooses the label: 100 gives text_full_open, 0 gives
                    // text_all_off, and anything else, such as 45, gives "45% " followed by
                    // text_open_percent.
                    if (integerIntegerPair.second == 100) {
                        txtPercent = getString(R.string.text_full_open);
                    } else if (integerIntegerPair.second == 0) {
                        txtPercent = getString(R.string.text_all_off);
                    } else {
                        txtPercent = String.format(Locale.getDefault(), "%d%% %s", integerIntegerPair.second, getString(R.string.text_open_percent));
                    }
                    ((TextView) binding.textCheck).setText(String.format(Locale.getDefault(), "%02d:%02d %s", ViewUtils.divideInteger(integerIntegerPair.first, 60), ContentUtils.remainderInteger(integerIntegerPair.first, 60), txtPercent));
                }
            } else {
                    ((TextView) binding.textCheck).setText(String.format(Locale.getDefault(), "%02d:%02d %s", time / 60, time % 60, getString(R.string.text_all_off)));
            }

        } else if (timerNext != -1) {
//                定时开
            ((LinearLayout) binding.layoutUpdate).setVisibility(View.VISIBLE);
            // Timer only, with no delay: the row is shown with the timer's start time and a
            // percent label chosen as in the branch above.
            Pair<Integer, Integer> integerIntegerPair = unpackRange(timerNext);
            String txtPercent;
            if (integerIntegerPair.second == 100) {
                txtPercent = getString(R.string.text_full_open);
            } else if (integerIntegerPair.second == 0) {
                txtPercent = getString(R.string.text_all_off);
            } else {
                txtPercent = String.format(Locale.getDefault(), "%d%% %s", integerIntegerPair.second, getString(R.string.text_open_percent));
            }
            ((TextView) binding.textCheck).setText(String.format(Locale.getDefault(), "%02d:%02d %s", ViewUtils.divideInteger(integerIntegerPair.first, 60), ContentUtils.remainderInteger(integerIntegerPair.first, 60), txtPercent));
        } else {
            ((TextView) binding.textCheck).setText("--");
            ((LinearLayout) binding.layoutUpdate).setVisibility(View.GONE);
        }

    }


    /**
     * Splits the packed timer value. The upper 16 bits become first, which refreshStatus compares
     * with a minute of day, and the lower 16 bits become second, the percent. Since >> binds
     * tighter than &, the shift happens first and the mask then clears the sign bits it copied in.
     * Example: 0x01E0002D gives first 480 and second 45.
     */
    public final Pair<Integer, Integer> unpackRange(int timerNext) {

        int tmpRr = timerNext >> 16 & 0xffff;
        int tmpPercent = timerNext & 0xffff;
        return Pair.create(tmpRr, tmpPercent);
    }

    /**
     * 右上角三点，状态判断
     *
     * @param item 选择的项
     * @return 返回值
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the action sheet; any other item goes straight to the
        // base class.
        if (item.getItemId() == R.id.select_info_op) {

            // Same missingId pattern as onCreate, applied to the six buttons of the sheet layout,
            // whose root must be a LinearLayout.
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_dialog_smart_motor_kp99c0200_menu, null, false);

            int missingId = R.id.text_cancel;
            MaterialButton buttonCancel = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_cancel);
            if (buttonCancel != null) {
                missingId = R.id.text_delay_shutdown;
                MaterialButton btnDelay = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_delay_shutdown);
                if (btnDelay != null) {
                    missingId = R.id.text_device_info;
                    MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_device_info);
                    if (textDeviceInfo != null) {
                        missingId = R.id.text_mode_config;
                        MaterialButton btnModeConfig = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_mode_config);
                        if (btnModeConfig != null) {
                            missingId = R.id.text_param_set;
                            MaterialButton btnParamSet = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_param_set);
                            if (btnParamSet != null) {
                                missingId = R.id.text_timer;
                                MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_timer);
                                if (buttonTimer != null) {
                                    LinearLayout layout = (LinearLayout) inflate;

                                    // The sheet is shown before its listeners are attached. Each
                                    // action listener gets this activity, the dialog and an index
                                    // (0, 1 or 2) that tells apart the instances of its class.
                                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ActivityDeviceWelteTraKP99C0200.this);
                                    bottomSheetDialog.setContentView(layout);
                                    bottomSheetDialog.show();

//                设备信息
                                    textDeviceInfo.setOnClickListener(new WelteTraSheetClickListener(this, bottomSheetDialog, DEFAULT_VALUE));

//                定时开关
                                    buttonTimer.setOnClickListener(new WelteTraTimerSheetClickListener(this, bottomSheetDialog, DEFAULT_VALUE));

//                模式配置
                                    btnModeConfig.setOnClickListener(new WelteTraSheetClickListener(this, bottomSheetDialog, 1));

//                参数设定
                                    btnParamSet.setOnClickListener(new WelteTraTimerSheetClickListener(this, bottomSheetDialog, 1));

//                延时停机
                                    btnDelay.setOnClickListener(new WelteTraSheetClickListener(this, bottomSheetDialog, 2));

//                取消
                                    buttonCancel.setOnClickListener(new DismissClickListener(bottomSheetDialog, 9));

                                    // The base class still receives the item after the sheet is
                                    // shown, and its result is returned.
                                    return super.onOptionsItemSelected(item);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a sheet button is missing; the exception names that button's
            // resource.
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Items other than select_info_op are left entirely to the base class.
        return super.onOptionsItemSelected(item);
    }

}
