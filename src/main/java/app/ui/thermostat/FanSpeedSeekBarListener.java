/*
 * Drives the fan-speed seek bar in the thermostat's fan dialog. During a change it clamps the
 * shown value to at least 10 and shades three marker views by comparing the raw progress with
 * three activity fields. It also moves the progress label along the bar. On release it sends the
 * value to the device as fan_mode.
 */
package app.ui.thermostat;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.button.MaterialButton;
import app.binding.WeekConfigDialogBinding;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.json.JsonUtils;

public final class FanSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ActivityDeviceThermostatKP1C8 activity;
    public final WeekConfigDialogBinding binding;

    public FanSpeedSeekBarListener(ActivityDeviceThermostatKP1C8 activity, WeekConfigDialogBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * Touching the bar clears the selected state of the button held in binding.groupView.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ((MaterialButton) binding.groupView).setSelected(false);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values below 10 are shown as 10, and the bar in binding.messageText is set back to 10;
        // for example, progress 4 displays 10.
        int modifyProgress = Math.max(10, progress);
        if (progress < 10) {
            ((AppCompatSeekBar) binding.messageText).setProgress(10);
        }
        // Each marker turns white when progress reaches its threshold and dark grey below it. The
        // raw progress is compared, not the clamped value. For example, progress 50 with
        // targetTemp 40 turns frameRoot white.
        if (progress >= activity.targetTemp) {
            binding.frameRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            binding.frameRoot.setBackgroundColor(Color.parseColor("#333333"));
        }
        if (progress >= activity.pendingTemp) {
            binding.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            binding.toolbar.setBackgroundColor(Color.parseColor("#333333"));
        }
        if (progress >= activity.lastTemp) {
            binding.extraView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            binding.extraView.setBackgroundColor(Color.parseColor("#333333"));
        }
        ((TextView) binding.titleText).setText(String.valueOf(modifyProgress));
        // The label's left padding is the same fraction of sliderWidth as the value is of 100; for
        // example, sliderWidth 600 and value 50 give 300.
        int leftRight2Center = (int) ((activity.sliderWidth / 100f) * modifyProgress);
        ((TextView) binding.titleText).setPadding(leftRight2Center, 0, 0, 0);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final progress from binding.messageText and shifts it left 8 bits; for
        // example, 50 is sent as 12800.
        activity.sendSet(JsonUtils.newObjectNode().put("fan_mode", ((AppCompatSeekBar) binding.messageText).getProgress() << 8));
    }
}
