package com.fenmedex.app.device.thermostat.kd5p601;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import testing.Cloud;

/** The KD5P60x electricity price table and the peak-valley switch, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ElectricityPriceTest {

    static Intent intent(Class<? extends Activity> screen, String sn) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device", new Device(sn, "Thermostat", 93, 1, "1234"));
    }

    @Test
    public void peakValleyTableIsSavedAndReadBack() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("electricity-price-test");
        String sn = "930000000002";
        cloud.store.registerDevice(sn, 93, 1, "1234");
        Intent open = intent(ActivityDeviceElectricityPriceConfig.class, sn).putExtra("address", "Beijing");
        Activity table = Robolectric.buildActivity(ActivityDeviceElectricityPriceConfig.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        table.findViewById(R.id.layoutDate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonComplete).performClick();
        ((RadioButton) table.findViewById(R.id.radioButtonPeak)).setChecked(true);
        table.findViewById(R.id.buttonAdd).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.pickerStartHour)).setValue(8);
        ((NumberPicker) time.findViewById(R.id.pickerEndHour)).setValue(12);
        time.findViewById(R.id.buttonComplete).performClick();
        EditText peak = table.findViewById(R.id.editPricePeak);
        peak.setText("1.234");
        assertEquals("1.23", peak.getText().toString());
        ((EditText) table.findViewById(R.id.editPriceValley)).setText("0.35");
        ((EditText) table.findViewById(R.id.editPriceFlat)).setText("0.6");
        table.findViewById(R.id.buttonSave).performClick();
        Cloud.until("the table stored", () -> cloud.store.topic("device_E_price", "xy_E_price",
                "sn=" + sn + ";").path("fgp_p").size() == 26);

        Activity again = Robolectric.buildActivity(ActivityDeviceElectricityPriceConfig.class, open).setup().get();
        EditText valley = again.findViewById(R.id.editPriceValley);
        Cloud.until("the prices read back", () -> valley.getText().toString().equals("0.35"));
        assertEquals("1.23", ((EditText) again.findViewById(R.id.editPricePeak)).getText().toString());
        assertEquals("0.60", ((EditText) again.findViewById(R.id.editPriceFlat)).getText().toString());
    }

    @Test
    public void peakValleySwitchIsStored() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("peak-valley-test");
        String sn = "930000000001";
        cloud.store.registerDevice(sn, 93, 1, "1234").put("fg_open", false).put("E_price_save", 12.5);
        Activity screen = Robolectric.buildActivity(ActivityDevicePeakValleySwitch.class,
                intent(ActivityDevicePeakValleySwitch.class, sn).putExtra("has_power_data", true)).setup().get();
        Cloud.until("the saving shown", () -> ((android.widget.TextView) screen.findViewById(R.id.textSavePrice))
                .getText().toString().contains("12.50"));
        SwitchCompat peakValley = screen.findViewById(R.id.switchCompat);
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // Counts the requests started from the press that have not yet handed their answer on.
        AtomicInteger unanswered = new AtomicInteger();
        RxJavaPlugins.setOnMaybeSubscribe((request, observer) -> {
            unanswered.incrementAndGet();
            return new MaybeObserver<Object>() {
                @Override public void onSubscribe(Disposable d) { observer.onSubscribe(d); }
                @Override public void onSuccess(Object value) { unanswered.decrementAndGet(); observer.onSuccess(value); }
                @Override public void onError(Throwable e) { unanswered.decrementAndGet(); observer.onError(e); }
                @Override public void onComplete() { unanswered.decrementAndGet(); observer.onComplete(); }
            };
        });
        try {
            peakValley.setPressed(true);
            peakValley.performClick();
            Cloud.until("the switch stored", () -> cloud.store.deviceProps(sn).path("fg_open").asBoolean());
            Cloud.until("the answer handled", () -> unanswered.get() == 0);
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), undelivered);
    }
}
