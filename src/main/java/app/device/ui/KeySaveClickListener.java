/*
 * Save-button listener for a rename dialog, in two forms fixed by the constructor used. With an
 * infrared activity and an OptionItem (kind 0), it sends the trimmed text as the new name of the
 * key given by the item's title through an "ir_mgr" ubus call, then reloads the buttons on success
 * and shows a toast on error. With a SubDeviceFragment and a DeviceModel (kind 1), it sends the
 * text as the subdevice name, keyed by the device's IEEE address, through the fragment's parameter
 * request. In both forms, empty input marks the field with an error and leaves the dialog open.
 */
package app.device.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import viewbinding.ActivityBinding;
import app.device.config.DeviceModel;
import app.device.config.OptionItem;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.util.ViewUtils;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class KeySaveClickListener implements View.OnClickListener {
    public final ActivityBinding inputHolder;
    public final AlertDialog dialog;
    public final int kind;
    /**
     * target and item are typed Object so one class can hold either form; onClick casts them
     * according to kind, which only the constructors set.
     */
    public final Object target;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = (DeviceInfraredTypeBaseActivity) this.target;
                ActivityBinding activityBinding = this.inputHolder;
                AppCompatDialog dialog = this.dialog;
                OptionItem optionItem = (OptionItem) this.item;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                String trimmedText = ViewUtils.getTrimmedText((EditText) activityBinding.thirdView);
                if (TextUtils.isEmpty(trimmedText)) {
                    ((EditText) activityBinding.thirdView).setError(deviceInfraredTypeBaseActivity.getString(R.string.msg_error_cannot_be_empty));
                    ((EditText) activityBinding.thirdView).requestFocus();
                } else {
                    // The dialog closes before the request is sent, so a later failure shows only
                    // as a toast on the activity.
                    dialog.dismiss();
                    String sn = deviceInfraredTypeBaseActivity.device.deviceId;
                    int irType = deviceInfraredTypeBaseActivity.irType;
                    String key = optionItem.title;
                    ObjectNode newObjectNode = JsonUtils.newObjectNode();
                    newObjectNode.put("sn", sn);
                    newObjectNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    newObjectNode.put("ir_type", irType);
                    newObjectNode.put("key", key);
                    newObjectNode.put("key_name", trimmedText);
                    Maybe call = UbusClient.INSTANCE.call("ir_mgr", "ir_extend_func_key_name_set", newObjectNode);
                    // Binding to the activity's destroy event ends the subscription if the screen
                    // goes away before the reply arrives.
                    AutoDisposeConverter converter = deviceInfraredTypeBaseActivity.bindUntilDestroy();
                    // On success, ErrorToastConsumer kind 3 reloads the buttons so the new name
                    // appears; on error, ActivityResultConsumer kind 3 shows the message.
                    Objects.requireNonNull(call);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(call)).subscribe(new ErrorToastConsumer(deviceInfraredTypeBaseActivity, 3), new ActivityResultConsumer(deviceInfraredTypeBaseActivity, 3));
                }
                break;
            default:
                SubDeviceFragment subDeviceFragment = (SubDeviceFragment) this.target;
                ActivityBinding activityBinding2 = this.inputHolder;
                DeviceModel deviceModel = (DeviceModel) this.item;
                AppCompatDialog dialog2 = this.dialog;
                int zeroValue = SubDeviceFragment.ZERO_VALUE;
                Objects.requireNonNull(subDeviceFragment);
                String trimmedText2 = ViewUtils.getTrimmedText((EditText) activityBinding2.thirdView);
                // The order differs from kind 0 here: focus is requested before the error is set,
                // and the dialog is dismissed only after the request is handed to the fragment.
                if (TextUtils.isEmpty(trimmedText2)) {
                    ((EditText) activityBinding2.thirdView).requestFocus();
                    ((EditText) activityBinding2.thirdView).setError(subDeviceFragment.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    ObjectNode newObjectNode2 = JsonUtils.newObjectNode();
                    newObjectNode2.put("IEEE_addr", deviceModel.deviceId);
                    newObjectNode2.put("subdev_name", trimmedText2);
                    subDeviceFragment.sendParamsRequest(newObjectNode2);
                    dialog2.dismiss();
                }
                break;
        }
    }

    /**
     * The argument order differs between the two constructors, and here the dialog comes before
     * the item.
     */
    public KeySaveClickListener(DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity, ActivityBinding activityBinding, AlertDialog dialog, OptionItem optionItem) {
        this.kind = 0;
        this.target = deviceInfraredTypeBaseActivity;
        this.inputHolder = activityBinding;
        this.dialog = dialog;
        this.item = optionItem;
    }

    public KeySaveClickListener(SubDeviceFragment subDeviceFragment, ActivityBinding activityBinding, DeviceModel deviceModel, AlertDialog dialog) {
        this.kind = 1;
        this.target = subDeviceFragment;
        this.inputHolder = activityBinding;
        this.item = deviceModel;
        this.dialog = dialog;
    }
}
