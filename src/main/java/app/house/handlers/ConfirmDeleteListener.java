/*
 * Sends one delete request to the ubus API when the OK button of a confirmation dialog is pressed.
 * The request is for a house, a room group or an infrared channel, chosen by kind.
 * DialogActionListener builds this listener with kind 0 for a house and kind 1 for a group, and
 * every other kind goes to the channel branch. Each branch reads the id from target, adds the user
 * id from UserAuthStore, and calls UbusClient. It then subscribes through the activity's
 * bindUntilDestroy scope, so the subscription is disposed when the activity is destroyed. The
 * index is passed on, together with the activity, to the success consumer.
 */
package app.house.handlers;

import android.content.DialogInterface;
import android.util.Pair;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import app.callback.RemoveItemConsumer;
import app.chart.DispatchHandler;
import com.fenmedex.app.component.BaseActivity;
import app.device.dispatch.ChannelListErrorHandler;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import com.fenmedex.app.user.UserAuthStore;
import app.util.ContentUtils;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    // Selects which delete request this listener sends.
    public final int kind;
    /**
     * Must be the activity type that the chosen branch casts to: ActivityHouseKeeping for kind 0,
     * ActivityRoomManage for kind 1 and the channel list activity otherwise, or the cast throws
     * ClassCastException.
     */
    public final BaseActivity activity;
    /**
     * A House, a Group, or a Pair whose first element is the channel name, matching kind.
     */
    public final Object target;
    /**
     * Adapter position of the item, passed unchanged to the success consumer.
     */
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                BaseActivity houseKeeping = (ActivityHouseKeeping) activity;
                House house = (House) target;
                int position = index;
                // Example: a house with id 12 gives a body of house_id 12 plus the current
                // user_id, sent as house_mgr / house_del.
                int deleteHouse = house.id;
                ObjectNode body = JsonUtils.newObjectNode();
                body.put("house_id", deleteHouse);
                body.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                Maybe requestObservable = UbusClient.INSTANCE
                        .call("house_mgr", "house_del", body);
                // Binding to the activity's destroy scope disposes the request if the screen goes
                // away before the reply arrives.
                AutoDisposeConverter houseScope = houseKeeping.bindUntilDestroy();
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) houseScope).apply(requestObservable))
                        .subscribe(
                                new RemoveItemConsumer(
                                        houseKeeping,
                                        position,
                                        2
                                ),
                                new DispatchHandler(
                                        houseKeeping,
                                        19
                                )
                        );
                break;
            case 1:
                ActivityRoomManage roomManage = (ActivityRoomManage) activity;
                Group group = (Group) target;
                int position2 = index;
                int deleteGroupId = group.id;
                ObjectNode body2 = JsonUtils.newObjectNode();
                body2.put("group_id", deleteGroupId);
                body2.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                Maybe requestObservable2 = UbusClient.INSTANCE.call(
                        "group_conf", "group_del", body2);
                // With kind 1 this consumer calls postUiAction on the activity. Here it is the
                // subscribe hook of the MaybePeek below, so it runs when the request is
                // subscribed, before any reply.
                RoomManageErrorConsumer subscribeConsumer = new RoomManageErrorConsumer(roomManage, 1);
                Consumer emptyAction;
                // The request is wrapped with the consumer above, and Functions.emptyConsumer() fills both
                // remaining slots.
                Maybe requestObservable3 =
                        new MaybePeek<>(
                                requestObservable2,
                                subscribeConsumer,
                                emptyAction = Functions.emptyConsumer(),
                                emptyAction
                        , Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // The failure consumer given to subscribe below, RoomManageResultConsumer with
                // kind 2, shows the error's localized message as a toast.
                GroupItemClickListener finallyAction = new GroupItemClickListener(roomManage);
                // This is the doFinally step: GroupItemClickListener.run calls runOnMainThread on
                // the activity after success, error or completion, and also on disposal.
                MaybeDoFinally requestObservable4 = new MaybeDoFinally<>(
                        requestObservable3,
                        finallyAction
                );
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) roomManage.bindUntilDestroy()).apply(
                        requestObservable4
                )).subscribe(
                        new RemoteLearnConsumer(
                                roomManage,
                                group,
                                position2,
                                0
                        ),
                        new RoomManageResultConsumer(
                                roomManage,
                                2
                        )
                );
                break;
            default:
                ActivityDeviceSelraRiaAndStbChannelList channelList =
                        (ActivityDeviceSelraRiaAndStbChannelList) activity;
                Pair deviceWrapper = (Pair) target;
                int position3 = index;
                // The device serial and IR type come from the channel list activity, not from
                // target; only the channel name comes from the Pair.
                String sn = channelList.device.deviceId;
                String irType6 = channelList.irType;
                String channelName = (String) deviceWrapper.first;
                ObjectNode body3 = ContentUtils
                        .buildJsonNode(
                                "ir_type", irType6,
                                "sn", sn
                        );
                // Example: the channel name from the Pair's first element, plus ir_type, sn and
                // user_id, is sent as ir_mgr / ir_device_channel_del.
                body3.put("channel", channelName);
                body3.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                Maybe requestObservable5 = UbusClient.INSTANCE.call(
                        "ir_mgr", "ir_device_channel_del", body3
                );
                AutoDisposeConverter channelScope = channelList.bindUntilDestroy();
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) channelScope).apply(
                        requestObservable5
                )).subscribe(
                        new RemoveItemConsumer(
                                channelList,
                                position3,
                                5
                        ),
                        new ChannelListErrorHandler(
                                channelList,
                                3
                        )
                );
                break;
        }
    }

    /**
     * kind is the last argument and is not checked, so any value other than 0 or 1 selects the
     * channel branch.
     */
    public ConfirmDeleteListener(BaseActivity activity, Object target, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
        this.index = index;
    }
}
