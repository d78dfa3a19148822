/*
 * Base for bridge classes that gate calls on the page URL. Subclasses set url and override
 * getAllowedHosts, and isUrlBlocked compares the two.
 */
package app.jsbridge;

import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SecureBridgeBase {
    public static final Logger LOG = LoggerFactory.getLogger(SecureBridgeBase.class);
    /**
     * The page URL to check. While it is null, every gated call is blocked.
     */
    public Uri url;

    public String[] getAllowedHosts() {
        // By default no host is allowed, so a subclass that does not override this blocks
        // everything.
        return new String[0];
    }

    /** Returns true unless the page url is http(s) on an allowed host or one of its subdomains. */
    public final boolean isUrlBlocked() {
        Uri uri = this.url;
        boolean allowed = false;
        if (uri != null) {
            // Logs the URL at debug level before checking it.
            LOG.debug("检查url:{}", uri);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                String host = uri.getHost();
                if (host != null) {
                    String[] hosts = getAllowedHosts();
                    int i = 0;
                    while (i < hosts.length) {
                        String h = hosts[i];
                        // The leading dot matters: with allowed host a.org, x.a.org passes, but
                        // xa.org does not.
                        if (host.equals(h) || host.endsWith("." + h)) {
                            allowed = true;
                            break;
                        }
                        i++;
                    }
                }
            }
        }
        return !allowed;
    }

}
