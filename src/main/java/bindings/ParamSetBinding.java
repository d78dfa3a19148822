/*
 * Holds the views of a parameter screen for six readings: ch2o, co2, humidity, pm25, temperature
 * and tvoc. Each reading has an EditText and a SwitchCompat, and the screen also has a toolbar, an
 * OK button and two LinearLayouts. The constructor sets every final field once. The twelve
 * editParam and switchParam fields repeat those twelve views by index, so the 28 fields cover 16
 * views.
 */
package bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_device_fresh_air_system_k9c5_param_set that
 * ActivityDeviceMelnoNorSystemK9C5ParamSet looks up; it constructs this binding itself.
 */
public final class ParamSetBinding {

    /**
     * The first constructor argument and the view that getRoot returns.
     */
    public final LinearLayout layout;
    public final Button buttonOkParameter;
    public final EditText editCh2o;
    public final EditText editCo2;
    public final EditText editHumidity;
    public final EditText editPm25;
    public final EditText editTemperature;
    public final EditText editTvoc;
    public final LinearLayout layout2;
    public final SwitchCompat switchCh2o;
    public final SwitchCompat switchCo2;
    public final SwitchCompat switchHumidity;
    public final SwitchCompat switchPm25;
    public final SwitchCompat switchTemperature;
    public final SwitchCompat switchTvoc;
    public final MaterialToolbar toolbar;

    // The rows by their index in out_cdt_conf, as the activity restores them: ch2o, co2,
    // humidity, pm25, temperature, tvoc.
    public final EditText editParam0;
    public final SwitchCompat switchParam0;
    public final EditText editParam1;
    public final SwitchCompat switchParam1;
    public final EditText editParam2;
    public final SwitchCompat switchParam2;
    public final EditText editParam3;
    public final SwitchCompat switchParam3;
    public final EditText editParam4;
    public final SwitchCompat switchParam4;
    public final EditText editParam5;
    public final SwitchCompat switchParam5;

    /**
     * The edits and the switches must each be passed in the same reading order: ch2o, co2,
     * humidity, pm25, temperature, tvoc. The index aliases are taken from the parameters by
     * position, so passing them out of order would pair an index with the wrong reading.
     */
    public ParamSetBinding(LinearLayout layout, Button buttonOkParameter, EditText editCh2o, EditText editCo2, EditText editHumidity, EditText editPm25, EditText editTemperature, EditText editTvoc, LinearLayout layout2, SwitchCompat switchCh2o, SwitchCompat switchCo2, SwitchCompat switchHumidity, SwitchCompat switchPm25, SwitchCompat switchTemperature, SwitchCompat switchTvoc, MaterialToolbar toolbar) {
        this.layout = layout;
        this.buttonOkParameter = buttonOkParameter;
        this.editCh2o = editCh2o;
        this.editCo2 = editCo2;
        this.editHumidity = editHumidity;
        this.editPm25 = editPm25;
        this.editTemperature = editTemperature;
        this.editTvoc = editTvoc;
        this.layout2 = layout2;
        this.switchCh2o = switchCh2o;
        this.switchCo2 = switchCo2;
        this.switchHumidity = switchHumidity;
        this.switchPm25 = switchPm25;
        this.switchTemperature = switchTemperature;
        this.switchTvoc = switchTvoc;
        this.toolbar = toolbar;
        // Index n pairs the n-th edit with the n-th switch of that order. For example, index 3 is
        // editPm25 with switchPm25, and writing through editParam3 changes the same view as
        // editPm25.
        this.editParam0 = editCh2o;
        this.switchParam0 = switchCh2o;
        this.editParam1 = editCo2;
        this.switchParam1 = switchCo2;
        this.editParam2 = editHumidity;
        this.switchParam2 = switchHumidity;
        this.editParam3 = editPm25;
        this.switchParam3 = switchPm25;
        this.editParam4 = editTemperature;
        this.switchParam4 = switchTemperature;
        this.editParam5 = editTvoc;
        this.switchParam5 = switchTvoc;
    }

    /**
     * Returns the outermost layout, which is the first argument, not layout2.
     */
    public final LinearLayout getRoot() {
        return layout;
    }
}
