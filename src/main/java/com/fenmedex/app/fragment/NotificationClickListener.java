/*
 * Handles clicks for NotificationFragment, with one class serving several buttons through a type
 * code set at construction. Code 0 shows a toast on the activity behind the fragment's callback.
 * Codes 1 to 3 and any other value open a demo sub-page titled with the clicked button's text.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenmedex.app.activity.MainActivity;

import demo.DatabaseDemoFragment;
import demo.DemoShareFragment;
import demo.DemoWebSocketStreamFragment;
import demo.MediaStoreDemoFragment;
import app.dispatch.CallbackDispatcher;

public final class NotificationClickListener implements View.OnClickListener {

    public final int type;

    public final NotificationFragment fragment;

    public NotificationClickListener(NotificationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {
        switch (type) {

            case 0:
                NotificationFragment.Callback listener = fragment.listener;
                // Nothing happens when no callback is set. The callback must be a
                // CallbackDispatcher whose target is a MainActivity, or the casts throw
                // ClassCastException.
                if (listener != null) {
                    MainActivity activity = (MainActivity) ((CallbackDispatcher) listener).target;
                    Toast.makeText(activity, fragment.getClass().getSimpleName() + ":来自fragment的回调", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                // The clicked view must be a Button, since its text becomes the sub-page title.
                fragment.openSubPage(DemoShareFragment.class, ((Button) view).getText().toString());
                break;
            case 2:
                fragment.openSubPage(DatabaseDemoFragment.class, ((Button) view).getText().toString());
                break;
            case 3:
                fragment.openSubPage(MediaStoreDemoFragment.class, ((Button) view).getText().toString());
                break;
            default:
                fragment.openSubPage(DemoWebSocketStreamFragment.class, ((Button) view).getText().toString());
                break;
        }
    }
}
