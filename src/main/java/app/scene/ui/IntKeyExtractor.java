/*
 * Extracts an int key from list items: kind 0 reads intel_auto_id from a JsonNode and returns 0
 * when it is missing, and any other kind returns a Group's id.
 */
package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;

import java.util.function.ToIntFunction;

public final class IntKeyExtractor implements ToIntFunction {

    /**
     * Shared instances; passing an item of the wrong type for the kind throws ClassCastException.
     */
    public static final IntKeyExtractor BY_AUTO_ID = new IntKeyExtractor(0);
    public static final IntKeyExtractor BY_GROUP_ID = new IntKeyExtractor(1);
    // The callers' name (StepFunction's room groups).
    public static final IntKeyExtractor GROUP_ORDER = BY_GROUP_ID;
    public final int kind;

    public IntKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object c0) {
        switch (kind) {
            case 0:
                return ((JsonNode)c0).path("intel_auto_id").asInt(0);
            default:
                return ((Group)c0).id;
        }
    }
}
