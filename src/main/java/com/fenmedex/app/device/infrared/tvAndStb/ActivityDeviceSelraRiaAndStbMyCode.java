/*
 * Lists the user's self-defined IR code libraries for a TV or set-top box and lets the user bind
 * one to the device passed in the launching intent. onCreate builds the view binding, wires the
 * search field and the RecyclerView adapter, then asks the ir_mgr service for the libraries keyed
 * by the current user id; the subscribe, finally, success and error steps go to handler objects
 * that receive this activity. codeItems holds the full list, and onQueryTextChange swaps the
 * adapter between it and a filtered copy, so row positions in the click callbacks index the
 * adapter's current data, not codeItems. Tapping a row sends its pp and xh values to the TV or STB
 * library call chosen by irType, while a row's edit button opens a delete, edit and cancel sheet.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import app.binding.ChartBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.IrApi;

import app.chart.DispatchHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.device.dialog.DismissClickListener;

import app.device.dispatch.MyCodeActionHandler;
import app.device.dispatch.MyCodeHandler;


import app.house.handlers.DialogActionListener;

import app.json.JsonUtils;

import databinding.HorizontalPickerBinding;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import app.net.api.UbusClient;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

import io.reactivex.rxjava3.core.Maybe;

import app.scene.ui.DeviceActionClickListener;

import app.util.DebugLog;

import views.ViewFinder;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;

/**
 * Acts as its own search, row-click and child-click listener, so every callback below is driven by
 * the one SearchView and adapter set up in onCreate.
 */
