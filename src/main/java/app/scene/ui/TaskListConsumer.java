/*
 * Receives Rx results for OneTouchDetailsActivity and branches on kind. Kind 0 loads a saved
 * scene: it takes the tasks array of the first onetouch_info entry and makes those tasks the
 * adapter's whole data. Kind 1, the error handler for creating a scene, and any other kind, such
 * as 2 for updating one, toast the error's localized message.
 */
package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class TaskListConsumer implements Consumer {

    public final int kind;
    public final OneTouchDetailsActivity activity;

    public TaskListConsumer(OneTouchDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object r) {
        switch (this.kind) {
            case 0: {
                OneTouchDetailsActivity activity4 = this.activity;
                JsonNode saved_scene = (JsonNode) r;
                int evaScene_ = OneTouchDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(activity4);
                // Each path step returns a missing node when a level is absent. For example, a
                // reply of {"onetouch_info":[]} gives size 0 and the adapter ends up empty.
                JsonNode scene_ = saved_scene.path("onetouch_info").path(0).path("tasks");

                ArrayList<JsonNode> richConfigs = new ArrayList<>();
                for (int i = 0; i < scene_.size(); i++) {
                    JsonNode scene = scene_.path(i);
                    richConfigs.add(scene);
                }
                // setNewData replaces every row, so tasks that were shown before this reply are
                // discarded.
                activity4.adapter.setNewData(richConfigs);

            }
            break;
            case 1: {
                final OneTouchDetailsActivity activity3 = this.activity;
                final Throwable t = (Throwable) r;
                int requestNone = OneTouchDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(activity3);
                // Only the message is shown and the activity stays open, so the user can retry the
                // save.
                ToastUtil.show(activity3, t.getLocalizedMessage());
            }
            break;
            default: {
                final OneTouchDetailsActivity activity2 = this.activity;
                final Throwable t = (Throwable) r;
                int evaScene = OneTouchDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(activity2);
                ToastUtil.show(activity2, t.getLocalizedMessage());
            }
        }
    }
}
