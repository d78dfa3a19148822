/*
 * Updates the dialog's tip text when the group picker's value changes, showing "<house>-<group>"
 * for the house currently selected in the house picker. Both kinds perform the same update.
 */
package app.device.listener2;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.DialogViewsBinding;
import app.camera.DeviceInfoFragment;
import com.fenmedex.app.adapter.House;

import java.util.ArrayList;

public final class HouseValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final ArrayList<House> l;
    public final DialogViewsBinding dialogView;

    public final int kind;

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (kind) {
            case 0:
                ArrayList<House> houseList = l;
                DialogViewsBinding dialogView = this.dialogView;
                int CODE = DeviceDetailFragment.DEFAULT_CODE;

                House picked = houseList.get(((NumberPicker) dialogView.pickerOrBanner).getValue());
                // newVal indexes the picked house's groups and must lie inside that list, or get
                // throws. A house with no groups shows the fixed "未配置" label instead.
                String gName = picked.groups.size() > 0 ? picked.groups.get(newVal).name : "未配置";
                ((TextView) dialogView.textTip).setText(String.format("%s-%s", picked.name, gName));
                break;
            default:
                ArrayList<House> houseList2 = l;
                DialogViewsBinding dialogView2 = this.dialogView;
                int CODE2 = DeviceInfoFragment.requestCode;

                // Same lookup as kind 0: the house index comes from pickerOrBanner and the group
                // index from newVal.
                House picked2 = houseList2.get(((NumberPicker) dialogView2.pickerOrBanner).getValue());
                String gName2 = picked2.groups.size() > 0 ? picked2.groups.get(newVal).name : "未配置";
                ((TextView) dialogView2.textTip).setText(String.format("%s-%s", picked2.name, gName2));
                break;
        }
    }

    public HouseValueChangeListener(ArrayList<House> houseList, DialogViewsBinding dialogView, int i) {
        this.kind = i;
        this.l = houseList;
        this.dialogView = dialogView;
    }
}
