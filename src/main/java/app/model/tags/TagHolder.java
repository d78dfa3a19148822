/*
 * Mutable holder pairing a name with a set of tag strings; both fields start null.
 */
package app.model.tags;

import java.util.Set;

public final class TagHolder {
    public String name;
    public Set<String> tags;

    public TagHolder() {

    }

}
