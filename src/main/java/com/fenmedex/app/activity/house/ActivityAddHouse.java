/*
 * Sets up a screen with a name field, three buttons and a list, after checking that every required
 * view exists in the inflated layout. The list shows the maps in houseItems through a
 * SimpleAdapter, and default room names are requested from HouseApi once per creation. Click, text
 * and result handlers all receive this activity and work on its public fields, so the aliased
 * lists below are state shared between them.
 */
package com.fenmedex.app.activity.house;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.api.HouseApi;
import app.binding.PickerDialogBinding;
import app.chart.ClickDispatcher;
import app.chart.DispatchHandler;
import app.house.handlers.AddHouseClickListener;
import app.house.handlers.HouseEventConsumer;
import app.house.handlers.HouseItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;

public class ActivityAddHouse extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * roomNames is also reachable as selectedRooms, and houseItems as roomItems and items. These
     * names are references, not copies, so an add, remove or clear through any one of them is seen
     * through all the others.
     */
    public final ArrayList<String> roomNames = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> houseItems = new ArrayList<>();
    /** The same list objects under the names the house handlers use (HouseItemClickListener, HouseResultConsumer, DialogClickListener). */
    public final ArrayList<HashMap<String, Object>> roomItems = houseItems;
    public final ArrayList<HashMap<String, Object>> items = houseItems;
    public final ArrayList<String> selectedRooms = roomNames;
    public PickerDialogBinding binding;
    /**
     * The adapter reads houseItems directly, so code that changes that list must call
     * notifyDataSetChanged() on this adapter for the ListView to show the change.
     */
    public SimpleAdapter adapter;

    @Override
    public final void onToolbarReady() {
        // Older versions get the color_translate_half resource instead of Color.TRANSPARENT.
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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_house, null, false);
        // id always holds the view being looked up, so when a lookup returns null the exception at
        // the end names that exact view; a missing save button, for example, yields the resource
        // name of button_save.
        int id = R.id.button_add_room;
        Button addRoomButton = (Button) ViewBindings.findChildViewById(view, R.id.button_add_room);
        if (addRoomButton != null) {
            id = R.id.button_cancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
            if (cancelButton != null) {
                id = R.id.button_save;
                Button saveButton = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
                if (saveButton != null) {
                    id = R.id.edit_house_name;
                    EditText nameEdit = (EditText) ViewBindings.findChildViewById(view, R.id.edit_house_name);
                    if (nameEdit != null) {
                        id = R.id.listView;
                        ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.listView);
                        if (listView != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                // Below, actionText is cast to EditText and titleText to ListView,
                                // while okButton, pickerOne and closeButton are cast to Button.
                                binding = new PickerDialogBinding((LinearLayout) view, addRoomButton, cancelButton,
                                        saveButton, nameEdit, listView, toolbar, 0);
                                setContentView(binding.getRootLayout());

                                // Clearing the navigation icon removes the toolbar's back button,
                                // so the screen's own buttons are the way out.
                                getToolbar().setNavigationIcon(null);

                                ((Button) binding.okButton).setOnClickListener(new AddHouseClickListener(this, 0));
                                ((Button) binding.pickerOne).setOnClickListener(new ClickDispatcher(this, 23));
                                ((Button) binding.closeButton).setOnClickListener(new AddHouseClickListener(this, 1));
                                // afterTextChangeEvents emits once on subscribe with the text
                                // present at that moment and then after each edit, so
                                // HouseEventConsumer mode 0 runs once before any typing.
                                InitialValueObservable nameChanges = RxTextView.afterTextChangeEvents((EditText) binding.actionText);
                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(nameChanges))
                                        .subscribe(new HouseEventConsumer(this, 0));

                                // Each row maps the "name" key to addRoomItemText and the "image"
                                // key to addRoomItemImg, so maps added to houseItems need those
                                // keys.
                                adapter = new SimpleAdapter(
                                        this,
                                        houseItems,
                                        R.layout.activity_add_room_listview_item,
                                        new String[]{"name", "image"},
                                        new int[]{R.id.addRoomItemText, R.id.addRoomItemImg});
                                ((ListView) binding.titleText).setAdapter(adapter);
                                ((ListView) binding.titleText).setOnItemClickListener(new HouseItemClickListener(this, 0));

                                // Success goes to HouseEventConsumer mode 1 and errors go to
                                // DispatchHandler mode 17, through the converter from
                                // bindUntilDestroy().
                                Maybe houseList = HouseApi.getDefaultRoomName();
                                AutoDisposeConverter converter = bindUntilDestroy();
                                // Throws NullPointerException here if the API returns null instead
                                // of a Maybe.
                                Objects.requireNonNull(houseList);
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(houseList))
                                        .subscribe(new HouseEventConsumer(this, 1),
                                                new DispatchHandler(this, 17));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the remembered id
        // into the text of the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
