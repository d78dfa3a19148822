package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A high-order mode action: the stored power and temperature are shown in their own rows, and a
 * temperature picked from the list is what the action hands back (also on the KP2C4 socket, whose
 * option provider answers the action's range).
 */
@RunWith(RobolectricTestRunner.class)
public class HighOrderModeActionTest {

    @Test
    public void rowsShowTheActionAndThePickedTemperatureIsReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceHighOrderModeSetAction.class)
                .putExtra("device", new Device("103000000001", "Thermostat", 103, 0, "1234"))
                .putExtra("temp_min", 5).putExtra("temp_max", 35).putExtra("index", 0)
                .putExtra("data", "{\"k_close\":false,\"ac_temp\":26}");
        ActivityDeviceHighOrderModeSetAction action = Robolectric.buildActivity(ActivityDeviceHighOrderModeSetAction.class, intent).setup().get();
        assertEquals(action.getString(R.string.text_open_power), ((TextView) action.findViewById(R.id.text_power)).getText().toString());
        assertEquals("26℃", ((TextView) action.findViewById(R.id.text_temp)).getText().toString());

        action.findViewById(R.id.layout_temp).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker temps = picker.findViewById(R.id.number_picker);
        assertEquals(26 - 5, temps.getValue());
        temps.setValue(28 - 5);
        picker.findViewById(R.id.button_ok).performClick();
        assertEquals("28℃", ((TextView) action.findViewById(R.id.text_temp)).getText().toString());

        action.findViewById(R.id.button_save).performClick();
        JsonNode data = new ObjectMapper().readTree(shadowOf(action).getResultIntent().getStringExtra("data"));
        assertEquals(28, data.path("ac_temp").asInt());
        assertEquals(false, data.path("k_close").asBoolean(true));
    }

    @Test
    public void kp2c4PicksItsTemperature() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceHighOrderModeSetAction.class)
                .putExtra("device", new Device("210000000004", "Socket", 21, 1, "1234"))
                .putExtra("temp_min", 5).putExtra("temp_max", 35).putExtra("index", 0)
                .putExtra("data", "{\"k_close\":false,\"ac_temp\":26}");
        ActivityDeviceHighOrderModeSetAction action = Robolectric.buildActivity(ActivityDeviceHighOrderModeSetAction.class, intent).setup().get();
        action.findViewById(R.id.layout_temp).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(22 - 5);
        picker.findViewById(R.id.button_ok).performClick();
        action.findViewById(R.id.button_save).performClick();
        JsonNode data = new ObjectMapper().readTree(shadowOf(action).getResultIntent().getStringExtra("data"));
        assertEquals(22, data.path("ac_temp").asInt());
    }
}
