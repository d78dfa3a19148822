/*
 * Implements four callback interfaces in one class, and each method acts on the add-camera
 * activity it holds. subscribe connects a Camera for the activity's serial number and lets
 * CameraOnlineCallback end the Maybe. apply turns a House into its mapped group list and records
 * the house id. onVisibilityChanged hides the grid view while its flag is true. run hands control
 * back to the activity.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.view.View;
import android.widget.LinearLayout;

import com.fenmedex.app.adapter.House;
import com.pritarel.Camera;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import app.callback.ItemMappers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;

public final class CameraConnectHelper implements net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener, Action, Function, MaybeOnSubscribe {

    /**
     * Selector read only by onVisibilityChanged, and the other callbacks ignore it.
     */
    public final int kind;
    public final ActivityAppDeviceAddCamera camera;

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        // The new Camera is stored on the activity before connecting, so later steps reach it
        // through camera.camera.
        camera.camera = new Camera(camera.serialNumber);
        // The connect result never returns here; CameraOnlineCallback later calls onSuccess or
        // onError on this emitter, which ends the Maybe.
        camera.camera.connect("admin", camera.password, 0, new CameraOnlineCallback(camera, emitter));
    }

    @Override
    public final Object apply(Object supplier) {
        House house = (House) supplier;
        List list;
        // A null house gives an empty group list and leaves selectedIndex unchanged.
        if (house == null) {
            list = new ArrayList<>();
        } else {
            camera.selectedIndex = house.id;
            // Each group is converted by ItemMappers.GROUP_MAPPER, in the house's own group order.
            list = (List) house.groups.stream().map(ItemMappers.GROUP_MAPPER).collect(Collectors.toList());
        }
        return list;
    }

    @Override
    public final void onVisibilityChanged(boolean hidden) {
        switch (kind) {
            case 0:
                ((LinearLayout) camera.binding.gridView).setVisibility(hidden ? View.GONE : View.VISIBLE);
                return;
            default:
                ((LinearLayout) camera.binding.gridView).setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void run() {
        // Lets the activity continue its flow once the Rx chain that uses this Action reaches that
        // point.
        camera.runOnMainThread();
    }

    public CameraConnectHelper(ActivityAppDeviceAddCamera camera, int kind) {
        this.kind = kind;
        this.camera = camera;
    }
}
