/*
 * Wraps the single given registry in a one-element list and hands it to the DeepLinkDispatch base
 * delegate, which does all matching.
 */
package app.callback;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import com.airbnb.deeplinkdispatch.BaseRegistry;

import java.util.Arrays;

public final class DispatcherDeepLinkDelegate extends BaseDeepLinkDelegate {

    public DispatcherDeepLinkDelegate(final BaseRegistry intentComponentFactory) {
        super(Arrays.asList(intentComponentFactory));
    }
}
