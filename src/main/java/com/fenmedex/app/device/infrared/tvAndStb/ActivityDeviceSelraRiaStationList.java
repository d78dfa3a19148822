/*
 * Shows the TV channel list for a brand and model taken from the launching intent, grouped under
 * letter headers with a side index and a search field. onCreate binds the layout and wires the
 * side bar, list item clicks, the clear and search icons and the editor action. It then creates
 * empty stations and extraStations lists and an adapter that starts out sharing the stations list.
 * Next it asks the ir_mgr service for the channel list using pp, xh, ir_type and the user id, with
 * success and error sent to dispatcher objects that receive this activity. filterStations and
 * refreshList build new lists, which the adapter swaps in before redrawing.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.account.EditorActionDispatcher;

import app.binding.MultiLayoutBinding;

import app.boiler.ResultDispatcher;

import app.device.callback.CallbackDispatcher;

import app.camera.ActionClickListener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.oure.R;

import app.device.dispatch.DeviceClickDispatcher;

import app.house.handlers.HouseItemClickListener;

import app.json.JsonUtils;

import app.net.api.UbusClient;

import app.qq.listener.Callback;

import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceSelraRiaStationList extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public MultiLayoutBinding binding;

    /**
     * Main station list; filterStations searches only this list, and refreshList places it after
     * extraStations.
     */
    public ArrayList<TVStation> stations;
    /**
     * Rows that refreshList places ahead of stations; filterStations never matches against them.
     */
    public ArrayList<TVStation> extraStations;
    public TVStationAdapter adapter;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23, so older devices get a tinted colour
        // instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Matching is a case-sensitive substring test on name: the keyword "CC" keeps "CCTV-5" but not
     * "cctv-5". An empty keyword keeps every station, since every string contains the empty
     * string. A new list is returned and stations is left untouched.
     */
    public final ArrayList<TVStation> filterStations(String keyword) {
        ArrayList<TVStation> ret = new ArrayList<>();
        for (TVStation station : stations) {
            if (station.name.contains(keyword)) {
                ret.add(station);
            }
        }
        return ret;
    }

    /**
     * Builds a new combined list, so afterwards the adapter no longer shares stations; with extras
     * [X] and stations [A, B] the rows read X, A, B. Later changes to stations appear only after
     * another refresh.
     */
    public final void refreshList() {
        ArrayList<TVStation> ret = new ArrayList<>();
        ret.addAll(extraStations);
        ret.addAll(stations);
        TVStationAdapter.setItems(adapter, ret);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_tv_station_list, null, false);
        // missingId is set before each lookup, so the exception at the end names the first view
        // the layout lacks.
        int missingId = R.id.editSearch;
        EditText editSearch = (EditText) ViewFinder.findChildViewById(view, R.id.editSearch);
        if (editSearch != null) {
            missingId = R.id.imageClear;
            ImageView imageClear = (ImageView) ViewFinder.findChildViewById(view, R.id.imageClear);
            if (imageClear != null) {
                missingId = R.id.imageSearch;
                ImageView imageSearch = (ImageView) ViewFinder.findChildViewById(view, R.id.imageSearch);
                if (imageSearch != null) {
                    missingId = R.id.listView;
                    ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
                    if (listView != null) {
                        missingId = R.id.sideBar;
                        SideBar sideBar = (SideBar) ViewFinder.findChildViewById(view, R.id.sideBar);
                        if (sideBar != null) {
                            missingId = R.id.textShow;
                            TextView textShow = (TextView) ViewFinder.findChildViewById(view, R.id.textShow);
                            if (textShow != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    setContentView((this.binding = new MultiLayoutBinding((LinearLayout) view, editSearch,
                                            imageClear, imageSearch, listView, sideBar, textShow, toolbar)).getRoot());

                                    ((SideBar) this.binding.messageView).setTextView((TextView) this.binding.shareView);
                                    ((SideBar) this.binding.messageView).setOnTouchingLetterChangedListener(new CallbackDispatcher(this, 13));

                                    ((ListView) this.binding.cancelButton).setOnItemClickListener(new HouseItemClickListener(this, 2));

                                    ((ImageView) this.binding.holidayView).setOnClickListener(new DeviceClickDispatcher(this, 2));
                                    ((ImageView) this.binding.paramView).setOnClickListener(new ActionClickListener(this, 23));
                                    ((EditText) this.binding.devInfoView).setOnEditorActionListener(new EditorActionDispatcher(this, 2));

                                    Intent intent = getIntent();
                                    String brand = intent.getStringExtra("brand");
                                    String model = intent.getStringExtra("model");
                                    // ir_type is read as a String extra and sent as a string; an
                                    // extra stored under that key with another type reads as null
                                    // here.
                                    String irType = intent.getStringExtra("ir_type");
                                    this.stations = new ArrayList<>();
                                    this.extraStations = new ArrayList<>();
                                    // The adapter holds this same stations list, so stations added
                                    // to it are seen by the adapter until setItems replaces its
                                    // list.
                                    this.adapter = new TVStationAdapter(this, this.stations, null);

                                    ((ListView) this.binding.cancelButton).setAdapter(this.adapter);

                                    ObjectNode jsonRequest = JsonUtils.newObjectNode();
                                    jsonRequest.put("pp", brand);
                                    jsonRequest.put("xh", model);
                                    jsonRequest.put("ir_type", irType);
                                    jsonRequest.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                                    UbusClient.INSTANCE.call("ir_mgr", "ir_channel_list_get", jsonRequest)
                                            .to(bindUntilDestroy())
                                            .subscribe(new ResultDispatcher(this, 12), new CallbackDispatcher(this, 9));
                                    // Returning here skips the missing-view exception, which is
                                    // reached only when a nested lookup failed.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * One channel row: name is shown and searched, and letter decides which group header the row
     * falls under.
     */
    public static final class TVStation {
        public String name;
        public String letter;
        public String channelCode;
    }

    public static final class TVStationAdapter extends BaseAdapter {

        public final Context context;

        /**
         * Swapped wholesale by setItems rather than copied or edited in place.
         */
        public ArrayList<TVStation> items;

        public TVStationAdapter(Context context, ArrayList items, Callback callback) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the id, so an id does not stay with its station across
            // setItems calls.
            return position;
        }

        /**
         * Swaps the backing list and notifies the ListView, so every visible row is bound again
         * from the new list.
         */
        public static void setItems(TVStationAdapter adapter, ArrayList items) {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }

        @Override
        public final View getView(int i, View view, ViewGroup parent) {
            ViewHolder vh;
            // A recycled row reuses the ViewHolder kept in its tag, so only newly created rows
            // inflate the item layout and look up their text views.
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(this.context);
                view = layoutInflater.inflate(R.layout.activity_device_air_conditioner_socket_tv_station_list_item, parent, false);
                vh = new ViewHolder();
                vh.letterView = view.findViewById(R.id.textLetter);
                vh.nameView = view.findViewById(R.id.textName);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.nameView.setText(this.items.get(i).name);

            // The letter header is shown only on the first item of each letter group
            String str = this.items.get(i).letter;
            // Headers assume rows are ordered by letter: for letters A, A, B, rows 0 and 2 show a
            // header and row 1 hides its own, while row 0 always keeps its letter.
            if (i != 0 && this.items.get(i - 1).letter.equals(str)) {
                str = "";
            }
            // Visibility and text are both set on every bind, because a recycled view still
            // carries whatever the previous row left in it.
            vh.letterView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            vh.letterView.setText(str);
            return view;
        }

        /**
         * Caches a row's letter and name views inside that row's tag.
         */
        public static final class ViewHolder {
            public TextView letterView;
            public TextView nameView;
        }
    }

}
