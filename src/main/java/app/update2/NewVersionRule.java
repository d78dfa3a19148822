package app.update2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A rule for checking new version
 */
final public class NewVersionRule extends ue.l_2 {
    /**
     * Passes only when e exceeds the installed versionCode. Versions listed in ye.b_2.a() are
     * rejected unless a_5 is set.
     */
    @Override
    public final boolean a(xe.a_2 updateDefinition) throws Exception {
        Context context = ye.a_2.c.a;
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Throws NameNotFoundException if the package is not found.
        int localCode = manager.getPackageInfo(packageName, 0).versionCode;
        if (updateDefinition.e <= localCode) return false;
        else return updateDefinition.a_5 ||
                !ye.b_2.a().contains(String.valueOf(updateDefinition.e));
    }
}
