/*
 * Holds the alarm-setting screen's views in final fields, set once by the constructor. It adds
 * second names for the four limit inputs, so code can reach each input by its index in the values
 * list.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_device_alarm_setting that ActivityDeviceAlarmSetting looks up; it
 * constructs this binding itself.
 */
public final class ActivityBinding2 {

    public final LinearLayout layout;
    public final LinearLayout layout2;
    public final Button buttonOk;
    public final EditText editI;
    public final EditText editP;
    public final EditText editTemp;
    public final EditText editV;
    public final TableRow tableRowTempEdit;
    public final TableRow tableRowTempText;
    public final TextView textI;
    public final TextView textP;
    public final TextView textTemp;
    public final TextView textV;
    public final MaterialToolbar toolbar;

    // The alarm limits by their index in values (I, V, P, temperature), as the activity fills them.
    public final EditText editValue0;
    public final EditText editValue1;
    public final EditText editValue2;
    public final EditText editValue3;
    /**
     * The same EditText as editTemp and editValue3; all three names reach one view.
     */
    public final EditText editTemperature;

    /**
     * The editValue0 to editValue3 fields are filled in the order I, V, P, temperature, which
     * differs from the argument order I, P, temp, V. For example, a value written at index 1 lands
     * in editV, not in editP.
     */
    public ActivityBinding2(LinearLayout layout, LinearLayout layout2, Button buttonOk, EditText editI, EditText editP, EditText editTemp, EditText editV, TableRow tableRowTempEdit, TableRow tableRowTempText, TextView textI, TextView textP, TextView textTemp, TextView textV, MaterialToolbar toolbar) {
        this.layout = layout;
        this.layout2 = layout2;
        this.buttonOk = buttonOk;
        this.editI = editI;
        this.editP = editP;
        this.editTemp = editTemp;
        this.editV = editV;
        this.tableRowTempEdit = tableRowTempEdit;
        this.tableRowTempText = tableRowTempText;
        this.textI = textI;
        this.textP = textP;
        this.textTemp = textTemp;
        this.textV = textV;
        this.toolbar = toolbar;
        this.editValue0 = editI;
        this.editValue1 = editV;
        this.editValue2 = editP;
        this.editValue3 = editTemp;
        this.editTemperature = editTemp;
    }

    /**
     * Returns layout, the outer view; layout2 is a separate inner view and is not the root.
     */
    public final LinearLayout getRoot() {
        return layout;
    }
}
