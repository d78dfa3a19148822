/*
 * Lists rooms to pick from and opens the room details screen for the picked row. It creates an
 * empty list behind a SimpleAdapter, then requests default room names from HouseApi. One handler
 * runs when the request is subscribed and another after it ends or is disposed. ResultDispatcher
 * mode 6 gets the result together with the adapter. A click passes the incoming houseId on and
 * closes this screen.
 */
package com.fenmedex.app.activity.house;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.api.HouseApi;
import app.binding.ListLayoutBinding;
import app.chart.DispatchHandler;
import app.chart.ResultDispatcher;
import app.chart.SwitchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityAddRoom extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * A raw list of maps read through the "name" and "image" keys; a click on its last entry sends
     * no room name.
     */
    public ArrayList roomItems;
    public ListLayoutBinding binding;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR仅在6.0以上做了兼容
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT); // 设置透明
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half)); // 设置透明
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_room, null, false);
        int id = R.id.listView;
        ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.listView);
        if (listView != null) {
            id = R.id.toolbar;
            // The toolbar is only checked for presence; the binding receives just the root and the
            // list.
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ListLayoutBinding(root, listView, 0);
                setContentView(root);

                roomItems = new ArrayList<>();
                SimpleAdapter adapter = new SimpleAdapter(this, roomItems, R.layout.activity_add_room_listview_item, new String[]{"name", "image"}, new int[]{R.id.addRoomItemText, R.id.addRoomItemImg});
                binding.listView.setAdapter(adapter);
                binding.listView.setOnItemClickListener(this);

                Maybe houseList = HouseApi.getDefaultRoomName();
                DispatchHandler houseHandler = new DispatchHandler(this, 18);
                Objects.requireNonNull(houseList);
                Consumer emptyAction;
                // MaybePeek's second argument is the onSubscribe hook, so DispatchHandler mode 18
                // runs as soon as the request is subscribed; the success, error and completion
                // hooks are no-ops.
                Maybe withHandler = new MaybePeek<>(houseList, houseHandler, emptyAction = Functions.emptyConsumer(), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                SwitchCallback roomMapper = new SwitchCallback(this, 8);
                // doFinally runs SwitchCallback mode 8 once, after success, error, completion or
                // disposal, whichever ends the request first. ResultDispatcher mode 6 then gets
                // the result with the adapter, and SwitchCallback mode 14 gets an error.
                MaybeDoFinally rooms = new MaybeDoFinally<>(withHandler, roomMapper);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(rooms))
                        .subscribe(new ResultDispatcher(this, adapter, 6), new SwitchCallback(this, 14));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityAddRoomDetails.class);
        // houseId is forwarded as read, or -1 when this screen received none;
        // ActivityAddRoomDetails reads it with the same key and default.
        intent.putExtra("houseId", getIntent().getIntExtra("houseId", -1));
        // Only rows other than the last pass their name, and the last row opens the details screen
        // with its name field left editable. For example, with 4 rows, positions 0 to 2 send a
        // name and position 3 does not.
        if (position != roomItems.size() - 1) {
            intent.putExtra("roomName", (String) ((HashMap) roomItems.get(position)).get("name"));
        }
        startActivity(intent);
        // Finishing here drops this screen from the back stack, so leaving the details screen does
        // not return to it.
        finish();
    }

    /** Hides the progress HUD once the room list request ends (SwitchCallback 8). */
    public final void hideRoomProgress() {
        runOnMainThread();
    }
}
