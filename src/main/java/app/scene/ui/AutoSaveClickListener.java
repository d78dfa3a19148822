/*
 * Handles the buttons of the automation detail screen, chosen by kind. Kind 0 saves: it validates
 * the lists and the name, then builds one JSON config from both adapters and the screen's state
 * holders. It then either creates the automation and chains the config onto it, or updates the
 * existing one, with success and failure routed to AutoItemClickHandler and
 * AutoItemLongClickHandler. Kinds 1 and 2 open the add-action menu, and any other kind opens a
 * dialog for picking the valid time window.
 */
package app.scene.ui;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import app.binding.PickerDialogBinding;
import app.dispatch.CallbackDispatcher;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import app.rx.functions.StepFunction;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import com.fenmedex.app.user.UserAuthStore;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Objects;
import java.util.TimeZone;

import app.util.DebugLog;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public final class AutoSaveClickListener implements View.OnClickListener {

    public final int kind;

    public final IntelAutoDetailActivity activity;

    public AutoSaveClickListener(IntelAutoDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                // Checks run in a fixed order and stop at the first failure: at least one action,
                // then at least one condition, then a non-blank name.
                if (activity.actionAdapter.getData().size() < 1) {
                    ToastUtil.show(activity, activity.getString(R.string.smart_text_task_not_configured));
                    break;
                }
                if (activity.conditionAdapter.getData().size() < 1) {
                    ToastUtil.show(activity, activity.getString(R.string.scene_msg_condition_unconfigured));
                    break;
                }
                // The name is trimmed first, so a name of only spaces counts as empty, and the
                // error and focus go to the name field.
                String autoName = ViewUtils.getTrimmedText((EditText) activity.binding.layoutUpdateSuccess);
                if (TextUtils.isEmpty(autoName)) {
                    EditText showError = (EditText) activity.binding.layoutUpdateSuccess;
                    showError.requestFocus();
                    ((EditText) activity.binding.layoutUpdateSuccess).setError(activity.getString(R.string.msg_error_cannot_be_empty));
                    break;
                }
                ArrayNode conditionsNode = JsonUtils.newArrayNode();
                for (JsonNode node : activity.conditionAdapter.getData()) {
                    // Each row is deep-copied so that removing showstr from the saved copy leaves
                    // the adapter's own rows, and the list on screen, unchanged.
                    ObjectNode conditionNode = (ObjectNode) node.deepCopy();
                    if (conditionNode.has("showstr"))
                        conditionNode.remove("showstr");
                    conditionsNode.add(conditionNode);
                }
                ArrayNode taskNodes = JsonUtils.newArrayNode();
                for (JsonNode node : activity.actionAdapter.getData()) {
                    ObjectNode taskNode = (ObjectNode) node.deepCopy();
                    if (taskNode.has("showstr"))
                        taskNode.remove("showstr");
                    taskNodes.add(taskNode);
                }
                // The offset in milliseconds is turned into minutes, then split into hours and
                // remainder. For example, +5:30 gives 19,800,000 ms, then 330 minutes, then hours
                // 5 and mins 30; -3:30 gives -210 minutes, then hours -3 and mins -30, because
                // Java integer division truncates toward zero.
                int mins = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
                int hours = mins / 60;
                mins %= 60;
                // The period holds start and end as minutes since midnight; both parts must be
                // non-null, since they are unboxed below.
                Pair<Integer, Integer> timePeriod = (Pair<Integer, Integer>) activity.timePeriodState.getValue();

                ObjectNode validTimeNode = JsonUtils.newObjectNode();
                validTimeNode.set("w_day", (JsonNode) activity.weekState.getValue());
                // Division and remainder by 60 split minutes into hour and minute: a start of 510
                // becomes start_hour 8 and start_mins 30.
                validTimeNode.put("start_hour", (Integer) timePeriod.first / 60);
                validTimeNode.put("start_mins", (Integer) timePeriod.first % 60);
                validTimeNode.put("end_hour", (Integer) timePeriod.second / 60);
                validTimeNode.put("end_mins", (Integer) timePeriod.second % 60);
                validTimeNode.put("timezone", hours);
                validTimeNode.put("timezone_mins", mins);

                ObjectNode intelAutoConfigNode = JsonUtils.newObjectNode();
                intelAutoConfigNode.put("intel_auto_name", autoName);
                intelAutoConfigNode.put("enable", activity.enabled);
                intelAutoConfigNode.set("condition_array", conditionsNode);
                intelAutoConfigNode.set("tasks", taskNodes);
                intelAutoConfigNode.put("condition_relation", (Integer) activity.relationState.getValue());
                intelAutoConfigNode.set("valid_time", validTimeNode);
                // An intelAutoId of -1 takes the create path. A user_add_intel_auto call carries
                // only the name and the user id; its result is mapped by ACTION_16 and then
                // flattened into a second request that CallbackDispatcher builds from the full
                // config. Success then finishes the screen through kind 3, and an error shows a
                // toast through kind 0.
                if (activity.intelAutoId == -1) {
                    ObjectNode addNode = JsonUtils.newObjectNode()
                            .put("intel_auto_name", autoName)
                            .put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    Maybe addRequest = UbusClient.INSTANCE.call("intel_mgr", "user_add_intel_auto", addNode);
                    StepFunction mapper = StepFunction.ACTION_16;
                    Objects.requireNonNull(addRequest);
                    MaybeMap mappedRequest = new MaybeMap<>(addRequest, mapper);
                    CallbackDispatcher configMapper = new CallbackDispatcher(intelAutoConfigNode, 23);
                    MaybeFlatten chainedRequest = new MaybeFlatten<>(mappedRequest, configMapper);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(chainedRequest))
                            .subscribe(new AutoItemClickHandler(activity, 3), new AutoItemLongClickHandler(activity, 0));
                } else {
                    // An existing automation sends the whole config in one request, with its id
                    // added.
                    intelAutoConfigNode.put("intel_auto_id", activity.intelAutoId);
                    Maybe updateRequest = DebugLog.createRequest(intelAutoConfigNode);
                    // autoDispose ties the subscription to the activity's lifecycle. On success,
                    // kind 4 closes the screen, and on error, kind 1 shows a toast, mirroring
                    // kinds 3 and 0 on the create path.
                    AutoDisposeConverter lifecycleScope = RxAdapters.autoDispose(activity);
                    Objects.requireNonNull(updateRequest);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) lifecycleScope).apply(updateRequest))
                            .subscribe(new AutoItemClickHandler(activity, 4), new AutoItemLongClickHandler(activity, 1));
                }
                break;
            }
            case 1: {
                IntelAutoDetailActivity activity = this.activity;
                int n = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.showAddActionMenu();
                break;
            }
            case 2: {
                IntelAutoDetailActivity activity = this.activity;
                int n = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.showAddActionMenu();
                break;
            }
            default: {
                IntelAutoDetailActivity activity = this.activity;
                // Reads the current window to seed both pickers; the values are minutes since
                // midnight, so 1290 shows as 21:30.
                Pair<Integer, Integer> timePeriod = (Pair<Integer, Integer>) activity.timePeriodState.getValue();

                PickerDialogBinding binding = PickerDialogBinding.inflateTimePeriod(LayoutInflater.from(activity));

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRootLayout());
                dialog.show();

                // messageText holds the start picker and titleText the end picker, the same
                // pairing that TimeRangeChangedListener kind 0 reads.
                TimePicker startTimePicker = (TimePicker) binding.messageText;
                startTimePicker.setIs24HourView(true);

                // The listener is attached before the initial time is set, so setting the time
                // fires it whenever that changes the picker's value, and the range label gets
                // filled in.
                startTimePicker.setOnTimeChangedListener(new TimeRangeChangedListener(binding, 0));
                startTimePicker.setCurrentHour((Integer) timePeriod.first / 60);
                startTimePicker.setCurrentMinute((Integer) timePeriod.first % 60);

                TimePicker endTimePicker = (TimePicker) binding.titleText;
                endTimePicker.setIs24HourView(true);
                endTimePicker.setOnTimeChangedListener(new TimeChangeListener(binding, 0));
                endTimePicker.setCurrentHour((Integer) timePeriod.second / 60);
                endTimePicker.setCurrentMinute((Integer) timePeriod.second % 60);

                Button cancelView = (Button) binding.closeButton;
                cancelView.setOnClickListener(new DialogDismissListener2(dialog,6));
                Button okView = (Button) binding.okButton;
                // The confirm listener receives the activity, the binding and the sheet; the
                // cancel listener receives only the sheet.
                okView.setOnClickListener(new DialogConfirmListener(activity, binding, dialog,6));
            }
            break;
        }
    }
}
