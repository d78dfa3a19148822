/*
 * Edits the shared ServerAreaConfig.servers table in place, then checks which URL currentServerUrl
 * and serverUrlForArea give for different locales, for a stored area setting, and for empty or
 * missing entries. The table, the default locale and AppSettings.preferences all outlive one test,
 * so restore undoes each change after every test.
 */
package app.server.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.InvalidParameterException;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppSettings;

/** The area table of res/raw/server.json and the settings that pick an area from it. */
@RunWith(RobolectricTestRunner.class)
public class ServerAreaConfigTest {

    /**
     * This is the live static node, so entries put here are read by ServerAreaConfig itself.
     */
    final ObjectNode servers = (ObjectNode) ServerAreaConfig.servers;
    final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        servers.remove("FR");
        servers.remove("IT");
        // default is rewritten rather than only removed, because the second test removes it.
        servers.put("default", "cloud.standin.invalid");
        Locale.setDefault(locale);
        // AppSettings keeps the preferences of the first test's application (resolved at class load).
        AppSettings.preferences.edit().remove("settings_server").commit();
    }

    @Test
    public void autoAreaFollowsTheLocaleAndUnknownAreasFallBackToDefault() {
        servers.put("FR", "fr.example.invalid");
        servers.put("default", "default.example.invalid");
        Locale.setDefault(Locale.FRANCE);
        // The French locale finds the FR entry.
        assertEquals("fr.example.invalid", ServerAreaConfig.currentServerUrl());
        Locale.setDefault(Locale.ITALY);
        // There is no IT entry, and a language-only locale has no country, so both cases fall back
        // to default.
        assertEquals("default.example.invalid", ServerAreaConfig.currentServerUrl());
        Locale.setDefault(new Locale("en"));
        assertEquals("default.example.invalid", ServerAreaConfig.currentServerUrl());

        AppSettings.preferences.edit().putString("settings_server", "FR").commit();
        Locale.setDefault(Locale.ITALY);
        // A stored "FR" setting wins over the Italian locale.
        assertEquals("fr.example.invalid", ServerAreaConfig.currentServerUrl());
    }

    @Test
    public void anEmptyEntryIsAConfigurationError() {
        servers.put("IT", "");
        // An empty entry throws rather than giving back an empty URL.
        assertThrows(InvalidParameterException.class, () -> ServerAreaConfig.serverUrlForArea("IT"));
        servers.remove("default");
        // With default removed, an unknown area throws as well.
        assertThrows(InvalidParameterException.class, () -> ServerAreaConfig.serverUrlForArea("ZZ"));
    }
}
