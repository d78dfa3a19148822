package app.callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;

import app.account.ShareAcceptFragment;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success callback of a delete request started from a list row: the row at position leaves the
 * list. Kind 1: a device shared with the user (ShareAcceptFragment); any other kind: a saved
 * remote-control code library (ActivityDeviceSelraRiaAndStbMyCode). Kind 2: a house
 * (ActivityHouseKeeping); kind 5: a TV channel (ActivityDeviceSelraRiaAndStbChannelList).
 */
public final class RemoveItemConsumer implements Consumer {

    public final Object owner;
    public final int position;
    public final int kind;

    public RemoveItemConsumer(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void accept(Object reply) {
        BaseQuickAdapter adapter;
        switch (kind) {
            case 1:
                adapter = ((ShareAcceptFragment) owner).adapter;
                break;
            case 2:
                // house_del succeeded (ConfirmDeleteListener 0)
                adapter = ((com.fenmedex.app.activity.house.ActivityHouseKeeping) owner).adapter;
                break;
            case 5:
                // ir_device_channel_del succeeded (ConfirmDeleteListener 1)
                adapter = ((com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList) owner).channelAdapter;
                break;
            default:
                adapter = ((ActivityDeviceSelraRiaAndStbMyCode) owner).adapter;
                break;
        }
        // A list that changed meanwhile may no longer hold the row.
        if (position < adapter.getData().size()) {
            adapter.removeAt(position);
        }
    }
}
