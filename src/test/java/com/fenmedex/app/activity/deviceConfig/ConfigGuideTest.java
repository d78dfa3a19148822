package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.config.DeviceType;

/** The guide's "next" opens the chosen method's screen; "change" switches smart config to AP. */
@RunWith(RobolectricTestRunner.class)
public class ConfigGuideTest {

    static Intent next(Intent guide) {
        ConfigDeviceGuideActivity screen = Robolectric.buildActivity(ConfigDeviceGuideActivity.class, guide).setup().get();
        assertFalse(screen.findViewById(R.id.button_next).isEnabled());
        ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
        screen.findViewById(R.id.button_next).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void nextOpensSmartConfigAndChangeLeadsToTheHotspotScreen() {
        // As the Wi-Fi form opens the guide of a smart-and-AP type.
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceGuideActivity.class)
                .putExtra("configDeviceType", DeviceType.iKEAIR_S1.code).putExtra("ssid", "home").putExtra("password", "secret12");
        Intent smart = next(guide);
        assertEquals(ActivityAppSearchingDevice.class.getName(), smart.getComponent().getClassName());
        assertEquals("secret12", smart.getStringExtra("password"));

        ConfigDeviceGuideActivity screen = Robolectric.buildActivity(ConfigDeviceGuideActivity.class, guide).setup().get();
        screen.findViewById(R.id.button_change).performClick();
        Intent hotspot = next(shadowOf(screen).getNextStartedActivity());
        assertEquals(ActivityAPConnectHotspot.class.getName(), hotspot.getComponent().getClassName());
        assertEquals("home", hotspot.getStringExtra("ssid"));
    }
}
