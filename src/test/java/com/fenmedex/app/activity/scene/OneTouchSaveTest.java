package com.fenmedex.app.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;

/** Job 7: a new one-touch scene with one action is created, then saved with its tasks. */
@RunWith(RobolectricTestRunner.class)
public class OneTouchSaveTest {

    @Test
    public void newSceneIsCreatedThenSavedWithItsTasksWithoutDisplayText() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("one-touch-test");
        OneTouchDetailsActivity screen = Robolectric.buildActivity(OneTouchDetailsActivity.class).setup().get();

        // What the action picker returns (request 162, REQUEST_SELECT_DEVICE): a delay step.
        String action = "{\"sn\":\"000100000000\",\"delay\":5,\"nickname\":\"Delay\",\"showstr\":\"Delay 5 s\"}";
        screen.onActivityResult(162, Activity.RESULT_OK, new Intent().putExtra("action", action));

        screen.findViewById(R.id.button_ok).performClick();
        EditText name = screen.findViewById(R.id.edit_name);
        assertEquals(screen.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));

        name.setText(" Evening ");
        screen.findViewById(R.id.button_ok).performClick();
        Cloud.until("the scene to be saved", screen::isFinishing);

        JsonNode scenes = cloud.store.entities.path(userId).path("onetouch");
        assertEquals(1, scenes.size());
        JsonNode scene = scenes.elements().next();
        assertEquals("Evening", scene.path("onetouch_name").asText());
        JsonNode task = scene.path("tasks").path(0);
        assertEquals(5, task.path("delay").asInt());
        assertFalse(task.has("showstr"));
    }
}
