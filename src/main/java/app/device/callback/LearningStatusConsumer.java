/*
 * Handles results for the infrared AC learning dialog, with kind choosing the role. Kind 0
 * receives a learning-status JSON and records its ir_study code in the activity's state. It then
 * switches the dialog to the failed view for 3 or the finished view for 2. After a finish with
 * both brand and model known, it requests the AC limit functions and subscribes a kind 2 instance
 * to the result. Kind 2 stores that functions JSON in shared preferences per device, and kind 1
 * logs and toasts an error.
 */
package app.device.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import app.api.IrApi;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import com.orhanobut.logger.Logger;

public final class LearningStatusConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredACLearnDialog dialog;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACLearnDialog activity = this.dialog;
                JsonNode node = (JsonNode) obj;
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                Objects.requireNonNull(activity);

                String json = node.toString();
                Logger.d("learning_status:" + json);

                // A missing or non-numeric ir_study reads as 0, so state becomes 0 and no view
                // changes below.
                JsonNode studyNode = node.path("ir_study");
                int study = studyNode.asInt(0);
                activity.state = study;

                JsonNode modelNode = node.path("ir_lib_xh");
                // A missing model or brand reads as an empty string, which later skips the
                // functions request.
                String model = modelNode.asText("");

                JsonNode brandNode = node.path("ir_lib_pp");
                String brand = brandNode.asText("");

                int state = activity.state;
                // On state 3, learning is stopped first, with false, before the failed view is
                // drawn.
                if (state == 3) {
                    activity.stopLearning(false);
                }

                // state is read again, so the branch below uses whatever value stopLearning leaves
                // in activity.state.
                state = activity.state;
                if (state != 2) {
                    // Only states 2 and 3 change the dialog; every other state returns after being
                    // stored.
                    if (state != 3) return;

                    String failText = activity.getResources().getString(R.string.text_remote_fail_learning);

                    activity.binding.statusText.setText(failText);

                    activity.binding.closeView.setVisibility(View.VISIBLE);

                    // The failed view shows both close and retry. The finished view below shows
                    // only close and also recolours the status text.
                    activity.binding.retryView.setVisibility(View.VISIBLE);

                    activity.binding.statusImage
                            .setImageResource(
                                    R.drawable
                                            .air_conditioner_socket_kp5c1_dialog_fail_learning);
                } else {
                    String finishText = activity.getResources().getString(R.string.text_remote_finish_learning);

                    activity.binding.statusText.setText(finishText);

                    int color = activity.getResources().getColor(R.color.theme_color_primary);
                    activity.binding.statusText.setTextColor(color);

                    activity.binding.closeView.setVisibility(View.VISIBLE);

                    activity.binding.statusImage
                            .setImageResource(
                                    R.drawable
                                            .air_conditioner_socket_kp5c1_dialog_finish_learning);

                    // The functions lookup needs both brand and model. If either is empty, the
                    // dialog stays on the finished view and no request is made.
                    if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) return;

                    Maybe request = IrApi.getAcLimitFunctions(brand, model);
                    // The converter from bindUntilDestroy wraps the request through AutoDispose
                    // before subscribing.
                    AutoDisposeConverter converter = activity.bindUntilDestroy();
                    Objects.requireNonNull(request);

                    // Success goes to this class's default branch and failure to
                    // LearnDialogErrorConsumer, both bound to the same activity.
                    LearningStatusConsumer onSuccess =
                            new LearningStatusConsumer(activity, 2);
                    LearnDialogErrorConsumer onError =
                            new LearnDialogErrorConsumer(activity, 2);
                    ((MaybeSubscribeProxy) converter.apply(request)).subscribe(onSuccess, onError);
                }
                return;
            }
            case 1: {
                ActivityDeviceInfraredACLearnDialog activity = this.dialog;
                Throwable error = (Throwable) obj;
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                Objects.requireNonNull(activity);

                // The stack trace goes to standard error, in addition to the message shown in a
                // toast.
                error.printStackTrace();

                String message = error.getLocalizedMessage();
                ToastUtil.show(activity, message);
                return;
            }
            default: {
                ActivityDeviceInfraredACLearnDialog activity = this.dialog;
                JsonNode node = (JsonNode) obj;
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                SharedPreferences preferences =
                        activity.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);

                // Stored entries are keyed by the device id, and a missing entry reads as an empty
                // string.
                String saved = preferences.getString(activity.device.deviceId, "");

                String json = node.toString();

                // Preferences are written only when the serialized JSON differs from what is
                // stored, and apply commits the edit asynchronously.
                if (!saved.equals(json)) {
                    String functions = node.toString();
                    Logger.i("getDeviceFunction:" + functions);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(activity.device.deviceId, functions);
                    editor.apply();
                }
                return;
            }
        }
    }

    public LearningStatusConsumer(ActivityDeviceInfraredACLearnDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }
}
