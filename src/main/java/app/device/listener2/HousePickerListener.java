/*
 * Reacts when the house picker moves by reloading the group picker with the newly selected house's
 * groups and writing "house-group" into the tip text. Kind 0 expects a DeviceDetailFragment host
 * and any other kind a DeviceInfoFragment host. The two branches differ only in the host's picker
 * setup method and in which formatter variants they pass.
 */
package app.device.listener2;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import app.binding.DialogViewsBinding;
import app.camera.DeviceInfoFragment;
import app.device.ui.BaseFragment;

import java.util.ArrayList;

// 房屋选择变化时刷新分组选择器和提示文字
public final class HousePickerListener implements NumberPicker.OnValueChangeListener {
    public final int kind;

    public final BaseFragment host;

    /**
     * A raw list of House items indexed by the house picker's value, so the new value i1 must be a
     * valid position in it.
     */
    public final ArrayList houses;

    public final DialogViewsBinding views;

    public HousePickerListener(BaseFragment host, ArrayList houses, DialogViewsBinding views, int kind) {
        this.kind = kind;
        this.host = host;
        this.houses = houses;
        this.views = views;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int i, int i1) {
        // Remains the not-configured label when the chosen house has no groups.
        String configureStatus = "未配置";
        switch (kind) {
            case 0: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) host;
                ArrayList<Group> gps = ((House) houses.get(i1)).groups;
                // With no groups, the picker gets a maximum of 0 and a formatter that always
                // returns the not-configured label, so its single slot shows that text.
                if (gps.size() <= 0) {
                    fragment.configurePicker((NumberPicker) views.groupPicker, 0, PickerFormatter2.UNCONFIGURED_B);
                } else {
                    fragment.configurePicker((NumberPicker) views.groupPicker, gps.size() - 1, new PickerFormatter(gps, 2));
                    // Reads the group picker's value after it is reconfigured, so the tip names
                    // whichever group the picker now shows. For example, house "A" with groups "X"
                    // and "Y" at value 0 gives "A-X".
                    configureStatus = ((House) houses.get(i1)).groups.get(((NumberPicker) views.groupPicker).getValue()).name;
                }
                ((TextView) views.textTip).setText(String.format("%s-%s", ((House) houses.get(i1)).name, configureStatus));
                return;
            }
            default: {
                DeviceInfoFragment fragment = (DeviceInfoFragment) host;
                ArrayList<Group> gps = ((House) houses.get(i1)).groups;
                if (gps.size() <= 0) {
                    fragment.setupNumberPicker((NumberPicker) views.groupPicker, 0, PickerFormatter2.UNCONFIGURED_C);
                } else {
                    fragment.setupNumberPicker((NumberPicker) views.groupPicker, gps.size() - 1, new PickerFormatter(gps, 3));
                    configureStatus = ((House) houses.get(i1)).groups.get(((NumberPicker) views.groupPicker).getValue()).name;
                }
                ((TextView) views.textTip).setText(String.format("%s-%s", ((House) houses.get(i1)).name, configureStatus));
                return;
            }
        }
    }
}
