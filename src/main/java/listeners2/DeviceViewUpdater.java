/*
 * Pushes values from RxJava streams into views of the device screen. The mode fixed at
 * construction picks the view and the type t is cast to. It sets selection, text and visibility on
 * the same activity bindings that DeviceIconUpdater uses for enabled states, image levels and
 * icons. A value of the wrong type throws ClassCastException, and a null value throws on unboxing.
 */
package listeners2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;

import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceViewUpdater implements Consumer {
    // Selects which view of the screen this consumer updates.
    public final int mode;
    public final ActivityDeviceKP1C8812 device;

    public DeviceViewUpdater(ActivityDeviceKP1C8812 device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0: {
                ((MaterialButton) this.device.controlBinding.toggleButton).setSelected((Boolean) t);
                break;
            }
            case 1: {
                ((ImageButton) this.device.controlBinding.qjMode4Button).setSelected((Integer) t == 4);
                break;
            }
            case 2: {
                ((ImageButton) this.device.controlBinding.secondLevelButton).setSelected((Boolean) t);
                break;
            }
            case 3: {
                ((ImageButton) this.device.controlBinding.firstLevelButton).setEnabled((Boolean) t);
                break;
            }
            case 4: {
                ((ImageButton) this.device.controlBinding.firstLevelButton).setImageLevel((Integer) t);
                break;
            }
            case 5: {
                ((MaterialButton) this.device.controlBinding.numberButton).setSelected((Boolean) t);
                break;
            }
            case 6: {
                ((MaterialButton) this.device.controlBinding.numberButton).setText(String.format(Locale.getDefault(), "%d", (Integer) t));
                break;
            }
            case 7: {
                ((ImageButton) this.device.controlBinding.thirdLevelButton).setSelected((Boolean) t);
                break;
            }
            case 8: {
                ((TextView) this.device.headerBinding.firstValueText).setText(String.valueOf((Integer) t));
                break;
            }
            case 9: {
                ((TextView) this.device.headerBinding.secondValueText).setText(String.valueOf((Integer) t));
                break;
            }
            case 10: {
                ((TextView) this.device.headerBinding.labelText).setText((String) t);
                break;
            }
            case 11: {
                ((ImageView) this.device.controlBinding.indicatorImage).setVisibility((Boolean) t ? View.VISIBLE : View.GONE);
                break;
            }
            case 12: {
                ((MaterialButton) this.device.controlBinding.labelButton).setSelected((Boolean) t);
                break;
            }
            default: {
                ((ImageButton) this.device.controlBinding.qjMode1Button).setSelected((Integer) t == 1);
                break;
            }
        }
    }
}
