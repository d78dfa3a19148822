/*
 * NumberPicker formatter that turns a picker index into a label from the list given at
 * construction. Kinds 0 to 5 read the name of a House or Group at that index, kinds 6 and 7 read
 * the first element of a Pair, and any other kind treats the item itself as a String. The list is
 * raw, so the kind must match its element type or a cast fails at runtime.
 */
package app.device.listener2;

import android.util.Pair;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

import java.util.ArrayList;

import app.camera.DeviceInfoFragment;

public final class PickerFormatter implements NumberPicker.Formatter {

    public final ArrayList l;
    public final int kind;

    public PickerFormatter(ArrayList list, int i) {
        this.kind = i;
        this.l = list;

    }

    @Override
    public String format(int i) {
        int CODE;

        switch (kind) {
            case 0:
                ArrayList<House> houseList = l;
                CODE = DeviceDetailFragment.DEFAULT_CODE;


                // An index outside 0..size-1 throws IndexOutOfBoundsException, so the picker's
                // range has to match the list.
                return houseList.get(i).name;

            case 1:
                ArrayList<Group> houseList2 = l;
                CODE = DeviceDetailFragment.DEFAULT_CODE;


                return houseList2.get(i).name;
            case 2:
                ArrayList<Group> houseList3 = l;
                CODE = DeviceDetailFragment.DEFAULT_CODE;


                return houseList3.get(i).name;

            case 3:
                ArrayList<Group> houseList4 = l;
                CODE = DeviceInfoFragment.requestCode;


                return houseList4.get(i).name;

            case 4:
                ArrayList<House> houseList5 = l;
                CODE = DeviceInfoFragment.requestCode;


                return houseList5.get(i).name;

            case 5:
                ArrayList<Group> houseList6 = l;
                CODE = DeviceInfoFragment.requestCode;


                return houseList6.get(i).name;

            case 6:
                final int POWER_OFF = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                ArrayList<Pair<String, Integer>> l = this.l;
                // The first element of the pair is the label; the Integer second is not shown.
                return l.get(i).first;
            case 7:
                final int ON_POWER_PICKED = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                ArrayList<Pair<String, Integer>> l2 = this.l;
                return l2.get(i).first;
            default:
                // The default kind expects a list of Strings.
                return (String) this.l.get(i);
        }


    }
}
