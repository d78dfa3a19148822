package app.common;

import java.util.List;

/** List helpers of the option providers. */
public final class Lists {

    private Lists() {
    }

    /**
     * Adds value to the list as its text (the action screens pick temperatures as strings) and
     * returns first + second: the update step of the
     * option providers' range loops, e.g. {@code for (t = min; t <= max; t = addAndAdvance(t, list, t, 1))}.
     */
    public static int addAndAdvance(int value, List list, int first, int second) {
        list.add(String.valueOf(value));
        return first + second;
    }
}
