/*
 * Tests the KD5P60x electricity price screens reached through the thermostat's menu, each against
 * a type 93 device registered on the server from Cloud.server(). fromMenu is the shared route: it
 * binds the discovery service, opens the thermostat screen, waits for the device's report, then
 * taps a menu row and builds the activity that row starts. The first test walks the location
 * dialog, the price table, a time range and save, then reopens the table to read the stored prices
 * back. The second checks that an overlapping range is refused, and the third that the peak-valley
 * switch is stored with no undelivered RxJava errors.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.service.LocalDiscoverService;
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
import org.robolectric.shadows.ShadowToast;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KD5P60x electricity price, from the thermostat's menu: the location asked before the price
 * table, the table saved and read back, and the peak-valley switch, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricityPriceTest {

    /** The thermostat's screen as the device list opens it, and the screen its menu row opens. */
    static <T extends Activity> T fromMenu(CloudServer cloud, String sn, int row, Class<T> next) throws Exception {
        // Creates a LocalDiscoverService and registers its binder for this component, so a
        // bindService on that intent connects under Robolectric.
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        // Builds the intent and its extras from the type registry for code 93, as the device list
        // would, with the Device naming this serial.
        Intent open = DeviceTypeRegistry.forCode(93).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Thermostat", 93, 1, "1234"));
        KD5P602Activity thermostat = Robolectric.buildActivity(KD5P602Activity.class, open).setup().get();
        // The menu is tapped only after the screen has taken in the device's report, shown by its
        // hasPowerData matching the stored E_on, which reads false when absent.
        Cloud.until("the device's report", () -> (Boolean) thermostat.hasPowerData.getValue()
                == cloud.store.deviceProps(sn).path("E_on").asBoolean());
        // select_info_op opens the menu dialog, and the given row id is tapped in the latest
        // dialog shown.
        Touch.tap(thermostat.findViewById(R.id.select_info_op));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(row));
        // The row must start exactly the expected class; that activity is then built from the
        // started intent so it gets the same extras.
        Intent intent = shadowOf(thermostat).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void peakValleyTableNeedsALocationAndIsSavedAndReadBack() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("electricity-price-test");
        String sn = "930000000002";
        // Registered with no properties, so fromMenu's wait needs hasPowerData to read false.
        cloud.store.registerDevice(sn, 93, 1, "1234");
        ActivityDeviceElectricityPriceSet set = fromMenu(cloud, sn, R.id.text_price_set, ActivityDeviceElectricityPriceSet.class);
        // No location picked yet: Next says so and goes nowhere.
        Touch.tap(set.findViewById(R.id.buttonNext));
        // The refusal is a toast with the location-not-selected text; no activity is started and
        // the screen stays open.
        assertEquals(set.getString(R.string.text_location_not_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
        Touch.tap(set.findViewById(R.id.layoutLocation));
        // Completing the location dialog unchanged must still fill in an address, which is later
        // compared with the stored dev_addr.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonComplete));
        String address = ((TextView) set.findViewById(R.id.textLocation)).getText().toString();
        assertFalse(address.isEmpty());
        Touch.tap(set.findViewById(R.id.radioPeakValleyPrice));
        Touch.tap(set.findViewById(R.id.buttonNext));
        Intent open = shadowOf(set).getNextStartedActivity();
        // The same started intent is kept so the table can be opened a second time below.
        Activity table = Robolectric.buildActivity(ActivityDeviceElectricityPriceConfig.class, open).setup().get();

        Touch.tap(table.findViewById(R.id.layoutDate));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonComplete));
        // With peak selected, the range added next goes to the peak list.
        Touch.tap(table.findViewById(R.id.radioButtonPeak));
        Touch.tap(table.findViewById(R.id.buttonAdd));
        // The hour pickers are set directly to 8 and 12 rather than dragged.
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.pickerStartHour)).setValue(8);
        ((NumberPicker) time.findViewById(R.id.pickerEndHour)).setValue(12);
        Touch.tap(time.findViewById(R.id.buttonComplete));
        EditText peak = table.findViewById(R.id.editPricePeak);
        // The peak field keeps two decimals, so typing 1.234 leaves 1.23.
        peak.setText("1.234");
        assertEquals("1.23", peak.getText().toString());
        ((EditText) table.findViewById(R.id.editPriceValley)).setText("0.35");
        ((EditText) table.findViewById(R.id.editPriceFlat)).setText("0.6");
        Touch.tap(table.findViewById(R.id.buttonSave));
        // Reads what the save stored under the device_E_price and xy_E_price names, keyed by this
        // serial.
        ObjectNode stored = cloud.store.topic("device_E_price", "xy_E_price", "sn=" + sn + ";");
        // The wait ends when the stored fgp_p array holds 26 entries; the stored dev_addr must
        // then equal the address shown on the location row.
        Cloud.until("the table stored", () -> stored.path("fgp_p").size() == 26);
        assertEquals(address, stored.path("dev_addr").asText());

        // A second table screen from the same intent must load the saved prices from the server;
        // 0.6 returns as 0.60, with two decimals.
        Activity again = Robolectric.buildActivity(ActivityDeviceElectricityPriceConfig.class, open).setup().get();
        EditText valley = again.findViewById(R.id.editPriceValley);
        Cloud.until("the prices read back", () -> valley.getText().toString().equals("0.35"));
        assertEquals("1.23", ((EditText) again.findViewById(R.id.editPricePeak)).getText().toString());
        assertEquals("0.60", ((EditText) again.findViewById(R.id.editPriceFlat)).getText().toString());
    }

    @Test
    public void aRangeOverMidnightThatOverlapsAnotherIsRefused() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("electricity-overlap-test");
        String sn = "930000000004";
        cloud.store.registerDevice(sn, 93, 1, "1234");
        // Same route as the first test, with a location and peak-valley chosen first so that Next
        // starts the table at once.
        ActivityDeviceElectricityPriceSet set = fromMenu(cloud, sn, R.id.text_price_set, ActivityDeviceElectricityPriceSet.class);
        Touch.tap(set.findViewById(R.id.layoutLocation));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonComplete));
        Touch.tap(set.findViewById(R.id.radioPeakValleyPrice));
        Touch.tap(set.findViewById(R.id.buttonNext));
        ActivityDeviceElectricityPriceConfig table = Robolectric.buildActivity(ActivityDeviceElectricityPriceConfig.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        Touch.tap(table.findViewById(R.id.radioButtonPeak));
        // 8:00 to 12:00 is accepted as the first peak range.
        addRange(table, 8, 12);
        // 22:00 to 9:00 runs over midnight into 8:00 to 12:00.
        addRange(table, 22, 9);
        // The conflict is reported by toast, and the peak list keeps its single range.
        assertEquals(table.getString(R.string.text_time_conflict), ShadowToast.getTextOfLatestToast());
        assertEquals(1, table.peakAdapter.getData().size());
    }

    /**
     * Adds one range to the list selected on the table: opens the time dialog with Add, sets the
     * start and end hour pickers, and completes. An end hour below the start, as in 22 to 9, is
     * passed as given.
     */
    static void addRange(Activity table, int startHour, int endHour) {
        Touch.tap(table.findViewById(R.id.buttonAdd));
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.pickerStartHour)).setValue(startHour);
        ((NumberPicker) time.findViewById(R.id.pickerEndHour)).setValue(endHour);
        Touch.tap(time.findViewById(R.id.buttonComplete));
    }

    @Test
    public void peakValleySwitchIsStored() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("peak-valley-test");
        String sn = "930000000001";
        // E_on true and fg_open false, so the switch tap must store fg_open true; E_price_save
        // 12.5 must show with two decimals as 12.50.
        cloud.store.registerDevice(sn, 93, 1, "1234").put("E_on", true).put("fg_open", false).put("E_price_save", 12.5);
        Activity screen = fromMenu(cloud, sn, R.id.text_peak_valley_switch, ActivityDevicePeakValleySwitch.class);
        Cloud.until("the saving shown", () -> ((TextView) screen.findViewById(R.id.textSavePrice))
                .getText().toString().contains("12.50"));
        SwitchCompat peakValley = screen.findViewById(R.id.switchCompat);
        // RxJava errors that have no subscriber to take them go into this list instead of being
        // thrown; the list must be empty at the end.
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // Counts the requests the press starts on the main thread that have not yet handed their
        // answer on; polls ticking on background threads, this test's or an earlier one's, are not counted.
        AtomicInteger unanswered = new AtomicInteger();
        // Off the main thread the observer is returned unchanged; on it, a wrapper forwards every
        // callback and lowers the count on success, error or completion.
        RxJavaPlugins.setOnMaybeSubscribe((request, observer) -> {
            if (Looper.myLooper() != Looper.getMainLooper()) return observer;
            unanswered.incrementAndGet();
            return new MaybeObserver<Object>() {
                @Override public void onSubscribe(Disposable d) { observer.onSubscribe(d); }
                @Override public void onSuccess(Object value) { unanswered.decrementAndGet(); observer.onSuccess(value); }
                @Override public void onError(Throwable e) { unanswered.decrementAndGet(); observer.onError(e); }
                @Override public void onComplete() { unanswered.decrementAndGet(); observer.onComplete(); }
            };
        });
        try {
            // One tap; the first wait sees fg_open stored, and the second sees every main-thread
            // answer handed on.
            Touch.tap(peakValley);
            Cloud.until("the switch stored", () -> cloud.store.deviceProps(sn).path("fg_open").asBoolean());
            Cloud.until("the answer handled", () -> unanswered.get() == 0);
        } finally {
            // Resets both hooks even when a wait fails, so later tests run without the counting
            // wrapper or the collecting handler.
            RxJavaPlugins.reset();
        }
        // Checked after the reset, once every counted answer has been handed on, so any error they
        // raised is already in the list.
        assertEquals(List.of(), undelivered);
    }
}
