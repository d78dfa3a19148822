/*
 * Handles NotificationFragment button clicks by a type code. Codes 0 to 3 open demo sub-pages
 * titled with the clicked button's text. Any other code asks the launcher to pin an app shortcut.
 */
package com.fenmedex.app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import com.fenmedex.app.utils.ShortcutUtils;

import demo.DemoRemoteConfigFragment;
import demo.DemoUploadImageFragment;
import demo.DemoWebSocketFragment;
import demo.WebViewFragment;
import androidx.core.content.pm.ShortcutManagerCompat;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int type;

    public final NotificationFragment fragment;

    public ShortcutClickListener(NotificationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {
        switch (type) {


            case 0:
                // The clicked view must be a Button, because its text is passed as the sub-page
                // title.
                fragment.openSubPage(DemoUploadImageFragment.class, ((Button) view).getText().toString());
                break;

            case 1:
                fragment.openSubPage(DemoRemoteConfigFragment.class, ((Button) view).getText().toString());
                break;

            case 2:
                fragment.openSubPage(WebViewFragment.class, ((Button) view).getText().toString());
                break;

            case 3:
                fragment.openSubPage(DemoWebSocketFragment.class, ((Button) view).getText().toString());
                break;

            default:

                Context context = fragment.requireContext();
                // Pinning depends on launcher support, checked through ShortcutManagerCompat. The
                // request passes ShortcutUtils a label, the launcher icon as an IconCompat
                // resource, and the string test?value=1.
                if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                    ShortcutUtils.requestPinShortcut(
                            context,
                            "App快捷方式",
                            IconCompat.createWithResource(context.getResources(), context.getPackageName(), com.fenmedex.oure.R.mipmap.ic_launcher),
                            "test?value=1"
                    );
                } else {
                    // Devices whose launcher cannot pin shortcuts get a short toast instead, and
                    // nothing is requested.
                    Toast.makeText(context, "您的手机不支持此功能", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }
}
