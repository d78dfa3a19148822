/*
 * Serves several Rx hooks and a keyboard listener on the device-add screen, with the type code
 * picking what accept does. As a Function it turns a House into the room list and records the
 * house id on the activity. As a Consumer with type 1 it shows that list in a bottom sheet and
 * passes taps to RoomPickerItemClickListener; types 0, 3 and any other value toast a Throwable's
 * message, and type 2 posts a UI action. As an Action it calls runOnMainThread, and as a keyboard
 * listener it hides the activity's button while the reported flag is true.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenmedex.app.adapter.House;
import com.fenmedex.oure.R;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import app.callback.ItemMappers;
import app.ui.handlers.AuthorizationHeaderMap;
import views.DialogViewBinding;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class AddDeviceCallback implements Consumer, net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener, Action, Function {

    /**
     * Only accept reads this code; apply, run and onVisibilityChanged behave the same for every
     * type.
     */
    public final int type;
    public final ActivityAppDeviceAdd activity;

    public AddDeviceCallback(ActivityAppDeviceAdd activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0: {
                // Types 0, 3 and the default all do the same thing, so for them o must be a
                // Throwable.
                Throwable e = (Throwable) o;
                ToastUtil.show(activity, e.getLocalizedMessage());
                return;
            }
            case 1: {
                // 显示房间选择列表，末尾追加新建房间项
                List list = (List) o;
                // The new-room entry is appended to the caller's list in place, so the list passed
                // in must be mutable.
                list.add(new AuthorizationHeaderMap(activity));
                DialogViewBinding listBinding = DialogViewBinding.inflate(LayoutInflater.from(activity));
                // SimpleAdapter binds each entry's "name" value into text1, so every item, the
                // appended one included, is expected to be a Map with a "name" key.
                SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.view_list_item_location,
                        new String[]{"name"}, new int[]{R.id.text1});
                ((ListView) listBinding.contentView).setAdapter(adapter);
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(listBinding.getRoot());
                dialog.show();
                ((ListView) listBinding.contentView).setOnItemClickListener(new RoomPickerItemClickListener(activity, list, dialog));
                return;
            }
            case 2:
                activity.postUiAction();
                return;
            case 3: {
                Throwable e = (Throwable) o;
                ToastUtil.show(activity, e.getLocalizedMessage());
                return;
            }
            default: {
                Throwable e = (Throwable) o;
                ToastUtil.show(activity, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public Object apply(Object o) {
        House house = (House) o;
        List list;
        // No house gives an empty list and leaves selectedIndex unchanged. The picker then shows only
        // the new-room item.
        if (house == null) {
            list = new ArrayList<>();
        } else {
            // selectedIndex takes the house id, not a position in the list.
            activity.selectedIndex = house.id;
            // Each group becomes one picker entry through GROUP_MAPPER, in the house's group
            // order.
            list = (List) house.groups.stream().map(ItemMappers.GROUP_MAPPER)
                    .collect(Collectors.toList());
        }
        return list;
    }

    @Override
    public void onVisibilityChanged(boolean hide) {
        activity.binding.button.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void run() {
        switch (type) {
            default:
                // Every type takes this branch.
                activity.runOnMainThread();
        }
    }
}
