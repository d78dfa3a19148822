/*
 * Finds a native library file inside the app's installed APKs (the base APK and any split APKs)
 * and lists the ABI folders that hold such a file. getApkPaths feeds both lookups. Each APK is
 * opened as a zip, searched for entries named lib/<abi>/<suffix>, then closed through
 * closeQuietly. When findLibraryEntry finds a match, the zip is left open and handed back inside a
 * LibraryEntry so the entry can still be read.
 */
package app.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.util.ViewUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkLibraryFinder implements LibraryLocator {

    public final LibraryEntry findLibraryEntry(Context context, String[] abis, String suffix,
                                               DashboardErrorCallback dashboardErrorCallback) {
        String[] paths = getApkPaths(context);
        for (String apk : paths) {
            ZipFile zipFile = null;
            // Stays null if every open attempt below fails, so closeQuietly then does nothing.
            Closeable closeable = zipFile;
            // Opening may fail transiently, so retry a few times
            for (int i = 0; i < 5; i++) {
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                } catch (IOException ignored) {
                    continue;
                }
                break;
            }
            if (zipFile != null) {
                closeable = zipFile;
                for (int i = 0; i < 5; i++) {
                    for (String abi : abis) {
                        // For abi "arm64-v8a" and suffix "libfoo.so" this builds
                        // "lib/arm64-v8a/libfoo.so" where the separator is '/'. Abis are tried in
                        // array order, so the first listed ABI that has the file wins.
                        String entryName = ViewUtils.newBuilderWith("lib")
                                .append(File.separatorChar)
                                .append(abi).append(File.separatorChar)
                                .append(suffix).toString();

                        dashboardErrorCallback.log("Looking for %s in APK %s...", entryName, apk);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            // Returning here skips closeQuietly, so the ZipFile inside the result
                            // stays open.
                            return new LibraryEntry(zipFile, entry);
                        }

                    }
                }
            }
            closeQuietly(closeable);
        }
        // Reached only when no opened APK contained the file under any of the given ABIs.
        return null;
    }

    public final String[] listAbis(Context context, String suffix) {
        // Group 1 captures the single path segment between lib/ and the suffix, so
        // "lib/x86/libfoo.so" with suffix "libfoo.so" yields "x86".
        Pattern pattern = Pattern.compile(ViewUtils.newBuilderWith("lib")
                .append(File.separatorChar).append("([^\\").append(File.separatorChar).append("]*)")
                .append(File.separatorChar).append(suffix).toString());
        // A set, so an ABI found in several APKs is reported once, and the returned array has no
        // defined order.
        HashSet<String> result = new HashSet<String>();
        String[] paths = getApkPaths(context);

        for (String s : paths) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(s), ZipFile.OPEN_READ);
            } catch (IOException e) {
                // An APK that cannot be opened is skipped without the retries used in
                // findLibraryEntry.
                continue;
            }

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                Matcher matcher = pattern.matcher(zipEntry.getName());
                if (matcher.matches()) {
                    result.add(matcher.group(1));
                }
            }
            closeQuietly(zipFile);
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * The base APK always comes first, followed by the split APKs in their given order; with two
     * splits the result holds three paths.
     */
    public final String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        String[] extraSplitKeys = applicationInfo.splitSourceDirs;
        if(extraSplitKeys == null || extraSplitKeys.length == 0) {
            return new String[] {sourceDir};
        } else {
            String[] paths = new String[1 + extraSplitKeys.length];
            paths[0] = sourceDir;
            System.arraycopy(extraSplitKeys, 0, paths, 1, extraSplitKeys.length);
            return paths;
        }
    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final class LibraryEntry {
        public ZipFile zipFile;
        public ZipEntry entry;

        public LibraryEntry(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }
}
