package com.fenmedex.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.account.AccountCenterFragment;
import app.api.DeviceApi;
import app.chart2.HouseChartFragment;
import app.chart.ClickDispatcher;
import app.chart.SwitchCallback;
import app.event.message.HouseEvent;
import app.json.EventBus;
import app.scene.ui.SmartSceneFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.oure.R;
import autodispose2.AutoDispose;
import com.fenmedex.app.user.UserServices;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import state.ObservableValue;

/**
 * The home screen after login: the device centre, house data, scenes and me tabs under a bottom
 * navigation bar, and the user's houses in a list beside them. The houses are loaded when the
 * screen opens and again when it comes back (house keeping may have added or deleted some);
 * SwitchCallback kind 5 puts them into {@link #houses}, marks the selected one and posts it as a
 * HouseEvent, which the tabs observe. ClickDispatcher kind 6 opens house management.
 */
public class ActivityAppHome extends BaseActivity implements DeviceCenterFragment.OnFragmentInteractionListener,
        HouseChartFragment.FragmentInteractionListener {

    public static final int CLASS_INIT = 0;

    /**
     * The views that the callbacks reach: the house list.
     */
    public static final class Binding {
        public View houseList;
        public View houseManage;
        public BottomNavigationView navView;
    }

    public final Binding binding = new Binding();

    public final ArrayList<House> houses = new ArrayList<>();

    public final ObservableValue<House> selectedHouse = new ObservableValue<>(new House(0, App.instance.getString(R.string.title_my_family)));

    public ArrayAdapter<House> houseAdapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_home);

        binding.houseList = findViewById(R.id.house_list);
        binding.houseManage = findViewById(R.id.button_house_manage);
        binding.navView = findViewById(R.id.home_nav);

        houseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, houses);
        ListView houseList = (ListView) binding.houseList;
        houseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        houseList.setAdapter(houseAdapter);
        houseList.setOnItemClickListener((parent, view, position, id) -> {
            House house = houses.get(position);
            selectedHouse.setValue(house);
            EventBus.instance.postSticky(new HouseEvent(house));
        });
        binding.houseManage.setOnClickListener(new ClickDispatcher(this, 6));

        binding.navView.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        if (savedInstanceState == null) {
            // These tabs are made at once, so each one is already listening when the houses
            // arrive; the ones not shown are hidden. The scenes tab is made when it is first shown
            // (showTab): made hidden, its pager adds no pages, and saving the home's state fails
            // as it saves them.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, DeviceCenterFragment.class, null, String.valueOf(R.id.nav_device_center))
                    .add(R.id.home_container, HouseChartFragment.class, null, String.valueOf(R.id.nav_house_data))
                    .add(R.id.home_container, AccountCenterFragment.class, null, String.valueOf(R.id.nav_me))
                    .commitNow();
            showTab(R.id.nav_device_center);
        } else {
            // The house picked before a turn, by id and name (the tabs' titles show it before the
            // houses come): loadHouses keeps it while it exists.
            selectedHouse.getValue().id = savedInstanceState.getInt("houseId");
            selectedHouse.getValue().name = savedInstanceState.getString("houseName");
        }

        loadHouses();
        // The user's own details (the avatar's address among them) are read as the home opens.
        UserServices.getCurrent().loadUser()
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(user -> { }, error -> Log.w("ActivityAppHome", "user not loaded", error));
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("houseId", selectedHouse.getValue().id);
        outState.putString("houseName", selectedHouse.getValue().name);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadHouses();
    }

    /**
     * Reads the user's houses from the server; the list arrives in SwitchCallback kind 5, which
     * picks the house flagged there: the one picked in the list while it still exists, else the
     * server's focused one.
     */
    public final void loadHouses() {
        DeviceApi.getUserDetail()
                .map(DeviceApi.UserInfo::getHouseList)
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    int picked = selectedHouse.getValue().id;
                    if (list.stream().anyMatch(house -> house.id == picked)) {
                        list.forEach(house -> house.expanded = house.id == picked);
                    }
                    return list;
                })
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new SwitchCallback(this, 5), error -> Log.w("ActivityAppHome", "houses not loaded", error));
    }

    /**
     * Shows the tab's fragment and hides the others, which keep their state. The menu item id
     * serves as the tag. The scenes tab is added the first time, with the selected house left as
     * the sticky HouseEvent that it replays: the loaded houses' event (SwitchCallback kind 5) is
     * not sticky, and the list's pick may be a house the home has left. Storing it publishes
     * nothing, so the other tabs do not hear it again.
     */
    public final void showTab(int itemId) {
        String tag = String.valueOf(itemId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (tag.equals(fragment.getTag())) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            EventBus.instance.stickyEvents.put(HouseEvent.class, new HouseEvent(selectedHouse.getValue()));
            SmartSceneFragment scenes = new SmartSceneFragment();
            transaction.add(R.id.home_container, scenes, tag);
        }
        transaction.commitNow();
    }

    /**
     * The device centre's room menu asks for the house list: it is shown, or hidden again.
     */
    @Override
    public final void onFragmentInteraction() {
        binding.houseList.setVisibility(binding.houseList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The house data tab's toolbar asks for another house: the house list, as the device centre's.
     */
    @Override
    public final void onHouseChanged() {
        onFragmentInteraction();
    }
}
