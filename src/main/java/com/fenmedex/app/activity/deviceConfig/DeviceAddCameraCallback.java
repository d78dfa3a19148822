/*
 * Serves as the RxJava callback set for the camera-add screen, with kind deciding what each call
 * does on the shared activity. As an Action, every kind runs the activity's runOnMainThread. As a
 * Consumer, kinds 0, 1, 3 and 4 receive a Throwable and show its localized message as a toast,
 * with kind 3 first calling runOnMainThread. Kind 2 receives the room list and shows it in a
 * bottom sheet, and any other kind receives the subscription Disposable and calls postUiAction.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.List;

import app.ui.handlers.AuthorizationHeaderMap;
import views.DialogViewBinding;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DeviceAddCameraCallback implements Action, Consumer {
    public final ActivityAppDeviceAddCamera activity;
    public final int kind;

    public DeviceAddCameraCallback(ActivityAppDeviceAddCamera activityAppDeviceAddCamera, int kind) {
        this.kind = kind;
        this.activity = activityAppDeviceAddCamera;
    }

    @Override // Action
    public void run() {
        // No kind changes run, so every instance used as an Action does the same work.
        switch (this.kind) {
            default:
                this.activity.runOnMainThread();
                return;
        }
    }

    @Override // Consumer
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera = this.activity;
                // Shows only the localized message, so the toast text depends on what the failing
                // request put in its Throwable.
                Throwable error = (Throwable) obj;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                ToastUtil.show(activityAppDeviceAddCamera, error.getLocalizedMessage());
                return;
            }
            case 1: {
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera2 = this.activity;
                Throwable error = (Throwable) obj;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                ToastUtil.show(activityAppDeviceAddCamera2, error.getLocalizedMessage());
                return;
            }
            case 2: {
                // Shows the room list with an extra entry for adding a new room.
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera3 = this.activity;
                // The list is changed in place and then shared by the adapter and the item click
                // listener, so a tapped position indexes the same entry, including the appended
                // one.
                List list = (List) obj;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                // Added after the loaded rooms, so this entry is always the last row in the sheet.
                list.add(new AuthorizationHeaderMap(activityAppDeviceAddCamera3));
                // The binding's content view is used as a ListView here; each row shows the map's
                // "name" value in text1.
                DialogViewBinding viewBinding = DialogViewBinding.inflate(LayoutInflater.from(activityAppDeviceAddCamera3));
                ((ListView) viewBinding.contentView).setAdapter(new SimpleAdapter(activityAppDeviceAddCamera3, list, R.layout.view_list_item_location, new String[]{"name"}, new int[]{R.id.text1}));
                // The sheet is shown before its item listener is attached, which is harmless
                // because no tap can arrive until the current call returns.
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityAppDeviceAddCamera3);
                expandedBottomSheetDialog.setContentView(viewBinding.getRoot());
                expandedBottomSheetDialog.show();
                ((ListView) viewBinding.contentView).setOnItemClickListener(new DeviceRoomItemClickListener(activityAppDeviceAddCamera3, list, expandedBottomSheetDialog));
                return;
            }
            case 3: {
                BaseActivity baseActivity = this.activity;
                Throwable error = (Throwable) obj;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                // Runs the activity's main-thread step before the error toast, unlike the other
                // error kinds.
                baseActivity.runOnMainThread();
                ToastUtil.show(baseActivity, error.getLocalizedMessage());
                return;
            }
            case 4: {
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera4 = this.activity;
                Throwable error = (Throwable) obj;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                ToastUtil.show(activityAppDeviceAddCamera4, error.getLocalizedMessage());
                return;
            }
            default: {
                BaseActivity baseActivity2 = this.activity;
                // The Disposable from subscription is not kept; this branch only triggers the UI
                // action at subscribe time.
                Disposable subscription = (Disposable) obj;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                baseActivity2.postUiAction();
                return;
            }
        }
    }
}
