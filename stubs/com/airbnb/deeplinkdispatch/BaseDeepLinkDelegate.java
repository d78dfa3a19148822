package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for deeplinkdispatch's BaseDeepLinkDelegate
 * (com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate): it looks the URI of an activity's intent up
 * in its registries and starts the activity that one names.
 */
public class BaseDeepLinkDelegate {

    protected final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = new ArrayList<>(registries);
    }

    /** Starts the activity registered for the intent's URI; false when none is. */
    public boolean dispatchFrom(Activity activity) {
        Intent source = activity.getIntent();
        Uri uri = source == null ? null : source.getData();
        if (uri == null) {
            return false;
        }
        for (BaseRegistry registry : registries) {
            Class<?> target = registry.match(uri.toString());
            if (target != null) {
                Intent intent = new Intent(activity, target);
                intent.setData(uri);
                if (source.getExtras() != null) {
                    intent.putExtras(source.getExtras());
                }
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
