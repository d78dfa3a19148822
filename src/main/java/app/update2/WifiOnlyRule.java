/*
 * An update strategy that follows Wi-Fi state. isShowUpdateDialog checks the active network and
 * records in onWifi whether it is connected Wi-Fi. The update dialog, auto-install and download
 * dialog are then all enabled only off Wi-Fi.
 */
package app.update2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A rule checking whether device is on Wi-Fi
 */
public final class WifiOnlyRule extends org.lzh.framework.updatepluginlib.base.UpdateStrategy {
    /**
     * Only isShowUpdateDialog sets this; it stays false until then, so the other two methods
     * return true before it runs.
     */
    public boolean onWifi;

    @Override
    public final boolean isShowUpdateDialog(org.lzh.framework.updatepluginlib.model.Update updateDefinition) {
        Context context = org.lzh.framework.updatepluginlib.util.ActivityManager.get().getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        onWifi = (info != null) && (info.isConnected())
                && (info.getType() == ConnectivityManager.TYPE_WIFI);
        return !onWifi;
    }

    @Override
    public final boolean isAutoInstall() {
        return !onWifi;
    }

    @Override
    public final boolean isShowDownloadDialog() {
        return !onWifi;
    }
}
