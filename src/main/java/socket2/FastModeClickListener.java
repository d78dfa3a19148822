/*
 * Handles two kinds of click on the KP2C4 socket screen. Action 0 flips the device's k_close flag
 * by sending the inverse of the last reported value. Any other action inflates the fast mode
 * layout into a bottom sheet. The sheet's four buttons are wired to ShortcutDialogClickListener
 * and ShortcutMenuClickListener instances, which send shortcut values 1 to 4 and then dismiss that
 * sheet. The activity supplies both the last status JSON and sendSet, so the toggle is computed
 * from the status the activity currently holds.
 */
package socket2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Toggles the "k_close" state or opens the fast mode sheet, depending on {@code action}.
 */
public final class FastModeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 toggles k_close, and every other value opens the fast mode
     * sheet.
     */
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DeviceBaseActivity deviceBaseActivity = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                // A missing k_close reads as true, so toggling a status without the key sends
                // false; otherwise a stored true sends false and a stored false sends true.
                boolean k_close = deviceBaseActivity.lastStatus.path("k_close").asBoolean(true);
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("k_close", !k_close));
                break;
            }
            default: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                View contentView = LayoutInflater.from(activityDeviceThermostatSocketKP2C4).inflate(R.layout.view_thermostat_kp2c4_fast_mode, null, false);
                // missingId is set to each ID just before its lookup, so when a lookup returns
                // null the exception below names that first missing view rather than a later one.
                int missingId = R.id.button_child;
                Button button = (Button) ViewFinder.findChildView(contentView, R.id.button_child);
                if (button != null) {
                    missingId = R.id.button_comfortable;
                    Button button_2 = (Button) ViewFinder.findChildView(contentView, R.id.button_comfortable);
                    if (button_2 != null) {
                        missingId = R.id.button_sleep;
                        Button button_3 = (Button) ViewFinder.findChildView(contentView, R.id.button_sleep);
                        if (button_3 != null) {
                            missingId = R.id.button_strong;
                            Button button_4 = (Button) ViewFinder.findChildView(contentView, R.id.button_strong);
                            if (button_4 != null) {
                                missingId = R.id.text_tips;
                                TextView textView = (TextView) ViewFinder.findChildView(contentView, R.id.text_tips);
                                if (textView != null) {
                                    // The layout root must be a LinearLayout, or this cast fails.
                                    LinearLayout linearLayout = (LinearLayout) contentView;
                                    ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceThermostatSocketKP2C4);
                                    expandedBottomSheetDialog.setContentView(linearLayout);
                                    expandedBottomSheetDialog.makeBackgroundTransparent();
                                    expandedBottomSheetDialog.show();
                                    // Sleep sends shortcut 1, child sends shortcut 2, comfortable
                                    // sends shortcut 3 and strong sends shortcut 4, and each also
                                    // dismisses this sheet.
                                    button_3.setOnClickListener(new ShortcutDialogClickListener(activityDeviceThermostatSocketKP2C4, expandedBottomSheetDialog, 3));
                                    button.setOnClickListener(new ShortcutMenuClickListener(activityDeviceThermostatSocketKP2C4, expandedBottomSheetDialog, 4));
                                    button_2.setOnClickListener(new ShortcutDialogClickListener(activityDeviceThermostatSocketKP2C4, expandedBottomSheetDialog, 4));
                                    button_4.setOnClickListener(new ShortcutMenuClickListener(activityDeviceThermostatSocketKP2C4, expandedBottomSheetDialog, 5));
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the five lookups returned null; getResourceName turns
                // the recorded ID into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(missingId)));
            }
        }
    }

    public FastModeClickListener(ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4, int i) {
        action = i;
        activity = activityDeviceThermostatSocketKP2C4;
    }
}
