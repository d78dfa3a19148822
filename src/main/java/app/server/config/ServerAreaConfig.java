/*
 * Loads a JSON table of server URLs keyed by area code from a raw resource when the class is first
 * used, then resolves the URL to connect to. currentServerUrl reads the stored area setting; the
 * value "Auto" is replaced with the device locale's country code. serverUrlForArea looks that code
 * up and falls back to the "default" entry when the code has no key.
 */
package app.server.config;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Locale;

import app.common.AppSettings;

public final class ServerAreaConfig {
    public static final JsonNode servers;

    static {
        try {
            servers = new ObjectMapper().readTree(App.instance.getResources().openRawResource(R.raw.server));
        } catch (IOException e) {
            // A missing or unreadable resource fails class initialization, so any later use of
            // this class fails too.
            throw new InvalidParameterException(e.getLocalizedMessage());
        }
    }

    public static String currentServerUrl() {
        String v = AppSettings.getServer();
        if (v.equals("Auto")) {
            v = Locale.getDefault().getCountry();
            Log.i("Current CountryCode", v);
        }
        return serverUrlForArea(v);
    }

    // Areas without an own entry use the "default" server
    public static String serverUrlForArea(final String code) {
        String v;
        if (servers.has(code)) {
            v = servers.path(code).asText();
        } else {
            v = servers.path("default").asText();
        }
        // asText gives an empty string for a missing or container node, so a bad table entry ends
        // here as an exception instead of an empty URL.
        if (TextUtils.isEmpty(v)) {
            throw new InvalidParameterException(App.instance.getString(R.string.server_area_configuration_error));
        } else {
            return v;
        }
    }
}
