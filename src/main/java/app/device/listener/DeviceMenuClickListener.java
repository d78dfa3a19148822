/*
 * Handles taps on the KP1C8810 screen's menu controls, with the action fixed by the mode given at
 * construction. Some modes send a single set command through sendSet, one opens the AC settings,
 * and one shows a bottom sheet picker for the season mode. The default opens the air-fresh
 * settings screen, passing the current fresh-air state and speed from lastStatus and launching it
 * through refreshLauncher.
 */
package app.device.listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.oure.R;

import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import app.device.callback.DialogDismissListener;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;
import extras.IntentExtras;

import java.util.Objects;

public final class DeviceMenuClickListener implements View.OnClickListener {

    public final int mode;

    public final ActivityDeviceKP1C8810 activity;

    public DeviceMenuClickListener(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityDeviceKP1C8810 current = activity;
                // Unboxing throws NullPointerException if powerOn holds no value yet.
                boolean aBoolean = !(Boolean) current.powerOn.getValue();
                ObjectNode putSet = JsonUtils.newObjectNode();
                // The double negation makes k_close equal the current powerOn value: with powerOn
                // true, aBoolean is false and k_close is sent as true.
                current.sendSet(putSet.put("k_close", !aBoolean));
                return;
            case 1:
                final ActivityDeviceKP1C8810 target = activity;
                final int constant = ActivityDeviceKP1C8810.DEFAULT_INT;
                DeviceBaseActivity object = target;
                Objects.requireNonNull(object);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(object));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(object);
                bottomSheetDialog.setContentView(binding.getRoot());
                bottomSheetDialog.show();
                // path(...).asInt() yields 0 when season_mode is absent, so the picker below,
                // limited to 0 through 2, then starts at its lowest value; 393216 passed to
                // setDescendantFocusability is FOCUS_BLOCK_DESCENDANTS, which keeps the picker's
                // inner edit field from taking focus.
                final int seasonMode = object.lastStatus.path("season_mode").asInt();
                ((TextView) binding.formatView).setText(R.string.text_season_mode);
                ((NumberPicker) binding.dataView).setMinValue(0);
                ((NumberPicker) binding.dataView).setMaxValue(2);
                ((NumberPicker) binding.dataView).setValue(seasonMode);
                ((NumberPicker) binding.dataView).setFormatter(new PickerFormatter(object, 15));
                ((NumberPicker) binding.dataView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) binding.dataView);
                Button button1 = (Button) binding.upView;
                // upView only dismisses the sheet; the listener set on rightView next receives the
                // activity, the sheet and the binding holding the picker.
                button1.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 18));
                ((Button) binding.rightView).setOnClickListener(new DialogConfirmListener(object, bottomSheetDialog, binding, 19));
                return;
            case 2:
                final ActivityDeviceKP1C8810 target2 = activity;
                final int constant2 = ActivityDeviceKP1C8810.DEFAULT_INT;
                DeviceBaseActivity object2 = target2;
                Objects.requireNonNull(object2);
                ObjectNode putSet2 = JsonUtils.newObjectNode();
                object2.sendSet(putSet2.put("qj_mode", 2));
                return;
            case 3:
                final ActivityDeviceKP1C8810 target3 = activity;
                final int constant3 = ActivityDeviceKP1C8810.DEFAULT_INT;
                DeviceBaseActivity object3 = target3;
                Objects.requireNonNull(object3);
                ObjectNode putSet3 = JsonUtils.newObjectNode();
                object3.sendSet(putSet3.put("qj_mode", 4));
                return;
            case 4:
                // Reuses the local declared in case 0, since all cases of a Java switch share one
                // scope.
                current = activity;
                final int constant4 = ActivityDeviceKP1C8810.DEFAULT_INT;
                current.openAcSettings();
                return;
            default:
                current = activity;
                final int constant5 = ActivityDeviceKP1C8810.DEFAULT_INT;
                Objects.requireNonNull(current);
                // The intent carries xf_k_close, written through IntentExtras with true passed
                // alongside the status, and xf_speed, which is 0 when lastStatus lacks it.
                Intent intent = new Intent(current, ActivityDeviceKP1C8810AirFreshSet.class);
                String str = "xf_k_close";
                IntentExtras.putBooleanExtra(current.lastStatus, str, true, intent, str);
                String str2 = "xf_speed";
                intent.putExtra(str2, current.lastStatus.path(str2).asInt());
                // Launched through refreshLauncher rather than startActivity, so the result goes
                // to the callback that launcher was registered with.
                current.refreshLauncher.launch(intent);
                return;
        }
    }
}
