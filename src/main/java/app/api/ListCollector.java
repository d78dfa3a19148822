/*
 * Acts as a java.util.function.Consumer that adds JSON values to a list supplied by the caller.
 * The list is shared, not copied, so results appear in the caller's list as values are accepted.
 * The variant, fixed at construction, picks how each value is read.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;

import app.device.config.ZoneType;
import java.util.function.Consumer;

import java.util.ArrayList;

/**
 * Collects JSON values into a list: variant 0 adds groups of type 0 and subtype 1,
 * every other variant adds the value as a double.
 */
public final class ListCollector implements Consumer {


    public final int variant;

    public final ArrayList list;

    @Override
    public final void accept(Object o) {
        switch (variant) {
            case 0: {
                JsonNode node = (JsonNode) o;
                // Missing fields fall back to 0 or the empty string through path and the asInt and
                // asText defaults. A node without g_type_num and g_subtype_num therefore reads as
                // type 0, subtype 0 and is skipped.
                int groupType = node.path("g_type_num").asInt(0);
                int groupSubtype = node.path("g_subtype_num").asInt(0);
                String groupName = node.path("group_name").asText("");
                int groupId = node.path("group_id").asInt(0);
                if (groupType == 0 && groupSubtype == 1) {
                    list.add(new Group(groupId, groupName, ZoneType.fromCode(groupType), groupType));
                }
                return;
            }
            default: {
                JsonNode node = (JsonNode) o;
                list.add(node.asDouble(0d));
                return;
            }
        }
    }

    public ListCollector(ArrayList list, int variant) {
        this.variant = variant;
        this.list = list;
    }
}
