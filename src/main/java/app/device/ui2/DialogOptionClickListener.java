/*
 * Handles options of the KP1C1800 screen's bottom sheets, with mode choosing the action. Modes 0
 * to 3 dismiss the sheet and then run the quick action or open a settings, statistics or
 * device-relations screen built from activity.device and activity.lastStatus. Modes 4 and above
 * send a fixed setpoint through sendSet and then dismiss. PowerClickListener wires modes 4, 5 and
 * 6 to its 5, 22 and 26 degree buttons.
 */
package app.device.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogOptionClickListener implements View.OnClickListener {

    public final int mode;
    public final KP1C1800Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogOptionClickListener(KP1C1800Activity activity, ExpandedBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // The parameter screen is started through resultLauncher2, so its result returns
                // to the activity. antif and active_relay are always passed, falling back to
                // Jackson's 0 and false when the status lacks them.
                dialog.dismiss();

                // 传递参数给ActivityParamSet
                var intent = new Intent(activity, KP1C1800ParamSetActivity.class);

                // 防冻温度
                intent.putExtra("antif", activity.lastStatus.path("antif").asInt());

                // 是否打开继电器
                intent.putExtra("active_relay", activity.lastStatus.path("active_relay").asBoolean());

                // 温差值
                if (activity.lastStatus.has("rf_tolr")) {
                    // Optional fields are forwarded only when the status has them, so an absent
                    // field adds no extra instead of a 0.
                    intent.putExtra("rf_tolr", activity.lastStatus.path("rf_tolr").asInt());
                }

                // 温度校准值
                if (activity.lastStatus.has("rf_temp_cal")) {
                    intent.putExtra("rf_temp_cal", activity.lastStatus.path("rf_temp_cal").asInt());
                }

                activity.resultLauncher2.launch(intent);
                return;
            }
            case 1: {
                dialog.dismiss();
                activity.handleQuickAction();
                return;
            }
            case 2: {
                dialog.dismiss();
                var intent = new Intent(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                // Opens the environmental statistics screen for this device with both the
                // temperature and humidity support flags set.
                intent.putExtra("device", activity.device);
                intent.putExtra("support_temp", true);
                intent.putExtra("support_hum", true);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                dialog.dismiss();
                // The subset serial decides the screen. The fixed value compared below opens the
                // device search page with no serial, and any other value is passed on as subset_sn
                // to the sub-device page.
                String subsetSn = activity.lastStatus.path("subset_sn").asText();
                var bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                Intent intent;
                // 全零表示未关联子设备
                if (TextUtils.equals("000000000000", subsetSn)) {
                    intent = SimpleContainerActivity.createIntent(activity, DeviceSearchFragment.class, bundle,
                            activity.getString(R.string.title_device_relations));
                } else {
                    bundle.putString("subset_sn", subsetSn);
                    intent = SimpleContainerActivity.createIntent(activity, SubDeviceFragment.class, bundle,
                            activity.getString(R.string.title_device_relations));
                }
                // Both branches use the same title and ask for a light toolbar.
                intent.putExtra("is_light_toolbar", true);
                activity.startActivity(intent);
                return;
            }
            case 4: {
                // Setpoints are sent as strings, for example temp_set 5 for mode 4, and the sheet
                // is dismissed afterwards.
                activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf(5)));
                dialog.dismiss();
                return;
            }
            case 5: {
                activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf(22)));
                dialog.dismiss();
                return;
            }
            default: {
                // Mode 6 and any higher mode send 26.
                activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf(26)));
                dialog.dismiss();
                return;
            }
        }
    }
}
