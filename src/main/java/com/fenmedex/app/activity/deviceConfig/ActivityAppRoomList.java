package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.api.HouseApi;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The rooms of a house (the "house" extra; the default house without it). In choice mode
 * ("isChoiceMode") a tap returns the room as "room_id" and "room_name" with RESULT_OK.
 */
public class ActivityAppRoomList extends BaseActivity {

    public final ArrayList<Group> rooms = new ArrayList<>();

    public ArrayAdapter<String> adapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_room_list);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        if (getIntent().getBooleanExtra("isChoiceMode", false)) {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Group room = rooms.get(position);
                Intent data = new Intent();
                data.putExtra("room_id", room.id == null ? -1 : room.id.intValue());
                data.putExtra("room_name", room.name);
                setResult(RESULT_OK, data);
                finish();
            });
        }

        House house = getIntent().getParcelableExtra("house");
        HouseApi.getHouseRooms(house == null ? 0 : house.id)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(list -> {
                    rooms.clear();
                    rooms.addAll(list);
                    adapter.clear();
                    for (Group room : list) {
                        adapter.add(room.name);
                    }
                }, error -> Log.w("ActivityAppRoomList", "rooms not loaded", error));
    }
}
