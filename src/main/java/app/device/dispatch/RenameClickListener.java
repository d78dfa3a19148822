/*
 * Confirm-button handler for the dialog that renames a self-defined code entry. It reads the new
 * brand from headerBinding.secondView and the new model from headerBinding.firstView. An empty
 * model flags the field with an error and leaves the dialog open. Otherwise it sends an ir_mgr
 * "tv_stb_selfdef_lib_name_modify" call carrying the device sn, user id, ir type, and the old and
 * new pp/xh pairs. The reply goes to ListItemUpdater on success or to MyCodeActionHandler mode 5
 * on failure, and the dialog closes without waiting for it.
 */
package app.device.dispatch;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class RenameClickListener implements View.OnClickListener {
    public final ActivityDeviceSelraRiaAndStbMyCode activity;
    public final String oldPp;
    public final String oldXh;
    public final ObjectNode node;
    public final int position;
    public final AlertDialog dialog;
    public RenameClickListener(ActivityDeviceSelraRiaAndStbMyCode activity, String oldPp,
                               String oldXh, ObjectNode node, int position, AlertDialog dialog) {
        this.activity = activity;
        this.oldPp = oldPp;
        this.oldXh = oldXh;
        this.node = node;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
        String oldPp = this.oldPp;
        String oldXh = this.oldXh;
        ObjectNode node = this.node;
        int position = this.position;
        AppCompatDialog dialog = this.dialog;
        // Only the model is required. An empty brand is still sent; for example, brand "" with
        // model "M1" produces new_pp "".
        String newPp = ((TextView) activity.headerBinding.secondView).getText().toString().trim();
        String newXh = app.util.ViewUtils.getTrimmedText((EditText) activity.headerBinding.firstView);
        // TextUtils.isEmpty is true for both null and "". In that case no request is sent and the
        // dialog stays open.
        if (TextUtils.isEmpty(newXh)) {
            ((EditText) activity.headerBinding.firstView).requestFocus();
            ((EditText) activity.headerBinding.firstView).setError(activity.getString(R.string.msg_error_cannot_be_empty));
        } else {
            String sn = activity.device.deviceId;
            int tag = activity.irType;
            // old_pp and old_xh come from the values captured at construction, not from the edited
            // fields.
            ObjectNode json = JsonUtils.newObjectNode();
            json.put("sn", sn);
            json.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
            json.put("ir_type", tag);
            json.put("new_pp", newPp);
            json.put("new_xh", newXh);
            json.put("old_pp", oldPp);
            json.put("old_xh", oldXh);
            Maybe request = UbusClient.INSTANCE
                    .call("ir_mgr", "tv_stb_selfdef_lib_name_modify", json);
            // Binding to the activity's bindUntilDestroy converter scopes the request's
            // subscription to that activity.
            AutoDisposeConverter converter = activity.bindUntilDestroy();
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request))
                    .subscribe(new ListItemUpdater(activity,node,newPp,newXh,position)
                            , new MyCodeActionHandler(activity,5)
            );
            // The dialog closes right after subscribing. The outcome shows up later, either as the
            // row update or as a toast.
            dialog.dismiss();
        }
    }
}
