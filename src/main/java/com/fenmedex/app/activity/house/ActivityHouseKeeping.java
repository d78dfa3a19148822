/*
 * Shows the list of houses handed in by the launching intent, one row per house showing its name,
 * and offers a toolbar action that opens ActivityAddHouse for a result. onCreate checks that the
 * required views exist, builds the binding, takes the "houseList" extra and gives it to
 * RoomNameAdapter. Row long-clicks go to SwitchCallback with 10, and the add-house result comes
 * back through the launcher to CallbackDispatcher with 11. The launcher is registered in onCreate,
 * which must happen before onOptionsItemSelected can call launch on it.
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewbinding.ViewBindings;

import app.binding.RecyclerBinding;
import app.chart.SwitchCallback;
import app.dispatch.CallbackDispatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityHouseKeeping extends BaseActivity {

    /**
     * Wraps the inflated root LinearLayout and its recycler view; it is only assigned once every
     * required view has been found.
     */
    public RecyclerBinding binding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts empty, but onCreate replaces it with the "houseList" extra, which is null when the
     * intent has no such extra.
     */
    public ArrayList<House> houseList = new ArrayList<>();
    public RoomNameAdapter adapter;
    /**
     * Raw launcher for ActivityAddHouse; its result is delivered to the CallbackDispatcher passed
     * at registration.
     */
    public ActivityResultLauncher addHouseLauncher;

    /**
     * Before API 23 the status bar icon colour cannot be switched, so older devices get a
     * half-translucent bar colour instead of a fully transparent one.
     */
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
     * Finds each required child view in turn and fills missingId with the id being checked, so a
     * failed lookup names the first missing view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_house_keeping, null, false);
        // For example, if recycler_view exists but toolbar does not, missingId has moved on to
        // R.id.toolbar when control falls through to the throw.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence and is not kept in the binding.
            if ((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                binding = new RecyclerBinding((LinearLayout) root, recyclerView, 2);
                setContentView(binding.getRoot());
                houseList = getIntent().getParcelableArrayListExtra("houseList");
                adapter = new RoomNameAdapter();
                // The result API needs registration before the activity is started, which is why
                // this happens here and not when the menu item is tapped.
                addHouseLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 11));
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(ActivityHouseKeeping.this));
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Item changes never resize the RecyclerView itself, so it can skip a full layout
                // pass when the adapter changes.
                binding.recyclerView.setHasFixedSize(true);
                // Turns off touch splitting, so one gesture cannot press two rows at once.
                binding.recyclerView.setMotionEventSplittingEnabled(false);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ActivityHouseKeeping.this, DividerItemDecoration.VERTICAL);
                Drawable divider = ContextCompat.getDrawable(ActivityHouseKeeping.this, R.drawable.list_divider_inset);
                // Fails straight away with a NullPointerException if the divider drawable cannot
                // be loaded.
                Objects.requireNonNull(divider);
                dividerItemDecoration.setDrawable(divider);
                binding.recyclerView.addItemDecoration(dividerItemDecoration);
                binding.recyclerView.setAdapter(adapter);
                // Data is set after the adapter is attached, so the list shows the houses as soon
                // as layout runs.
                adapter.setNewData(houseList);
                adapter.setOnItemLongClickListener(new SwitchCallback(this, 10));
                return;
            }
        }
        // Reached only when a lookup failed; getResourceName gives the full "package:type/name"
        // form for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_house_keeping, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Only the add item is handled here; any other item, such as the home button, goes to the base
     * class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.houseKeepingAddRoom) {
            Intent intent = new Intent(ActivityHouseKeeping.this, ActivityAddHouse.class);
            addHouseLauncher.launch(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Raw adapter, so convert casts each item to House; an item of another type would throw
     * ClassCastException.
     */
    public static final class RoomNameAdapter extends BaseQuickAdapter {

        public RoomNameAdapter() {
            super(R.layout.view_device_center_house_keping_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.textRoomName, ((House) item).name);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
