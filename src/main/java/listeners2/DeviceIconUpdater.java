/*
 * Pushes values from RxJava streams into views of the device screen. The mode fixed at
 * construction picks the target view and the type that t is cast to, so each instance expects one
 * stream of one type. A value of another type throws ClassCastException, and a null Boolean or
 * Integer throws on unboxing. It writes to the activity's controlBinding and headerBinding, which
 * DeviceViewUpdater and DeviceScrollListener also use.
 */
package listeners2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceIconUpdater implements Consumer {
    // Selects which view of the screen this consumer updates.
    public final int mode;
    public final ActivityDeviceKP1C8812 device;

    public DeviceIconUpdater(ActivityDeviceKP1C8812 device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0: {
                ((ImageButton) this.device.controlBinding.qjMode3Button).setSelected((Integer) t == 3);
                break;
            }
            case 1: {
                ((ImageButton) this.device.controlBinding.secondLevelButton).setEnabled((Boolean) t);
                break;
            }
            case 2: {
                ((ImageButton) this.device.controlBinding.secondLevelButton).setImageLevel((Integer) t);
                break;
            }
            case 3: {
                ((ImageButton) this.device.controlBinding.firstLevelButton).setSelected((Boolean) t);
                break;
            }
            case 4: {
                ((MaterialButton) this.device.controlBinding.numberButton).setEnabled((Boolean) t);
                break;
            }
            case 5: {
                ((MaterialButton) this.device.controlBinding.labelButton).setEnabled((Boolean) t);
                break;
            }
            case 6: {
                ((ImageButton) this.device.controlBinding.thirdLevelButton).setEnabled((Boolean) t);
                break;
            }
            case 7: {
                ((ImageButton) this.device.controlBinding.thirdLevelButton).setImageLevel((Integer) t);
                break;
            }
            case 8: {
                this.device.controlBinding.firstValueText.setText(String.valueOf((Integer) t));
                break;
            }
            case 9: {
                this.device.controlBinding.secondValueText.setText(String.valueOf((Integer) t));
                break;
            }
            case 10: {
                // One flag drives the hint image in both the header and the control bindings. True
                // hides both with GONE, so they take no layout space, and false shows both.
                Boolean hidden = (Boolean) t;
                ((ImageView) this.device.headerBinding.hintImage).setVisibility(hidden ? View.GONE : View.VISIBLE);
                ((ImageView) this.device.controlBinding.hintImage).setVisibility(hidden ? View.GONE : View.VISIBLE);
                break;
            }
            case 11: {
                ((MaterialButton) this.device.controlBinding.labelButton).setText((String) t);
                break;
            }
            case 12: {
                ((MaterialButton) this.device.controlBinding.labelButton).setIconResource((Integer) t);
                break;
            }
            case 13: {
                // All four qj mode buttons are enabled or disabled together from the single flag.
                Boolean enabled = (Boolean) t;
                ((ImageButton) this.device.controlBinding.qjMode1Button).setEnabled(enabled);
                ((ImageButton) this.device.controlBinding.qjMode2Button).setEnabled(enabled);
                ((ImageButton) this.device.controlBinding.qjMode3Button).setEnabled(enabled);
                ((ImageButton) this.device.controlBinding.qjMode4Button).setEnabled(enabled);
                break;
            }
            default: {
                ((ImageButton) this.device.controlBinding.qjMode2Button).setSelected((Integer) t == 2);
                break;
            }
        }
    }
}
