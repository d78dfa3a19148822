/*
 * Feeds a hand-written group reply through StepFunction.GROUP_LIST and checks the rooms it returns
 * by name and id, in order, and that a reply with no groups array gives an empty list.
 */
package app.rx.functions;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.adapter.Group;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room list read from house_room_info_get: only rooms (group type 0, subtype 1), by group id. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void keepsOnlyRoomsOrderedByGroupId() throws Exception {
        // Only Attic (id 9) and Kitchen (id 3) have type 0 and subtype 1. "All" (subtype 0) and
        // "Zone" (type 1) must be dropped, and Kitchen comes first because 3 is below 9.
        String reply = "{\"groups\":["
                + "{\"group_id\":9,\"group_name\":\"Attic\",\"g_type_num\":0,\"g_subtype_num\":1},"
                + "{\"group_id\":2,\"group_name\":\"All\",\"g_type_num\":0,\"g_subtype_num\":0},"
                + "{\"group_id\":5,\"group_name\":\"Zone\",\"g_type_num\":1,\"g_subtype_num\":1},"
                + "{\"group_id\":3,\"group_name\":\"Kitchen\",\"g_type_num\":0,\"g_subtype_num\":1}]}";
        List<?> rooms = (List<?>) StepFunction.GROUP_LIST.apply(new ObjectMapper().readTree(reply));
        List<String> names = new ArrayList<>();
        for (Object room : rooms) {
            names.add(((Group) room).name + "#" + ((Group) room).id);
        }
        assertEquals(List.of("Kitchen#3", "Attic#9"), names);
        assertEquals(0, ((List<?>) StepFunction.GROUP_LIST.apply(new ObjectMapper().readTree("{}"))).size());
    }
}
