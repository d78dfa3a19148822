/*
 * One shared instance holding a raw, initially empty entry list, beside a static LOCK object.
 */
package app.state;

import java.util.ArrayList;

public final class Registry {

    public static final Object LOCK;

    static {
        LOCK = new Object();
    }

    public ArrayList entries = new ArrayList<>(1);

    public static final Registry INSTANCE = new Registry();

}
