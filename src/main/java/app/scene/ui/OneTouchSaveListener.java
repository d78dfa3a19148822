/*
 * Handles clicks on the one-touch details screen. Kind 0 passes the click to the activity's
 * addTask. Any other kind saves the scene. It checks that the trimmed name is not empty and builds
 * a body from copies of the adapter's tasks with showstr removed. When oneTouchId is -1 it creates
 * the scene and then sends the tasks in a chained request; otherwise it updates the existing scene
 * by id. Success finishes the activity through OneTouchResultConsumer, and an error is toasted by
 * TaskListConsumer.
 */
package app.scene.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.List;

import app.util.DebugLog;
import app.callback.ValueMapper;
import app.chart.SwitchCallback;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.util.ViewUtils;

public final class OneTouchSaveListener implements View.OnClickListener {

    public final int kind;
    public final OneTouchDetailsActivity activity;

    public OneTouchSaveListener(OneTouchDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                OneTouchDetailsActivity activity = this.activity;
                int requestNone = OneTouchDetailsActivity.REQUEST_NONE;
                activity.addTask();
                return;
            }
            default: {
                OneTouchDetailsActivity activity = this.activity;
                //保存
                String customName = ViewUtils.getTrimmedText((EditText) activity.binding.nameEdit);
                // An empty name sends no request; focus moves to the field and its error message
                // is shown instead.
                if (TextUtils.isEmpty(customName)) {
                    ((EditText) activity.binding.nameEdit).requestFocus();
                    ((EditText) activity.binding.nameEdit).setError(activity.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    ArrayNode arrayNode = JsonUtils.newArrayNode();
                    List<JsonNode> nodes = activity.adapter.getData();
                    for (int i = 0; i < nodes.size(); i++) {
                        // Copying keeps showstr on the adapter's own items, which still display
                        // it. The cast requires every task to be a JSON object.
                        ObjectNode objectNode = (ObjectNode) nodes.get(i).deepCopy();
                        if (objectNode.has("showstr")) {
                            objectNode.remove("showstr");
                        }
                        arrayNode.add(objectNode);
                    }

                    ObjectNode requestBody = JsonUtils.newObjectNode();
                    requestBody.set("tasks", arrayNode);
                    requestBody.put("onetouch_name", customName);

                    int oneTouchId = activity.oneTouchId;
                    // -1 marks a scene that does not exist yet on the server.
                    if (oneTouchId == -1) {
                        // The create call sends only the user id and the name; the tasks go in a
                        // second request.
                        Maybe request = UbusClient.INSTANCE.call("intel_mgr", "user_add_onetouch", JsonUtils.newObjectNode().put("user_id", UserAuthStore.Holder.INSTANCE.getUserId()).put("onetouch_name", customName));
                        // GET_ONETOUCH_ID maps the create reply, and MaybeFlatten passes the
                        // result to SwitchCallback together with requestBody. The follow-up
                        // request therefore starts only after the create call succeeds, and it is
                        // skipped if the create call fails.
                        MaybeMap mappedRequest = new MaybeMap<>(request, ValueMapper.GET_ONETOUCH_ID);
                        MaybeFlatten chainedRequest = new MaybeFlatten<>(mappedRequest, new SwitchCallback(requestBody, 14));
                        MaybeSubscribeProxy flowable = (MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(chainedRequest);
                        // Success is handled by OneTouchResultConsumer kind 1, which finishes the
                        // activity; failure by TaskListConsumer kind 1, which toasts.
                        flowable.subscribe(new OneTouchResultConsumer(activity, 1), new TaskListConsumer(activity, 1));
                    } else {
                        // The id is added so the server updates this scene instead of creating
                        // another.
                        requestBody.put("onetouch_id", oneTouchId);

                        Maybe request = DebugLog.updateOneTouch(requestBody);
                        AutoDisposeConverter scheduler = RxAdapters.autoDispose(activity);
                        MaybeSubscribeProxy flowable = (MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(request);
                        flowable.subscribe(new OneTouchResultConsumer(activity, 2), new TaskListConsumer(activity, 2));
                    }
                }
                return;
            }
        }
    }
}
