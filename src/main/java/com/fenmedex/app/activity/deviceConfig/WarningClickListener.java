/*
 * Click handler for the config-warning screen. Kind 0 opens the in-app feedback web page, passing
 * user and device details as query parameters. Any other kind starts the home activity and leaves
 * this screen in place.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.FeedbackWebActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.oure.R;

import java.util.HashMap;

import app.http.UrlParams;

public final class WarningClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityAppDeviceConfigWarning activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Every value below becomes a query parameter of the feedback address through
                // UrlParams.buildQuery.
                HashMap<String, Object> params = new HashMap<>();
                params.put("openid", UserAuthStore.Holder.INSTANCE.getUserId());
                UserInfoStore userInfo = UserInfoStore.UserInfoHolder.INSTANCE;
                params.put("nickname", userInfo.getDisplayName());
                params.put("avatar", userInfo.getAvatar());
                params.put("clientInfo", "DEMOAPP");
                params.put("clientVersion", "4.1.0");
                // Example: brand, model and build display are joined with single spaces into one
                // string.
                params.put("os", String.format("%s %s %s", Build.BRAND, Build.MODEL, Build.DISPLAY));
                params.put("osVersion", Build.VERSION.RELEASE);
                // The localized app name goes in as customInfo, so the value differs with the
                // device language.
                params.put("customInfo", activity.getString(R.string.app_name));
                params.put("d-wx-push", 1);
                String url = UrlParams.buildQuery("https://support.qq.com/product/YOUR_PRODUCT_ID", params);
                Intent intent = new Intent(activity, FeedbackWebActivity.class);
                // The page address travels as the intent data and the localized title as an extra,
                // for FeedbackWebActivity to read.
                intent.setData(Uri.parse(url));
                intent.putExtra("title", activity.getString(R.string.title_problem_feedback));
                activity.startActivity(intent);
                return;
            }
            default:
                // No finish() follows, so this screen stays on the back stack below home.
                activity.startActivity(new Intent(activity, ActivityAppHome.class));
        }
    }

    public WarningClickListener(ActivityAppDeviceConfigWarning view, int kind) {
        this.kind = kind;
        this.activity = view;
    }
}
