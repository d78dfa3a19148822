/*
 * Updates a temperature label as a number picker moves, turning the picker position into degrees
 * by a fixed offset that the type selects.
 */
package app.boiler;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;

import java.util.Locale;

public final class TemperatureChangeListener implements NumberPicker.OnValueChangeListener {

    public final int type;
    public final MultiLayoutBinding binding;

    public TemperatureChangeListener(MultiLayoutBinding paramBinding, int i) {
        this.type = i;
        this.binding = paramBinding;
    }

    @Override
    public final void onValueChange(NumberPicker parent, int oldVal, int newVal) {
        switch (type) {
            // Offset 10 matches ParamSetClickListener's 0 to 20 picker: position 13 shows "3℃" and
            // position 0 shows "-10℃".
            case 0:
                //温度补偿
                MultiLayoutBinding paramSetBinding6 = this.binding;
                ((TextView) paramSetBinding6.textValue).setText(String.format(Locale.getDefault(), "%d℃", newVal - 10));
                return;

            // Offset 9 here, so position 13 shows "4℃".
            case 1:
                MultiLayoutBinding paramSetBinding4 = this.binding;
                ((TextView) paramSetBinding4.textValue).setText(String.format(Locale.getDefault(), "%d℃", newVal - 9));
                return;

            // Any other type shows the position unchanged, so 13 shows "13℃".
            default:
                MultiLayoutBinding binding2 = this.binding;
                ((TextView) binding2.textValue).setText(String.format(Locale.getDefault(), "%d℃", newVal));
        }
    }
}
