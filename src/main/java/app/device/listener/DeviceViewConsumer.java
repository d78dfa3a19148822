/*
 * Works like DeviceDataConsumer: one mode per instance, each mode casting the incoming value and
 * applying it to one or more views of the KP1C8810 activity's bindings. Mode 0 is the error side,
 * showing the throwable's localized message as a toast; DeviceDataConsumer's statistics request
 * subscribes it as its error handler. The remaining modes set selection, enabled state, image
 * level, text or icon on the control views.
 */
package app.device.listener;

import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceViewConsumer implements Consumer {

    public final int mode;

    public final ActivityDeviceKP1C8810 activity;

    public DeviceViewConsumer(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        Boolean flag = null;
        Integer num;
        ActivityDeviceKP1C8810 current;
        // A value whose type does not match the mode throws ClassCastException; unboxing a null
        // Boolean or Integer throws NullPointerException.
        switch (this.mode) {
            case 0:
                current = this.activity;
                Throwable error = (Throwable) value;
                final int constant = ActivityDeviceKP1C8810.DEFAULT_INT;
                Objects.requireNonNull(current);
                ToastUtil.show(current, error.getLocalizedMessage());
                return;
            case 1:
                current = this.activity;
                num = (Integer) value;
                ImageButton object1 = (ImageButton) current.controlBinding.modeThreeButton;

                // Selected only when the value is exactly 3; the default case selects mode button
                // two only for value 2, so one value never selects both buttons.
                object1.setSelected(num.intValue() == 3);
                return;
            case 2:
                current = this.activity;
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.secondLevelButton).setEnabled(flag);
                return;
            case 3:
                current = this.activity;
                // setImageLevel picks the drawable level, so the same button can show a different
                // image for each value.
                num = (Integer) value;
                ((ImageButton) current.controlBinding.secondLevelButton).setImageLevel(num);
                return;
            case 4:
                current = this.activity;
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.firstLevelButton).setSelected(flag);
                return;
            case 5:
                current = this.activity;
                flag = (Boolean) value;
                ((MaterialButton) current.controlBinding.valueButton).setEnabled(flag);
                return;
            case 6:
                current = this.activity;
                flag = (Boolean) value;
                ((MaterialButton) current.controlBinding.statusButton).setEnabled(flag);
                return;
            case 7:
                current = this.activity;
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.thirdLevelButton).setEnabled(flag);
                return;
            case 8:
                current = this.activity;
                num = (Integer) value;
                ((ImageButton) current.controlBinding.thirdLevelButton).setImageLevel(num);
                return;
            case 9:
                current = this.activity;
                num = (Integer) value;
                // String.valueOf on a null Integer sets the text null instead of throwing; mode 10
                // behaves the same.
                current.controlBinding.firstValueText.setText(String.valueOf(num));
                return;
            case 10:
                current = this.activity;
                num = (Integer) value;
                current.controlBinding.secondValueText.setText(String.valueOf(num));
                return;
            case 11:
                current = this.activity;
                flag = (Boolean) value;
                // Inverted against DeviceDataConsumer mode 13: true gives 8 (View.GONE) and false
                // gives 0 (View.VISIBLE), and both images share that result.
                final int visibility = flag.booleanValue() ? 8 : 0;
                ((ImageView) current.binding.overlayImage).setVisibility(visibility);
                ((ImageView) current.controlBinding.hintImage).setVisibility(visibility);
                return;
            case 12:
                current = this.activity;
                String text = (String) value;
                ((MaterialButton) current.controlBinding.statusButton).setText(text);
                return;
            case 13:
                current = this.activity;
                // The Integer is used as a drawable resource ID for the button's icon.
                num = (Integer) value;
                ((MaterialButton) current.controlBinding.statusButton).setIconResource(num);
                return;
            case 14:
                current = this.activity;
                // All four mode buttons are enabled or disabled together from one flag.
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.modeOneButton).setEnabled(flag);
                ((ImageButton) current.controlBinding.modeTwoButton).setEnabled(flag);
                ((ImageButton) current.controlBinding.modeThreeButton).setEnabled(flag);
                ((ImageButton) current.controlBinding.modeFourButton).setEnabled(flag);
                return;
            default:
                current = this.activity;
                num = (Integer) value;
                // Any mode above 14 lands here and treats the value as an Integer.
                ImageButton modeButton = (ImageButton) current.controlBinding.modeTwoButton;

                modeButton.setSelected(num.intValue() == 2);
        }
    }
}
