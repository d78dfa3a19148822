package app.callback;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import app.deeplink.AppDeepLinkRegistry;

import java.util.Arrays;

public final class DispatcherDeepLinkDelegate extends BaseDeepLinkDelegate {

    public DispatcherDeepLinkDelegate(final AppDeepLinkRegistry intentComponentFactory) {
        // The base class takes a list of registries, so the single registry is wrapped in a
        // one-element list.
        super(Arrays.asList(intentComponentFactory));
    }
}
