/*
 * Fragment where the user enters the Wi-Fi name and password and then chooses the network-setup
 * flow. onCreateView builds the view binding by hand. onViewCreated wires the buttons and the
 * keyboard listener and reads networkMethod, sn and configDeviceType from the arguments.
 * startNetworkConfig maps those values to one of four flows, each started as an activity with the
 * Wi-Fi details: device search, AP hotspot, QR code or Bluetooth. Location permission is requested
 * on every start, since Android requires it to read Wi-Fi details such as the BSSID.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.SevenViewBinding;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.oure.R;

import java.util.Locale;

import app.device.ui.BaseFragment;
import app.dispatch.CallbackDispatcher;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.chart.SwitchCallback;
import app.device.config.ConfigMode;
import app.device.config.DeviceType;
import app.json.PermissionRequester;
import app.common.WifiInfoProvider;

public class WifiConfigFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public SevenViewBinding binding;
    /**
     * Compared with ConfigMode codes only when configDeviceType matches no DeviceType.
     */
    public int networkMethod;
    /**
     * Forwarded only to the AP hotspot flow.
     */
    public String sn;
    /**
     * Stays 0 when the fragment has no arguments; the -1 default applies only when arguments exist
     * but lack the key.
     */
    public int configDeviceType;
    /**
     * Created with the fragment, so it is registered before the fragment starts, as the
     * activity-result API requires.
     */
    public final PermissionRequester permissionRequester = new PermissionRequester(this,
            new CallbackDispatcher(this, 20));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_config_device_wifi, container, false);
        // id always holds the view being looked up, so the error below names the first view that
        // is missing.
        int id = R.id.button_change_wifi;
        Button buttonChangeWifi = (Button) ViewBindings.findChildViewById(inflate, id);
        if (buttonChangeWifi != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewBindings.findChildViewById(inflate, id);
            if (buttonNext != null) {
                id = R.id.edit_password;
                EditText editPassword = (EditText) ViewBindings.findChildViewById(inflate, id);
                if (editPassword != null) {
                    id = R.id.edit_ssid;
                    EditText editSsid = (EditText) ViewBindings.findChildViewById(inflate, id);
                    if (editSsid != null) {
                        id = R.id.img_wifi_tips;
                        ImageView imgWifiTips = (ImageView) ViewBindings.findChildViewById(inflate, id);
                        if (imgWifiTips != null) {
                            id = R.id.layout_ssid;
                            ConstraintLayout layoutSsid = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                            if (layoutSsid != null) {
                                id = R.id.text_wifi_tips;
                                TextView textWifiTips = (TextView) ViewBindings.findChildViewById(inflate, id);
                                if (textWifiTips != null) {
                                    // binding is assigned only here, and onViewCreated depends on
                                    // it being set.
                                    binding = new SevenViewBinding((LinearLayout) inflate, buttonChangeWifi, buttonNext, editPassword, editSsid, imgWifiTips, layoutSsid, textWifiTips, 7);

                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String idName = inflate.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(idName);
        // A missing view fails fast with its resource name and no half-built binding is returned.
        throw new NullPointerException(message);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including a return from Wi-Fi settings, so a permission granted
        // later is picked up.
        requestLocationPermission();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new ClickDispatcher(this, 22));

        ((Button) binding.secondView).setOnClickListener(new ClickHandler(this, 16));

        // Registered against the host activity, so keyboard show and hide events reach
        // SwitchCallback 7 for that activity.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(requireActivity(), new SwitchCallback(this, 7));

        Bundle bundle = getArguments();

        if (bundle != null) {
            // networkMethod defaults to 0 when the key is absent.
            networkMethod = bundle.getInt("networkMethod", 0);
            sn = bundle.getString("sn");
            configDeviceType = bundle.getInt("configDeviceType", -1);
        }
    }

    public final void startBluetoothConfig(String ssid, String password) {
        Intent intent = new Intent(requireActivity(), ActivityBluetoothConfig.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("configDeviceType", configDeviceType);
        startActivity(intent);
    }

    public final void startApConfig(String ssid, String password) {
        Intent intent = new Intent(requireActivity(), ActivityAPConnectHotspot.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }

    public final void startQrCodeConfig(String ssid, String password) {
        Intent intent = new Intent(requireContext(), ActivityScanCodeConfigNet.class);
        // Example: ssid "Home" and password "abc" give "SSID=Home,PWD=abc,TYPE=1"; an empty
        // password gives TYPE=0. Locale.ROOT keeps %d in ASCII digits.
        String format = String.format(Locale.ROOT, "SSID=%s,PWD=%s,TYPE=%d", ssid, password, TextUtils.isEmpty(password) ? 0 : 1);
        intent.putExtra("code", format);
        startActivity(intent);
    }

    public final void startNetworkConfig(String ssid, String password) {
        ConfigMode bluetooth = ConfigMode.Bluetooth;
        ConfigMode qrCode = ConfigMode.QrCode;
        ConfigMode aP = ConfigMode.AP;
        ConfigMode smart = ConfigMode.Smart;

        // Linear search for the DeviceType whose code equals configDeviceType; the first match
        // wins.
        int code = configDeviceType;
        DeviceType result = null;
        for (DeviceType d : DeviceType.values()) {
            if (d.code == code) {
                result = d;
                break;
            }
        }
        // Unknown type: the flow comes from networkMethod, and a value that matches no ConfigMode
        // code starts nothing.
        if (result == null) {
            if (networkMethod == smart.code) {
                startSearchingDevice(ssid, password);
            } else if (networkMethod == aP.code) {
                startApConfig(ssid, password);
            } else if (networkMethod == qrCode.code) {
                startQrCodeConfig(ssid, password);
            } else if (networkMethod == bluetooth.code) {
                startBluetoothConfig(ssid, password);
            }
            return;
        }

        // A type with a guide intent skips the four flows and starts its own guide screen with the
        // Wi-Fi details.
        Intent guideIntent = result.getGuideIntent();
        if (guideIntent == null) {
            // With no guide, the type's effective mode picks the flow; a mode outside the four
            // listed starts nothing.
            ConfigMode effective = result.getEffectiveMode();
            if (effective == smart) {
                startSearchingDevice(ssid, password);
            } else if (effective == aP) {
                startApConfig(ssid, password);
            } else if (effective == qrCode) {
                startQrCodeConfig(ssid, password);
            } else if (effective == bluetooth) {
                startBluetoothConfig(ssid, password);
            }
            return;
        }

        // The BSSID is read when the flow starts, so it reflects the network the phone is joined
        // to at that moment.
        String bssid = new WifiInfoProvider(requireContext()).getBssid();
        guideIntent.putExtra("ssid", ssid);
        guideIntent.putExtra("password", password);
        guideIntent.putExtra("bssid", bssid);
        guideIntent.putExtra("configDeviceType", configDeviceType);
        startActivity(guideIntent);
    }

    public final void startSearchingDevice(String ssid, String password) {
        String bssid = new WifiInfoProvider(requireContext()).getBssid();
        Intent intent = new Intent();
        intent.setClass(requireContext(), ActivityAppSearchingDevice.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("bssid", bssid);
        startActivity(intent);
    }

    public final void requestLocationPermission() {
        // Request code 28 identifies this request to the CallbackDispatcher given at construction.
        permissionRequester.requestPermissionFrom(28, "android.permission.ACCESS_FINE_LOCATION");
    }
}