public class ActivityDeviceSelraRiaAndStbMyCode extends BaseActivity implements SearchView.OnQueryTextListener, com.chad.library.adapter.base.listener.OnItemClickListener,
        com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public final static int DEFAULT_VALUE = 0;
    public HorizontalPickerBinding binding;

    public Device device;
    /**
     * Read from the ir_type intent extra, -1 when absent; onItemClick acts only on 2 or 3 and does
     * nothing for any other value.
     */
    public int irType;
    /**
     * Full unfiltered list of name and JSON pairs; first is the name shown and searched, second
     * carries the pp and xh fields read when a row is tapped.
     */
    public ArrayList<Pair<String, JsonNode>> codeItems = new ArrayList<>();

    public MyCodeAdapter adapter;
    public ChartBinding headerBinding;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag only exists from API 23, so older devices get a tinted status
        // bar colour instead of a transparent one with dark icons; passing the single flag
        // replaces any other system UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    public final void onResumeHook() {
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // An empty query restores the full list by handing codeItems itself back to the adapter.
        if (TextUtils.isEmpty(newText)) {
            adapter.setNewData(codeItems);
        } else {
            ArrayList<Pair<String, JsonNode>> searchArr = new ArrayList<>();
            for (int i = 0; i < codeItems.size(); i++) {
                Pair<String, JsonNode> itemInfo = codeItems.get(i);
                // Both sides are upper-cased so the match ignores case: the query "tv" matches
                // "Bedroom TV" because "BEDROOM TV" contains "TV".
                String name = itemInfo.first.toUpperCase();
                if (name.contains(newText.toUpperCase())) {
                    searchArr.add(itemInfo);
                }
            }
            adapter.setNewData(searchArr);
        }
        // Returning false leaves the SearchView free to run its default suggestion handling.
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data for request 209 updates the header's second view
        // with the returned brand; every other result is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 209) {
                String brand = data.getStringExtra("brand");
                ((TextView) headerBinding.secondView).setText(brand);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_tv_and_stb_my_code, null, false);
        // missingId is advanced before each lookup, so when a lookup returns null the exception at
        // the end names the first view the layout lacks.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.search_view;
            SearchView searchView = (SearchView) ViewFinder.findChildViewById(view, R.id.search_view);
            if (searchView != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    setContentView((this.binding = new HorizontalPickerBinding((LinearLayout) view, recyclerView,
                            searchView, toolbar, 4)).getRoot());

                    Intent intent = getIntent();
                    // The device extra is required, because onItemClick dereferences
                    // device.deviceId.
                    this.device = intent.getParcelableExtra("device");
                    this.irType = intent.getIntExtra("ir_type", -1);

                    ((SearchView) this.binding.searchView).setOnQueryTextListener(this);

                    ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                    adapter = new MyCodeAdapter();
                    ((RecyclerView) this.binding.recyclerView).setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnItemChildClickListener(this);
                    ObjectNode jsonRequest = JsonUtils.newObjectNode().put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());

                    UbusClient.INSTANCE.call("ir_mgr", "tv_stb_selfdef_libs_get", jsonRequest)
                            .doOnSubscribe(new MyCodeHandler(this, 2))
                            .doFinally(new DispatchHandler(this, 28))
                            .to(bindUntilDestroy())
                            .subscribe(new MyCodeHandler(this, 3), new MyCodeActionHandler(this, 4));
                    // Returning here skips the missing-view exception, which is reached only when
                    // one of the nested lookups failed.
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // A fresh menu view and bottom sheet are inflated on every tap, so no listener or dialog
        // is shared between taps.
        View menuView = LayoutInflater.from(this).inflate(R.layout.view_menu_tv_and_stb_my_code, null, false);
        int missingId = R.id.text_cancel;
        View textCancel = (MaterialButton) ViewFinder.findChildViewById(menuView, R.id.text_cancel);
        if (textCancel != null) {
            missingId = R.id.text_delete;
            View textDelete = (MaterialButton) ViewFinder.findChildViewById(menuView, R.id.text_delete);
            if (textDelete != null) {
                missingId = R.id.text_edit;
                View textEdit = (MaterialButton) ViewFinder.findChildViewById(menuView, R.id.text_edit);
                if (textEdit != null) {
                    LinearLayout menuRoot = (LinearLayout) menuView;
                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(ActivityDeviceSelraRiaAndStbMyCode.this);
                    dialog.setContentView(menuRoot);
                    dialog.show();

                    // Delete and edit listeners receive the tapped position and the dialog, cancel
                    // only the dialog; the position refers to the adapter's current, possibly
                    // filtered, data.
                    textDelete.setOnClickListener(new DeviceActionClickListener(this, position, dialog, 6));
                    textEdit.setOnClickListener(new DialogActionListener(this, position, dialog, 8));
                    textCancel.setOnClickListener(new DismissClickListener(dialog, 3));
                    return;
                }
            }
        }
        String resourceName = menuView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // While a search is active the adapter holds a filtered copy, so the pair must come from
        // the adapter's data rather than from codeItems at the same index.
        Pair<String, JsonNode> codeItem = (Pair<String, JsonNode>) this.adapter.getData().get(position);
        // path() tolerates a missing key and asText falls back to the empty string, so a row
        // without pp or xh still sends a request, with empty values.
        String setPP = codeItem.second.path("pp").asText("");
        String setXH = codeItem.second.path("xh").asText("");
        // irType 2 calls setTvIrLib and 3 calls setStbIrLib; apart from the call and the handler
        // indices the two branches are identical.
        if (irType == 2) {
            Maybe request = IrApi.setTvIrLib(device.deviceId, setXH, setPP);
            // A MaybePeek with only its onSubscribe consumer set acts like doOnSubscribe, and the
            // MaybeDoFinally below like doFinally; the other slots are no-op consumers and
            // actions.
            MaybePeek subscribed = new MaybePeek<>(request, new MyCodeActionHandler(this, 0),
                    Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            MaybeDoFinally handled = new MaybeDoFinally<>(subscribed, new MyCodeHandler(this, 0));
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(handled))
                    .subscribe(new MyCodeActionHandler(this, 1), new MyCodeHandler(this, 0));
        } else if (irType == 3) {
            Maybe request = IrApi.setStbIrLib(device.deviceId, setXH, setPP);
            MaybePeek subscribed = new MaybePeek<>(request, new MyCodeActionHandler(this, 2),
                    Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            MaybeDoFinally handled = new MaybeDoFinally<>(subscribed, new MyCodeHandler(this, 1));
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(handled))
                    .subscribe(new MyCodeActionHandler(this, 3), new MyCodeHandler(this, 1));
        }
    }

    // 自学习机码adapter
    public static final class MyCodeAdapter extends BaseQuickAdapter<Pair<String, JsonNode>, BaseViewHolder> {

        public MyCodeAdapter() {
            // Starts with null data; rows arrive later through setNewData.
            super(R.layout.view_recycler_item_code, null);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, Pair<String, JsonNode> item) {
            // The edit button reports its click as a child click, with the header count subtracted
            // so the position indexes getData().
            helper.getView(R.id.button_edit).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
            helper.setText(R.id.text_name, item.first);

            // 组头
            TextView textHeadName = helper.getView(R.id.text_head_name);

            // 当前position
            int position = helper.getAdapterPosition();
            // 当前item
            String name = DebugLog.normalize(getData().get(position).first);
            // Row 0 shows its header whenever its key is non-empty, and later rows only when their
            // normalized name differs from the row above, so grouping relies on rows with equal
            // keys being adjacent: keys K, K, M give headers K, hidden, M.
            if (position != 0) {
                // 上一个item
                String lastName = DebugLog.normalize(getData().get(position - 1).first);

                if (TextUtils.equals(lastName, name)) {
                    name = "";
                }
            }
            // An empty key, from a blank name or a repeat of the previous row, hides the header
            // with GONE so it takes no space.
            if (TextUtils.isEmpty(name)) {
                textHeadName.setVisibility(View.GONE);
            } else {
                textHeadName.setVisibility(View.VISIBLE);
                textHeadName.setText(name);
            }
        }
    }
}
