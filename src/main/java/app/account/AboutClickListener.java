/*
 * Handles a click on the about-app screen by kind: kind 0 does nothing, and any other kind opens
 * the in-app web activity on the privacy policy page, with the page title passed as the "title"
 * extra.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAboutApp;
import com.fenmedex.oure.R;

public final class AboutClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityAboutApp activity;

    public AboutClickListener(ActivityAboutApp activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                return;

            default:
                // The page address carries fixed query parameters. Platform is always android, and
                // flavor, developer and email are read from string resources, so they follow the
                // build's resources.
                Uri uri = Uri.parse("https://link.appvendor.example/app/privacy_policy").buildUpon()
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("flavor", activity.getString(R.string.app_name))
                        .appendQueryParameter("developer", activity.getString(R.string.developer_name))
                        .appendQueryParameter("email", activity.getString(R.string.developer_email)).build();
                Intent intent = new Intent(activity, MainWebActivity.class);
                intent.setData(uri);
                intent.putExtra("title", activity.getString(R.string.privacy_policy));
                activity.startActivity(intent);
        }
    }
}
