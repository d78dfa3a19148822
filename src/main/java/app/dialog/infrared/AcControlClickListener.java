/*
 * Handles the power, swing and fan-speed controls of the air-conditioner screen, chosen by the
 * action code given at construction. The power and swing branches build a small JSON payload and
 * pass it to the activity's sendSet. The swing branch may instead open a bottom sheet with up-down
 * and left-right buttons. The fan-speed branch opens a sheet whose four buttons hand off to
 * WindModeClickListener and FanSpeedClickListener. Button selection and enabled state come from
 * the activity's lastStatus "mode" number and its modeData feature table.
 */
package app.dialog.infrared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import app.account.DialogConfirmListener;
import app.binding.DialogButtonsBinding;
import app.binding.DialogDeviceFanSetBinding;
import app.chart2.DialogClickListener;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

import views.ViewFinder;

public final class AcControlClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 toggles power, 1 handles swing, and any other value opens the fan-speed
     * sheet.
     */
    public final int action;
    public final ActivityDeviceInfraredACK5C12 activity;

    public AcControlClickListener(ActivityDeviceInfraredACK5C12 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;

                // The new power state is the opposite of the button's current selected state.
                final boolean nowOn = !((ImageButton) activityDeviceInfraredACK5C12.binding.powerButton).isSelected();
                ObjectNode payloadSet = JsonUtils.newObjectNode();

                // If the activity reports a shutdown special, its fixed value is sent as
                // "shutdown" and k_close is omitted. Otherwise k_close carries the button's
                // current selected state, because it is !nowOn.
                if (activityDeviceInfraredACK5C12.getShutdownSpecial().first) {
                    payloadSet.put("shutdown", activityDeviceInfraredACK5C12.getShutdownSpecial().second);
                } else {
                    payloadSet.put("k_close", !nowOn);
                }

                activityDeviceInfraredACK5C12.sendSet(payloadSet);

                break;
            case 1:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C121 = activity;
                int DEFAULT_VALUE1 = ActivityDeviceInfraredACK5C12.ZERO;

                // Three swing paths are tried in order: a single swing value, then a
                // swing/stop-swing pair, then the direction popup. Only the first one that applies
                // runs.
                if (activityDeviceInfraredACK5C121.getSwingSpecial().first) {
                    ObjectNode payload = JsonUtils.newObjectNode();
                    payload.put("swing", activityDeviceInfraredACK5C121.getSwingSpecial().second);
                    activityDeviceInfraredACK5C121.sendSet(payload);
                } else if (activityDeviceInfraredACK5C121.getSwingStopSpecial().first) {
                    ObjectNode payload = JsonUtils.newObjectNode();
                    // Toggles the pair. A selected swing button sends swing 0 with the stop code,
                    // and an unselected one sends the swing code with stopswing 0.
                    if (activityDeviceInfraredACK5C121.binding.swingButton.isSelected()) {
                        payload.put("swing", 0);
                        payload.put("stopswing", activityDeviceInfraredACK5C121.getSwingStopSpecial().second.second);
                    } else {
                        payload.put("swing", activityDeviceInfraredACK5C121.getSwingStopSpecial().second.first);
                        payload.put("stopswing", 0);
                    }
                    activityDeviceInfraredACK5C121.sendSet(payload);
                } else {
                    View popupView = LayoutInflater.from(activityDeviceInfraredACK5C121)
                            .inflate(R.layout.view_popupwindow_air_conditioner_socket_k5c12_set_swing_wind,
                                    null,
                                    false);

                    //查找弹窗中的按钮，缺少时抛出异常
                    int missingId = R.id.buttonLeftRightWind;
                    // missingId always holds the ID of the lookup in progress, so the exception
                    // below names the first button that was not found.
                    Button buttonLeftRightWind = (Button) ViewFinder.findChildViewById(popupView, R.id.buttonLeftRightWind);
                    if (buttonLeftRightWind != null) {
                        missingId = R.id.buttonUpDownWind;
                        Button buttonUpDownWind = (Button) ViewFinder.findChildViewById(popupView, R.id.buttonUpDownWind);
                        if (buttonUpDownWind != null) {
                            LinearLayout popupRoot = (LinearLayout) popupView;
                            DialogButtonsBinding dialogButtonsBinding = new DialogButtonsBinding(popupRoot, buttonLeftRightWind, buttonUpDownWind, 1);

                            ExpandedBottomSheetDialog alertDialog = new ExpandedBottomSheetDialog(activityDeviceInfraredACK5C121);

                            alertDialog.setContentView(popupRoot);
                            alertDialog.makeBackgroundTransparent();
                            alertDialog.show();

                            // A missing or non-numeric "mode" reads as 0, which leaves both
                            // direction buttons unselected.
                            int modeValue = activityDeviceInfraredACK5C121.lastStatus.path("mode").asInt(0);
                            Objects.requireNonNull(activityDeviceInfraredACK5C121.modeHelper);
                            // Bit 7 of mode marks up-down swing and bit 8 marks left-right swing.
                            // For example, mode 0x180 sets both, and 0x080 sets only up-down.
                            boolean upDown = (modeValue >> 7 & 1) == 1;
                            Objects.requireNonNull(activityDeviceInfraredACK5C121.modeHelper);
                            boolean leftRight = (modeValue >> 8 & 1) == 1;
                            String modeName = activityDeviceInfraredACK5C121.getModeName(activityDeviceInfraredACK5C121.currentMode);
                            // Buttons are enabled from the current mode's feature flags only when
                            // modeData has an entry for that mode name. Otherwise they keep the
                            // enabled state from the layout.
                            if (activityDeviceInfraredACK5C121.modeData.has(modeName)) {
                                JsonNode featuresNode = activityDeviceInfraredACK5C121.getFeaturesNode(activityDeviceInfraredACK5C121.getModeName(activityDeviceInfraredACK5C121.currentMode));
                                boolean modU = featuresNode.path("up_down_swing").asBoolean(false);
                                boolean modL = featuresNode.path("left_right_swing").asBoolean(false);
                                buttonUpDownWind.setEnabled(modU);
                                buttonLeftRightWind.setEnabled(modL);
                            }

                            buttonUpDownWind.setSelected(upDown);
                            buttonLeftRightWind.setSelected(leftRight);
                            // Each direction button gets its own listener, which also receives the
                            // binding and the sheet so it can close the sheet.
                            buttonUpDownWind.setOnClickListener(new DialogConfirmListener(activityDeviceInfraredACK5C121, dialogButtonsBinding, alertDialog, 18));
                            buttonLeftRightWind.setOnClickListener(new DialogClickListener(activityDeviceInfraredACK5C121, dialogButtonsBinding, alertDialog, 29));
                            // Returns so that the missing-view throw below runs only when a lookup
                            // failed.
                            return;
                        }
                    }
                    // Reached when either button is absent from the inflated layout. The message
                    // includes the full resource name of that ID.
                    String resourceName = popupView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                break;
            default:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C122 = activity;
                int DEFAULT_VALUE2 = ActivityDeviceInfraredACK5C12.ZERO;

                Objects.requireNonNull(activityDeviceInfraredACK5C122);

                DialogDeviceFanSetBinding binding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activityDeviceInfraredACK5C122));

                // The four fan buttons are wired as follows: high goes to WindModeClickListener 0,
                // medium to FanSpeedClickListener 0, low to WindModeClickListener 1, and auto to
                // FanSpeedClickListener 1.
                ExpandedBottomSheetDialog alertDialog2 = new ExpandedBottomSheetDialog(activityDeviceInfraredACK5C122);
                alertDialog2.setContentView(binding.getRoot());
                alertDialog2.makeBackgroundTransparent();
                alertDialog2.show();

                //高风速
                binding.fanThreeButton.setOnClickListener(new WindModeClickListener(activityDeviceInfraredACK5C122, binding, alertDialog2, 0));

                //中风速
                binding.fanTwoButton.setOnClickListener(new FanSpeedClickListener(activityDeviceInfraredACK5C122, binding, alertDialog2, 0));

                //低风速
                binding.fanOneButton.setOnClickListener(new WindModeClickListener(activityDeviceInfraredACK5C122, binding, alertDialog2, 1));

                //自动风速
                binding.fanAutoButton.setOnClickListener(new FanSpeedClickListener(activityDeviceInfraredACK5C122, binding, alertDialog2, 1));

                int mode = activityDeviceInfraredACK5C122.lastStatus.path("mode").asInt(0);
                Objects.requireNonNull(activityDeviceInfraredACK5C122.modeHelper);
                // The mode name comes from bits 4 to 6 of mode. For example, 0x25 gives (0x25 >>
                // 4) & 7 = 2.
                String modeName2 = activityDeviceInfraredACK5C122.getModeName(mode >> 4 & 7);
                // With modeData present, each speed button is enabled from its feature flag, and
                // an absent flag disables it. Without modeData, the layout's enabled state is
                // kept.
                if (activityDeviceInfraredACK5C122.modeData != null) {
                    JsonNode featuresNode2 = activityDeviceInfraredACK5C122.getFeaturesNode(modeName2);
                    binding.fanAutoButton.setEnabled(featuresNode2.path("fan_speed_auto").asBoolean(false));
                    binding.fanOneButton.setEnabled(featuresNode2.path("fan_speed_low").asBoolean(false));
                    binding.fanTwoButton.setEnabled(featuresNode2.path("fan_speed_medium").asBoolean(false));
                    binding.fanThreeButton.setEnabled(featuresNode2.path("fan_speed_high").asBoolean(false));
                    break;
                } else {
                    break;
                }
        }
    }
}
