/*
 * Runs after a request to enable or disable a task succeeds and ignores the reply. It copies the
 * task, sets enable to the requested value and puts the copy at position in the adapter of the
 * activity reached through the AutoListAdapter.
 */
package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 重新填充列表数据项
 */
public final class TaskEnableConsumer implements Consumer {

    public final IntelAutoFragment.AutoListAdapter fragment;
    public final JsonNode task;
    public final boolean enable;
    public final int position;

    public TaskEnableConsumer(IntelAutoFragment.AutoListAdapter fragment, JsonNode task, boolean enable, int position) {
        this.fragment = fragment;
        this.task = task;
        this.enable = enable;
        this.position = position;
    }

    @Override
    public final void accept(Object r) {
        IntelAutoFragment.AutoListAdapter fragment = this.fragment;
        JsonNode task = this.task;
        boolean enable = this.enable;
        int position = this.position;
        JsonNode getRespond = (JsonNode) r;
        Objects.requireNonNull(fragment);

        // The task node is copied so the original is left unchanged. The cast requires the task to
        // be a JSON object.
        ObjectNode nodeCopy = (ObjectNode) task.deepCopy();
        nodeCopy.put("enable", enable);
        // position must still point at the same row when the reply arrives, or the copy replaces a
        // different task.
        fragment.activity.adapter.setData(position, nodeCopy);
    }
}
