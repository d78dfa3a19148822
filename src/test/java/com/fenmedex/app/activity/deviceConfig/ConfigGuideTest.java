package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.config.DeviceType;
import testing.Touch;

/** The guide's "next" opens the chosen method's screen; "change" switches smart config to AP. */
@RunWith(RobolectricTestRunner.class)
public class ConfigGuideTest {

    static Intent next(Intent guide) {
        ConfigDeviceGuideActivity screen = Robolectric.buildActivity(ConfigDeviceGuideActivity.class, guide).setup().get();
        assertFalse(screen.findViewById(R.id.button_next).isEnabled());
        Touch.tap(screen.findViewById(R.id.check_box));
        Touch.tap(screen.findViewById(R.id.button_next));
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
        Touch.tap(screen.findViewById(R.id.button_change));
        Intent hotspot = next(shadowOf(screen).getNextStartedActivity());
        assertEquals(ActivityAPConnectHotspot.class.getName(), hotspot.getComponent().getClassName());
        assertEquals("home", hotspot.getStringExtra("ssid"));
    }
}
