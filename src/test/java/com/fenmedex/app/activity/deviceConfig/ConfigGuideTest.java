/*
 * Holds the steps that reach the device setup guide and its next screen; ApConfigEndTest reuses
 * guide, next and joinWifi. guide() signs in on a faked Wi-Fi network called "home" and walks from
 * the home's add menu to the type list and the Wi-Fi form. It returns the intent that form starts.
 * started() pulls each started intent out of a screen's queue, skipping those without a component,
 * and next() ticks the guide's checkbox and taps next. The test opens smart config from a
 * smart-and-AP type, then uses "change" to reach the hotspot screen.
 */
package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import testing.Cloud;
import testing.Touch;

/** The guide's "next" opens the chosen method's screen; "change" switches smart config to AP. */
@RunWith(RobolectricTestRunner.class)
public class ConfigGuideTest {

    static Intent next(Intent guide) {
        ConfigDeviceGuideActivity screen = Robolectric.buildActivity(ConfigDeviceGuideActivity.class, guide).setup().get();
        // Next stays disabled until the checkbox is ticked, which this asserts before ticking it.
        assertFalse(screen.findViewById(R.id.button_next).isEnabled());
        Touch.tap(screen.findViewById(R.id.check_box));
        Touch.tap(screen.findViewById(R.id.button_next));
        return started(screen);
    }

    /** The screen the app started last, past the system's permission requests; earlier starts are let go. */
    static Intent started(Activity screen) {
        // Intents without a component, which the permission requests started here are, are skipped
        // until an explicit screen appears.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Anything left in the queue is cleared, so later calls on the same screen see only new
        // starts.
        shadowOf(screen).clearNextStartedActivities();
        assertNotNull("nothing opened from " + screen, next);
        return next;
    }

    /** The phone joins the Wi-Fi network of this name. */
    static void joinWifi(String ssid) {
        // A faked connection whose name is the given SSID and whose address is the loopback
        // address.
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID(ssid);
        shadowOf(network).setInetAddress(InetAddress.getLoopbackAddress());
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Wi-Fi is enabled before the connection info is set, so the manager reports it as
        // connected to this network.
        shadowOf(wifi).setConnectionInfo(network);
    }

    /**
     * The guide as a signed-in user on the Wi-Fi "home" opens it: the home's add menu, "Set up a
     * device", the row of the type with this model, then the Wi-Fi form's next with the password
     * "secret12".
     */
    static Intent guide(String model) throws Exception {
        // Android gives the Wi-Fi name only to apps that hold location permission, so it is
        // granted before the form reads the network's name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        joinWifi("home");
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        // A second child under the content view is the home's first-run guide laid over it; the
        // test waits for it so it can be dismissed before any tap.
        Cloud.until("the home's first-run guide", () -> home.<ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(home);
        Touch.tap(home.findViewById(R.id.select_add_op));
        Touch.tap(DeviceScreens.shown().findViewById(R.id.textConfigDevice));
        ConfigDeviceSelectDeviceTypeActivity types = Robolectric.buildActivity(ConfigDeviceSelectDeviceTypeActivity.class,
                started(home)).setup().get();
        // The model's text first finds its series row in the outer list, then the type row inside
        // that series' own list.
        View series = Touch.row(types.seriesAdapter.getRecyclerView(), model);
        Touch.tap(Touch.row(series.findViewById(R.id.recycler_type), model));
        ActivityAppConfigNewDeviceV2 form = Robolectric.buildActivity(ActivityAppConfigNewDeviceV2.class, started(types)).setup().get();
        EditText ssid = form.findViewById(R.id.edit_ssid);
        // The form fills the SSID from the faked connection; the test waits for that and for the
        // form's guide to come up before dismissing it.
        Cloud.until("the network's name and the form's guide", () -> ssid.getText().toString().equals("home")
                && form.<ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(form);
        ((EditText) form.findViewById(R.id.edit_password)).setText("secret12");
        Touch.tap(form.findViewById(R.id.button_next));
        // The intent the form starts is the guide screen's intent, with the typed password carried
        // on.
        return started(form);
    }

    @Test
    public void nextOpensSmartConfigAndChangeLeadsToTheHotspotScreen() throws Exception {
        Cloud.server();
        Cloud.guest("config-guide-test");
        // A smart-and-AP type: its guide starts with smart config.
        Intent guide = guide("iKEAIR-S1");
        // For this type the guide's next leads to the searching screen, which must receive the
        // password typed on the form.
        Intent smart = next(guide);
        assertEquals(ActivityAppSearchingDevice.class.getName(), smart.getComponent().getClassName());
        assertEquals("secret12", smart.getStringExtra("password"));

        // A second guide screen built from the same intent, so "change" starts from a fresh
        // screen.
        ConfigDeviceGuideActivity screen = Robolectric.buildActivity(ConfigDeviceGuideActivity.class, guide).setup().get();
        Touch.tap(screen.findViewById(R.id.button_change));
        // "change" starts the AP guide, and that guide's next leads to the hotspot screen, which
        // receives the home network's name.
        Intent hotspot = next(started(screen));
        assertEquals(ActivityAPConnectHotspot.class.getName(), hotspot.getComponent().getClassName());
        assertEquals("home", hotspot.getStringExtra("ssid"));
    }
}
