/*
 * Runs the confirming choice of a dialog in one of two ways, picked by mode. Mode 0 asks the
 * server to delete an automation and hands the outcome to result handlers; any other mode moves an
 * infrared control type from the added list back to the not-added list. target, item and index
 * must have the types the chosen branch casts to, and the button index which is ignored.
 */
package app.scene.ui;

import android.content.DialogInterface;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import app.account.DialogActionConsumer;
import app.device.config.InfraredType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import com.fenmedex.app.user.UserAuthStore;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public  final int mode;

    public final  Object target;

    public final  Object item;

    public final  int index;

    public DialogClickListener(Object target, Object item, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i;
        switch (this.mode) {
            case 0:
                IntelAutoFragment intelAutoFragment = (IntelAutoFragment) this.target;
                JsonNode jsonNode = (JsonNode)this.item;
                i = this.index;
                int j = IntelAutoFragment.DEFAULT_FLAG;
                Objects.requireNonNull(intelAutoFragment);
                // A node without intel_auto_id sends id 0 in the request.
                int intelAutoId = jsonNode.path("intel_auto_id").asInt(0);
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("intel_auto_id", intelAutoId);
                objectNode.put("user_id", (UserAuthStore.Holder.INSTANCE).getUserId());
                Maybe apiRequest = UbusClient.INSTANCE.call("intel_mgr", "user_del_intel_auto", objectNode);
                AutoDisposeConverter requestExecutor = intelAutoFragment.bindUntilDestroy();
                Objects.requireNonNull(apiRequest);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) requestExecutor).apply(apiRequest)).subscribe(new DialogActionConsumer(intelAutoFragment, i, 1), new app.chart.DispatchHandler(intelAutoFragment, 20));
                return;
            default:
                ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType = ((ActivityDeviceInfraredAddControlType)this.target);
                InfraredType infraredDeviceType = (InfraredType)this.item;
                int index = this.index;
                // index must still point at infraredDeviceType in addedAdapter when the dialog is
                // confirmed, because removal goes by position while the appended item comes from
                // the stored reference.
                activityDeviceInfraredAddControlType.modified = true;
                activityDeviceInfraredAddControlType.notAddedAdapter.addData(infraredDeviceType);
                activityDeviceInfraredAddControlType.addedAdapter.remove(index);
               return;
        }
    }
}
