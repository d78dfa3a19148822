/*
 * Handles the main remote-control buttons of the air-conditioner screen, choosing its action from
 * kind. Power and swing build a JSON command from the activity's button state, its special-case
 * pairs and the last reported mode word, then hand it to activity.sendSet. The mode picker opens a
 * bottom sheet whose buttons are enabled from activity.statusNode and activity.powerOn. Those
 * buttons' clicks go to MenuClickListener and OptionClickListener along with the sheet, so each
 * can dismiss it. Any other kind dismisses activity.studyDialog.
 */
package app.device.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import app.binding.DialogViewsBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import helper.ViewFinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Set once at construction; picks the onClick branch.
     */
    public final int kind;

    /**
     * Screen whose binding, status fields and send methods every branch uses.
     */
    public final ActivityDeviceInfraredACKP5C1 activity;

    // AC remote control button clicks. kind:
    //   0: power toggle        1: swing
    //   2: open mode picker    other: close settingsDialog
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                // The new state is the opposite of the power button's selected flag, so a selected
                // button gives turnOn false and, on the plain path, k_close true.
                boolean turnOn = !activity.binding.powerButton.isSelected();
                ObjectNode command = JsonUtils.newObjectNode();
                // When the activity reports a special shutdown, the pair's second value is sent
                // under shutdown instead of k_close, whatever the button state.
                if (activity.getShutdownSpecial().first) {
                    command.put("shutdown", activity.getShutdownSpecial().second);
                } else {
                    command.put("k_close", !turnOn);
                }

                activity.sendSet(command);
                return;
            }
            case 1: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                ObjectNode command = JsonUtils.newObjectNode();
                // Three layouts are tried in order: a swing-only value, a swing/stop pair, then
                // the swing bit inside mode; the first that applies wins.
                if (activity.getSwingOnlySpecial().first) {
                    command.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingStopSpecial().first) {
                    // A selected swing button sends swing 0 plus the inner pair's second value as
                    // stopswing; an unselected one sends the inner pair's first value as swing and
                    // stopswing 0.
                    if (activity.binding.swingButton.isSelected()) {
                        command.put("swing", 0);
                        command.put("stopswing", activity.getSwingStopSpecial().second.second);
                    } else {
                        command.put("swing", activity.getSwingStopSpecial().second.first);
                        command.put("stopswing", 0);
                    }
                } else {
                    int mode = activity.lastStatus.path("mode").asInt(0);
                    Objects.requireNonNull(activity.modeHelper);
                    // bit 7 of "mode" is the swing flag; toggle it
                    int swing = (mode >> 7 & 1) == 1 ? 0 : 1;
                    ViewFinder modeHelper = activity.modeHelper;
                    int currentMode = activity.lastStatus.path("mode").asInt(0);
                    Objects.requireNonNull(modeHelper);
                    // Example: mode 0x95 has bit 7 set, so swing is 0 and 0x95 & 0xff7f gives
                    // 0x15; the other low bits pass through unchanged, while the mask also drops
                    // any bits above 15.
                    command.put("mode", currentMode & 0xff7f | (swing << 7));
                }

                activity.sendSet(command);
                return;
            }
            case 2: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                DialogViewsBinding binding = DialogViewsBinding.inflateModeSet(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // Calendar.get(2) is the zero-based month field, so adding 1 gives 1 for January
                // up to 12 for December; December therefore takes the winter-first order.
                int month = Calendar.getInstance().get(2) + 1;
                boolean hasCool = false;
                boolean hasHeat = false;
                // Without statusNode both season flags stay false, so no banner page is added and
                // the five buttons keep their inflated enabled state; with it, each button needs
                // the device powered on and its key present.
                if (activity.statusNode != null) {
                    hasCool = activity.statusNode.has("cool");
                    hasHeat = activity.statusNode.has("heat");
                    binding.gifView.setEnabled(activity.powerOn && activity.statusNode.has("auto"));
                    binding.toolbar.setEnabled(activity.powerOn && hasCool);
                    binding.buttonSecondary.setEnabled(activity.powerOn && activity.statusNode.has("dry"));
                    binding.buttonPrimary.setEnabled(activity.powerOn && activity.statusNode.has("wind"));
                    binding.imageView.setEnabled(activity.powerOn && hasHeat);
                }

                // From March to October the summer page comes first, otherwise the winter page
                ArrayList layouts = new ArrayList();
                // Entries are layout resource ids that ShortcutButtonBinder shows as banner pages;
                // a season is listed only if statusNode has its key, so there are zero to two
                // pages.
                if (month < 11 && month > 2) {
                    if (hasCool) {
                        layouts.add(R.layout.view_thermostat_fast_mode_summer);
                    }

                    if (hasHeat) {
                        layouts.add(R.layout.view_thermostat_fast_mode_winter);
                    }
                } else {
                    if (hasHeat) {
                        layouts.add(R.layout.view_thermostat_fast_mode_winter);
                    }

                    if (hasCool) {
                        layouts.add(R.layout.view_thermostat_fast_mode_summer);
                    }
                }

                // With neither cool nor heat supported the banner has no pages, and the tip is
                // hidden.
                if (layouts.size() == 0) {
                    binding.textTip.setVisibility(View.GONE);
                }

                ((Banner) binding.pickerOrBanner).setIndicator(new com.youth.banner.indicator.CircleIndicator(binding.pickerOrBanner.getContext()));
                ((Banner) binding.pickerOrBanner).isAutoLoop(false);
                ((Banner) binding.pickerOrBanner).setAdapter(new ShortcutButtonBinder(activity, dialog));
                ((Banner) binding.pickerOrBanner).setDatas(layouts);
                ((Banner) binding.pickerOrBanner).start();
                // Through their listeners the mode buttons pass fixed indexes to
                // activity.sendFanSpeed: auto 0, cool 1, dry 2, wind 3, heat 4, matching the
                // statusNode keys that enable them; each listener gets this sheet so it can close
                // it.
                binding.gifView.setOnClickListener(new MenuClickListener(activity, dialog, 4));
                binding.toolbar.setOnClickListener(new OptionClickListener(activity, dialog, 5));
                binding.buttonSecondary.setOnClickListener(new MenuClickListener(activity, dialog, 5));
                binding.buttonPrimary.setOnClickListener(new OptionClickListener(activity, dialog, 6));
                binding.imageView.setOnClickListener(new MenuClickListener(activity, dialog, 6));
                return;
            }
            // Kind 3 and every unlisted kind take the same path and dismiss the activity's
            // studyDialog.
            case 3:
                activity.studyDialog.dismiss();
                return;
            default:
                activity.studyDialog.dismiss();
        }
    }

    public ControlClickListener(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
