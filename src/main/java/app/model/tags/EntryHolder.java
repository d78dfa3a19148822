/*
 * Mutable holder pairing a label with a string-to-string map; both fields start null.
 */
package app.model.tags;

import java.util.Map;

public final class EntryHolder {
    public String label;
    public Map<String, String> entries;

    public EntryHolder() {

    }

}
