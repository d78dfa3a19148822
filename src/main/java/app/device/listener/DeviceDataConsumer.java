/*
 * Applies values from reactive streams to the KP1C8810 device screen, with the mode chosen at
 * construction deciding which view is updated and how the value is cast. Mode 0 is the one step
 * that starts work: it requests today's statistics for the given keys, subscribing a mode 1
 * instance of this class for the result and a DeviceViewConsumer in mode 0 for errors. Mode 1
 * loads that result into the sensor card list. Every other mode sets a selected, enabled, level,
 * text or visibility state on one view.
 */
package app.device.listener;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.api.StatsApi;
import app.device.ui2.ValueMapper;
import app.json.RxAdapters;
import io.reactivex.rxjava3.functions.Consumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import app.util.ViewUtils;

public final class DeviceDataConsumer implements Consumer {

    public final int mode;

    public final ActivityDeviceKP1C8810 activity;

    public DeviceDataConsumer(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        Boolean flag = null;
        Integer num2;
        String format2;
        ActivityDeviceKP1C8810 current;
        // A value of the wrong type for the mode throws ClassCastException, and a null Boolean or
        // Integer that gets unboxed throws NullPointerException.
        switch (this.mode) {
            case 0:
                current = this.activity;
                String[] strArr = (String[]) value;
                final int constant3 = ActivityDeviceKP1C8810.DEFAULT_INT;
                Objects.requireNonNull(current);
                Calendar instance = Calendar.getInstance();
                // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH, so the date comes
                // from the device clock at the moment of the call; results pass through
                // ValueMapper before reaching the subscriber.
                MaybeMap request = new MaybeMap(StatsApi.getOtherInfoByDate(current.device.deviceId, instance.get(1), ViewUtils.addCalendarField(instance, 2, 1), instance.get(5), null, strArr), ValueMapper.INSTANCE);
                // The converter is built from the activity, so AutoDispose ends the request
                // according to that activity's scope.
                AutoDisposeConverter executor = (AutoDisposeConverter) RxAdapters.autoDispose(current);
                MaybeSubscribeProxy observable = (MaybeSubscribeProxy) executor.apply(request);
                DeviceDataConsumer onSuccess = new DeviceDataConsumer(current, 1);
                Consumer onError = new DeviceViewConsumer(current, 0);
                observable.subscribe(onSuccess, onError);
                return;
            case 1:
                current = this.activity;
                ArrayList list = (ArrayList) value;
                // The new list goes in first and the adapter's status is copied from lastStatus
                // before the notify, so items rebound by it see both.
                current.adapter.setNewData(list);
                ActivityDeviceKP1C8810.SensorCardAdapter sensorCardAdapter = current.adapter;
                sensorCardAdapter.status = current.lastStatus;
                final int size = sensorCardAdapter.getData().size();
                // Covers all items from 0 to size with the "payload" object, so the adapter can
                // rebind items partially instead of recreating them.
                sensorCardAdapter.notifyItemRangeChanged(0, size, "payload");
                return;
            case 2:
                current = this.activity;
                flag = (Boolean) value;
                ((MaterialButton) current.controlBinding.toggleButton).setSelected(flag);
                return;
            case 3:
                current = this.activity;
                Integer modeValue = (Integer) value;
                ImageButton modeButton = (ImageButton) current.controlBinding.modeFourButton;

                // Selected only when the mode value is exactly 4; the default case does the same
                // for mode button one and value 1.
                modeButton.setSelected(modeValue.intValue() == 4);
                return;
            case 4:
                current = this.activity;
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.secondLevelButton).setSelected(flag);
                return;
            case 5:
                current = this.activity;
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.firstLevelButton).setEnabled(flag);
                return;
            case 6:
                current = this.activity;
                Integer level = (Integer) value;
                ((ImageButton) current.controlBinding.firstLevelButton).setImageLevel(level);
                return;
            case 7:
                current = this.activity;
                flag = (Boolean) value;
                ((MaterialButton) current.controlBinding.valueButton).setSelected(flag);
                return;
            case 8:
                current = this.activity;
                // Formatting with the default locale may render the number in that locale's
                // digits; a null value prints as the text null.
                format2 = String.format(Locale.getDefault(), "%d", (Integer) value);
                ((MaterialButton) current.controlBinding.valueButton).setText(format2);
                return;
            case 9:
                current = this.activity;
                flag = (Boolean) value;
                ((ImageButton) current.controlBinding.thirdLevelButton).setSelected(flag);
                return;
            case 10:
                current = this.activity;
                // String.valueOf on a null Integer gives the text null rather than throwing; mode
                // 11 behaves the same.
                num2 = (Integer) value;
                ((TextView) current.binding.firstNumberText).setText(String.valueOf(num2));
                return;
            case 11:
                current = this.activity;
                num2 = (Integer) value;
                ((TextView) current.binding.secondNumberText).setText(String.valueOf(num2));
                return;
            case 12:
                current = this.activity;
                String text = (String) value;
                ((TextView) current.binding.labelText).setText(text);
                return;
            case 13:
                current = this.activity;
                // 8 is View.GONE and 0 is View.VISIBLE: true shows the indicator, false removes it
                // from the layout.
                flag = (Boolean) value;
                ((ImageView) current.controlBinding.indicatorImage).setVisibility(!flag.booleanValue() ? 8 : 0);
                return;
            case 14:
                current = this.activity;
                flag = (Boolean) value;
                ((MaterialButton) current.controlBinding.statusButton).setSelected(flag);
                return;
            default:
                current = this.activity;
                Integer num16 = (Integer) value;

                ImageButton imageButton2 = (ImageButton) current.controlBinding.modeOneButton;

                imageButton2.setSelected(num16.intValue() == 1);
        }
    }
}
