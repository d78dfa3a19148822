/*
 * Shows the rooms of one house passed in as the "house" extra, with the house name in a header
 * line and an add-room action that starts ActivityAddRoom with the house id. onCreate checks the
 * three required views, builds the binding and wires up the adapter and its click handlers, but
 * loads no data. onResume asks HouseApi.getHouseRooms for the rooms each time the screen comes
 * back to the front, so rooms added in ActivityAddRoom show up on return. The start, finish,
 * result and error steps of that request are handled by helper classes that are given this
 * activity, and the subscription is tied to the activity's destruction.
 */
package com.fenmedex.app.activity.house;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewbinding.ViewBindings;

import app.api.HouseApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.RadioDialogBinding;

import app.house.handlers.GroupItemClickListener;
import app.house.handlers.GroupItemLongClickListener;
import app.house.handlers.RoomManageErrorConsumer;
import app.house.handlers.RoomManageResultConsumer;

import java.util.Objects;

public class ActivityRoomManage extends BaseActivity {

    /**
     * firstView holds the recycler view and secondView the house-name text; both are read through
     * casts.
     */
    public RadioDialogBinding binding;
    /**
     * Read from the intent in onCreate; onCreate, onResume and the add action all use its fields,
     * so the launching intent must carry a "house" extra.
     */
    public House house;
    public GroupAdapter adapter;
    public static final int DEFAULT_VALUE = 0;


    @Override
    public final void onToolbarReady() {
        // Light status bar icons on a transparent status bar from API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Checks recycler_view, then text_house_name, then toolbar, moving missingId forward each time
     * so the error names the first view that is absent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_room_manage, null, false);
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.text_house_name;
            TextView textHouseName = (TextView) ViewBindings.findChildViewById(root, R.id.text_house_name);
            if (textHouseName != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    binding = new RadioDialogBinding((LinearLayout) root, recyclerView, textHouseName, toolbar, 6);
                    setContentView(binding.getRoot());
                    // The house name is put into the text_house_room_info format string for the
                    // header.
                    house = getIntent().getParcelableExtra("house");
                    ((TextView) binding.secondView).setText(String.format(getString(R.string.text_house_room_info), house.name));
                    // The adapter starts with no data; the list is only filled by the request made
                    // in onResume.
                    adapter = new GroupAdapter();
                    ((RecyclerView) binding.firstView).setLayoutManager(new LinearLayoutManager(this));
                    ((RecyclerView) binding.firstView).setItemAnimator(new DefaultItemAnimator());
                    ((RecyclerView) binding.firstView).setHasFixedSize(true);
                    ((RecyclerView) binding.firstView).setMotionEventSplittingEnabled(false);
                    // The list setup matches the house list screen: a vertical divider with an
                    // inset drawable, which must load or requireNonNull throws.
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    Drawable divider = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                    Objects.requireNonNull(divider);
                    dividerItemDecoration.setDrawable(divider);
                    ((RecyclerView) binding.firstView).addItemDecoration(dividerItemDecoration);
                    ((RecyclerView) binding.firstView).setAdapter(adapter);
                    // Both handlers get the activity; GroupItemLongClickListener is also passed to
                    // doFinally for the request in onResume.
                    adapter.setOnItemClickListener(new GroupItemClickListener(this));
                    adapter.setOnItemLongClickListener(new GroupItemLongClickListener(this));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Reuses the house-keeping menu and only changes the title of its add item, so the item id
     * stays houseKeepingAddRoom.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_house_keeping, menu);
        menu.findItem(R.id.houseKeepingAddRoom).setTitle(R.string.title_add_room);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Uses a plain startActivity with no result; the room list refreshes because onResume reloads
     * it when this screen comes back to the front.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.houseKeepingAddRoom) {
            Intent intent = new Intent(ActivityRoomManage.this, ActivityAddRoom.class);
            intent.putExtra("houseId", house.id);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds each row as a Group, with its name and the same account_enter icon for every row.
     */
    public static final class GroupAdapter extends BaseQuickAdapter {

        public GroupAdapter() {
            super(R.layout.activity_add_room_listview_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.addRoomItemText, ((Group) item).name);
            helper.setImageResource(R.id.addRoomItemImg, R.drawable.account_enter);
        }
    }

    /**
     * Runs on every resume, including the first one right after onCreate, so the request repeats
     * each time the screen returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // doOnSubscribe runs RoomManageResultConsumer with 0 when the request starts, doFinally
        // runs after success, error or disposal, bindUntilDestroy disposes the request when the
        // activity is destroyed, and results and errors go to the consumers with 1 and 0.
        HouseApi.getHouseRooms(house.id)
                .doOnSubscribe(new RoomManageResultConsumer(ActivityRoomManage.this, 0))
                .doFinally(new GroupItemLongClickListener(ActivityRoomManage.this))
                .to(bindUntilDestroy())
                .subscribe(new RoomManageResultConsumer(ActivityRoomManage.this, 1), new RoomManageErrorConsumer(ActivityRoomManage.this, 0));
    }
}
