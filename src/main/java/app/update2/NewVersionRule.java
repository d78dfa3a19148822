package app.update2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A rule for checking new version
 */
final public class NewVersionRule extends org.lzh.framework.updatepluginlib.base.UpdateChecker {
    /**
     * Passes only when the version code exceeds the installed one. Versions listed as ignored are
     * rejected unless the update is forced.
     */
    @Override
    public final boolean check(org.lzh.framework.updatepluginlib.model.Update updateDefinition) throws Exception {
        Context context = org.lzh.framework.updatepluginlib.util.ActivityManager.get().getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Throws NameNotFoundException if the package is not found.
        int localCode = manager.getPackageInfo(packageName, 0).versionCode;
        if (updateDefinition.getVersionCode() <= localCode) return false;
        else return updateDefinition.isForced() ||
                !org.lzh.framework.updatepluginlib.util.UpdatePreference.getIgnoreVersions().contains(String.valueOf(updateDefinition.getVersionCode()));
    }
}
