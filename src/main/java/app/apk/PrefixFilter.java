/*
 * Accepts a file name only when it begins with the given prefix, compared case-sensitively; the
 * directory argument is ignored.
 */
package app.apk;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(final File dir, final String name) {
        return name.startsWith(this.prefix);
    }
}
