/*
 * Confirm-button handler for several picker dialogs, with kind fixed by the constructor used.
 * Kinds 0 and 1 dismiss the dialog, read the chosen house and group from two pickers, and send a
 * change-device-house request with subscribe, finally, success and error handlers for a
 * DeviceDetailFragment or a DeviceInfoFragment. Kind 2 writes a computed value into an observable
 * parameter. Any other kind stores the picked value into an adapter item map. The untyped fields
 * hold different objects per kind and are cast back in onClick.
 */
package app.device.listener2;

import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.activity.deviceConfig.DeviceConfigConsumer;
import app.api.HouseApi;
import app.binding.DialogViewsBinding;
import app.binding.MultiLayoutBinding;
import app.camera.CameraSettingsHandler;
import app.camera.DeviceInfoActionHandler;
import app.camera.DeviceInfoFragment;
import app.device.config.ZoneType;
import app.device.ui.BaseFragment;
import app.ui.widget.ExpandedBottomSheetDialog;
import state.ObservableValue;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class PickerConfirmListener implements View.OnClickListener {


    /**
     * House list for kinds 0 and 1, layout binding for kinds 2 and 3.
     */
    public final Object ll2;
    public final ExpandedBottomSheetDialog dialog;
    /**
     * The owning fragment or activity, cast by kind.
     */
    public final Object ll;
    /**
     * Dialog binding for kinds 0 and 1, ObservableValue for kind 2, item map for kind 3.
     */
    public final Object dialogView;
    /**
     * Passed to the success consumer for kinds 0 and 1, a multiplier for kind 2, and the adapter
     * position for kind 3.
     */
    public final int position;
    public final int kind;

    /**
     * kind must match the fragment passed: 0 for DeviceDetailFragment and 1 for
     * DeviceInfoFragment, because onClick casts ll according to kind.
     */
    public PickerConfirmListener(BaseFragment fragment, ExpandedBottomSheetDialog bd, ArrayList<House> houseList, DialogViewsBinding dialogView, int finalI, int kind) {
        this.kind = kind;
        this.ll = fragment;
        this.dialog = bd;
        this.ll2 = houseList;
        this.dialogView = dialogView;
        this.position = finalI;
    }

    /**
     * Always builds kind 2.
     */
    public PickerConfirmListener(KP1C1800ParamSetActivity kp1c1800ParamSetActivity, ExpandedBottomSheetDialog bd, MultiLayoutBinding layoutBinding, int paramIndex, ObservableValue<Integer> p1c1800Params) {
        this.kind = 2;
        this.ll = kp1c1800ParamSetActivity;
        this.dialog = bd;
        this.ll2 = layoutBinding;
        this.position = paramIndex;
        this.dialogView = p1c1800Params;

    }

    /**
     * Always builds kind 3.
     */
    public PickerConfirmListener(ActivityDeviceSmartSwitchKP04C0400PowerOfMemory smartSwitchKP04C0400PowerOfMemory, MultiLayoutBinding layoutBinding, HashMap<String, Object> hashMap, int paramIndex, ExpandedBottomSheetDialog alertDialog) {
        this.kind = 3;
        this.ll = smartSwitchKP04C0400PowerOfMemory;
        this.ll2 = layoutBinding;
        this.dialogView = hashMap;
        this.position = paramIndex;
        this.dialog = alertDialog;

    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:


                DeviceDetailFragment f = (DeviceDetailFragment) ll;
                ExpandedBottomSheetDialog dialog = this.dialog;
                ArrayList<House> houseList = (ArrayList<House>) ll2;
                DialogViewsBinding dialogView;

                dialogView = (DialogViewsBinding) this.dialogView;


                int finalI = position;
                int CODE = DeviceDetailFragment.DEFAULT_CODE;


                // Dismissing first closes the dialog whatever the request's outcome.
                dialog.dismiss();
                House pickedHouse = houseList.get(((NumberPicker) dialogView.pickerOrBanner).getValue());
                // A group index at or past the list size, including any index for a house with no
                // groups, falls back to a placeholder Group with id -1.
                Group pickedGroup = pickedHouse.groups.size() <= ((NumberPicker) dialogView.gifView).getValue() ?
                        new Group(-1, "", ZoneType.Room, 1)
                        : pickedHouse.groups.get(((NumberPicker) dialogView.gifView).getValue());

                // Show progress on subscribe, hide it when the request finishes
                Maybe request = HouseApi.changeDeviceHouse(f.device.deviceId, pickedHouse.id, pickedGroup.id);
                // MaybePeek with only the subscribe slot filled runs DeviceActionHandler(f, 3)
                // when the request is subscribed; the other slots are no-ops.
                Maybe withSubscribe = new MaybePeek<>(request, new DeviceActionHandler(f, 3), Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // DoFinally runs DeviceActionHandler(f, 4) once the chain ends by success, error,
                // completion or disposal.
                MaybeDoFinally withFinally = new MaybeDoFinally<>(withSubscribe, new DeviceActionHandler(f, 4));
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) f.bindUntilDestroy()).apply(withFinally))
                        .subscribe(
                                new DeviceConfigConsumer(f, pickedHouse, pickedGroup, finalI, 1),
                                new DeviceInfoCallback(f, 2)
                        );

                // The chain passes through the converter from bindUntilDestroy before subscribing,
                // with DeviceConfigConsumer on success and DeviceInfoCallback on error.
                break;
            case 1:
                DeviceInfoFragment f1 = (DeviceInfoFragment) ll;
                ExpandedBottomSheetDialog dialog1 = this.dialog;
                ArrayList<House> houseList1 = (ArrayList<House>) ll2;
                DialogViewsBinding dialogView1;

                dialogView1 = (DialogViewsBinding) this.dialogView;

                int finalI1 = position;
                int CODE1 = DeviceInfoFragment.requestCode;


                dialog1.dismiss();
                House pickedHouse2 = houseList1.get(((NumberPicker) dialogView1.pickerOrBanner).getValue());
                Group pickedGroup2 = pickedHouse2.groups.size() <= ((NumberPicker) dialogView1.gifView).getValue() ?
                        new Group(-1, "", ZoneType.Room, 1)
                        : pickedHouse2.groups.get(((NumberPicker) dialogView1.gifView).getValue());

                // Same flow as kind 0 but with the DeviceInfoFragment handlers:
                // CameraSettingsHandler(f1, 4) on subscribe, DeviceInfoActionHandler(f1, 0)
                // finally, and CameraSettingsHandler(f1, 0) on error.
                Maybe request2 = HouseApi.changeDeviceHouse(f1.device.deviceId, pickedHouse2.id, pickedGroup2.id);
                Maybe withSubscribe2 = new MaybePeek<>(request2, new CameraSettingsHandler(f1, 4), Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                MaybeDoFinally withFinally2 = new MaybeDoFinally<>(withSubscribe2, new DeviceInfoActionHandler(f1, 0));
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) f1.bindUntilDestroy()).apply(withFinally2))
                        .subscribe(
                                new DeviceConfigConsumer(f1, pickedHouse2, pickedGroup2, finalI1, 2),
                                new CameraSettingsHandler(f1, 0)
                        );

                break;


            case 2:
                KP1C1800ParamSetActivity f2 = (KP1C1800ParamSetActivity) ll;
                ExpandedBottomSheetDialog dialog2 = this.dialog;
                MultiLayoutBinding adapter = (MultiLayoutBinding) ll2;
                int finalI2 = position;
                ObservableValue<Integer> p1c1800Params = (ObservableValue<Integer>) this.dialogView;
                int CODE2 = KP1C1800ParamSetActivity.DEFAULT_VALUE;

                dialog2.dismiss();
                // The stored value is position * 10 + picker * 5; for example, position 3 with
                // picker value 2 gives 40.
                p1c1800Params.setValue((finalI2 * 10) + (((NumberPicker) adapter.messageView).getValue() * 5));
                break;
            default:
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory ff = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) ll;
                MultiLayoutBinding adapter2 = (MultiLayoutBinding) ll2;

                HashMap<String, Object> itemhashMap = (HashMap<String, Object>) this.dialogView;
                int pos = position;
                ExpandedBottomSheetDialog dialog4 = this.dialog;

                final int INIT = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.INIT_VALUE;


                // The picked value overwrites the map's "value" entry in place before the adapter
                // receives the map.
                itemhashMap.put("value", ((NumberPicker) adapter2.messageView).getValue());
                ff.adapter.setData(pos, itemhashMap);

                // Unlike the other kinds, this kind dismisses the dialog after the update.
                dialog4.dismiss();

                break;
        }
    }
}
